/*
 * Explains the permission request before SDK start-up, and each button path leads to
 * absSDK.initSDK, either directly or through the permission callback. Confirming dismisses the
 * dialog and calls requestPermission. The first cancel swaps to the _again layout, and a second
 * cancel dismisses, sets the stored flag and initialises without asking. requestPermission asks
 * only while that flag is unset, and sets the flag before asking, so later runs go straight to
 * initSDK.
 */
package com.cyvatix.mergeSdk.merge.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cyvatix.hg6kweasypermission.EasyPermissionHelper;
import com.cyvatix.mergeSdk.merge.SDKTools;
import com.cyvatix.mergeSdk.merge.absSDK;
import com.cyvatix.mergeSdk.merge.log.LogUtil;

/**
 * 初始化前的权限说明与申请。无论同意、拒绝还是无需申请，最后都开始初始化SDK（absSDK.initSDK）。
 * 说明框被拒绝时再用 _again 布局解释一次；权限只在首次运行时申请。
 */
public class PermissionDescDialog extends Dialog implements View.OnClickListener {

    private static final String KEY_PERMISSION_DESC_DONE = "isPermissionDescDone";
    /** 初始化所需权限：读取设备标识 */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private final Activity activity;
    /**
     * False while the first layout is shown; it is set on the first cancel so that a second cancel
     * ends the dialog.
     */
    private boolean isAgain = false;

    public PermissionDescDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 首次运行（还没有说明或申请过权限）时为 true
     */
    public boolean isFirstShow() {
        return !SDKTools.getBoolean(activity, KEY_PERMISSION_DESC_DONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor an outside touch closes the dialog, so one of the two buttons
        // must be used.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showLayout("com_6kw_ui_permission_desc");
    }

    private void showLayout(String layout) {
        setContentView(SDKTools.getResourceId(activity, layout, "layout"));
        // Both layouts must carry the same sure and cancel ids, because showLayout wires them
        // again after each swap.
        findViewById(SDKTools.getResourceId(activity, "com_hg6kw_id_sure", "id")).setOnClickListener(this);
        findViewById(SDKTools.getResourceId(activity, "com_hg6kw_id_cancel", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the sure id counts as cancel.
        if (v.getId() == SDKTools.getResourceId(activity, "com_hg6kw_id_sure", "id")) {
            dismiss();
            requestPermission();
        } else if (!isAgain) {
            isAgain = true;
            showLayout("com_6kw_ui_permission_desc_again");
        } else {
            dismiss();
            SDKTools.putBoolean(activity, KEY_PERMISSION_DESC_DONE, true);
            absSDK.getInstance().initSDK();
        }
    }

    /**
     * 首次运行时申请权限，申请结束后初始化；以后直接初始化
     */
    public void requestPermission() {
        if (!isFirstShow()) {
            absSDK.getInstance().initSDK();
            return;
        }
        // The flag is stored before asking, so the next launch skips the request and initialises
        // directly even if this result never arrives.
        SDKTools.putBoolean(activity, KEY_PERMISSION_DESC_DONE, true);
        EasyPermissionHelper.getInstance().requestPermissions(activity, new EasyPermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted(String... permissions) {
                LogUtil.d("permission granted");
                absSDK.getInstance().initSDK();
            }

            @Override
            public void onPermissionDenied(String... permissions) {
                LogUtil.d("permission denied");
                // A denial still leads to initSDK, exactly as a grant does.
                absSDK.getInstance().initSDK();
            }
        }, PERMISSIONS);
    }
}
