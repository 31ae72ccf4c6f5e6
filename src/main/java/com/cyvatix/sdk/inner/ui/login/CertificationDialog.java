/*
 * Collects a name and an ID number for real-name verification after login and hands the check to
 * RealNameTask. The username is read from BaseInfo.loginResult when the dialog is created.
 * Confirming with both fields filled starts the task for that username. The back path dismisses
 * the dialog and logs out.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.task.RealNameTask;

/**
 * 实名认证弹窗
 */

public class CertificationDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ImageView com_hg6kw_iv_certification_back;
    private ImageView com_hg6kw_iv_certification_confirm;
    private EditText com_hg6kw_et_certification_name;
    private EditText com_hg6kw_et_certification_id;
    private String userName;

    public CertificationDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // Features must be requested before content is set, so this stays in the constructor.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_certification", "layout"));
        com_hg6kw_iv_certification_back = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_certification_back", "id"));
        com_hg6kw_iv_certification_confirm = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_certification_confirm", "id"));
        com_hg6kw_et_certification_name = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_certification_name", "id"));
        com_hg6kw_et_certification_id = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_certification_id", "id"));
        com_hg6kw_iv_certification_back.setOnClickListener(this);
        // The back listener is wired, but the button is hidden, so only confirm can be tapped.
        com_hg6kw_iv_certification_back.setVisibility(View.GONE);
        com_hg6kw_iv_certification_confirm.setOnClickListener(this);
        // Read once here, so later changes to loginResult do not reach confirm.
        userName = BaseInfo.loginResult.getUsername();
        // Not cancelable, so back and outside taps cannot close the dialog.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v == com_hg6kw_iv_certification_back) {
            LogUtil.d("实名认证返回：" + BaseInfo.loginResult.getTrueNameType());
            dismiss();
            ControlCenter.getInstance().logout();
        } else if (v == com_hg6kw_iv_certification_confirm) {
            String name = com_hg6kw_et_certification_name.getText().toString().trim();
            String id = com_hg6kw_et_certification_id.getText().toString().trim();
            // The check runs after trimming, so input of only spaces counts as empty and the
            // dialog stays open with a toast.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                ControlCenter.getInstance().showToast("名字或者身份证都不能为空！");
            } else {
                confirm(name, id);
            }
        }
    }

    private void confirm(String name, String id) {
        // The task receives this dialog as well as the context and runs for the username captured
        // in onCreate.
        RealNameTask task = new RealNameTask(mContext, this);
        task.realName(userName);
    }
}
