/*
 * Wraps PermissionHelper so that a caller gets one granted-or-denied callback for each request
 * that finishes. requestPermissions keeps only the permissions that are still denied, stores them
 * with the callback as the pending request, and hands them to PermissionHelper; a grant reported
 * by PermissionHelper completes the request as granted. onRequestPermissionsResult must be called
 * from the Activity's result hook. It forwards the result first, and if a matching request is
 * still pending afterwards, completes it as denied. Only one request is held at a time, so a new
 * request replaces a pending one.
 */
package com.cyvatix.hg6kweasypermission;

import android.app.Activity;

import com.cyvatix.mergeSdk.merge.permission.PermissionUtils;
import com.cyvatix.sdk.inner.utils.PermissionHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 权限申请入口：申请和结果都交给 PermissionHelper 处理，并把本次申请的结果（全部同意或有拒绝）
 * 回调给申请方一次。
 */
public class EasyPermissionHelper {

    private static EasyPermissionHelper instance;
    private PermissionCallback pendingCallback;
    private String[] pendingPermissions;

    private EasyPermissionHelper() {
    }

    public static EasyPermissionHelper getInstance() {
        if (instance == null) {
            instance = new EasyPermissionHelper();
        }
        return instance;
    }

    /**
     * 申请尚未授予的权限；都已授予时立即回调同意
     */
    public void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        // When every permission is already granted, the caller receives the full original array at
        // once and nothing is stored.
        List<String> denied = PermissionUtils.getDeniedList(activity, permissions);
        if (denied.isEmpty()) {
            callback.onPermissionGranted(permissions);
            return;
        }
        String[] asked = denied.toArray(new String[denied.size()]);
        EasyPermissionLog.d("requestPermissions:" + Arrays.toString(asked));
        // Pending state is stored before PermissionHelper is called, so a grant that is reported
        // during the call still finds the callback.
        pendingCallback = callback;
        pendingPermissions = asked;
        PermissionHelper.getInstance(activity).requestPermission(activity, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onPermissionGranted(String requestKey, String... permissions) {
                finish(true);
            }
        }, asked);
    }

    /**
     * 在 Activity 的 onRequestPermissionsResult 中调用
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        if (activity == null) {
            return;
        }
        // Forwarded first: if PermissionHelper reports a grant here, finish(true) clears the
        // pending request and the check below no longer matches.
        PermissionHelper.getInstance(activity).onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // 结果属于本次申请却没有得到同意回调：有权限被拒绝
        if (pendingCallback != null && isPending(permissions)) {
            EasyPermissionLog.e("permission denied:" + Arrays.toString(permissions));
            finish(false);
        }
    }

    /**
     * True when any returned permission is a pending one; a null array on either side counts as no
     * match. For example, pending [READ_PHONE_STATE] with result [CAMERA, READ_PHONE_STATE]
     * matches.
     */
    private boolean isPending(String[] permissions) {
        if (permissions == null || pendingPermissions == null) {
            return false;
        }
        List<String> pending = Arrays.asList(pendingPermissions);
        for (String p : permissions) {
            if (pending.contains(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the pending fields before calling back, so a callback that starts a new request keeps
     * it, and a repeated call finds nothing and returns.
     */
    private void finish(boolean granted) {
        PermissionCallback callback = pendingCallback;
        String[] permissions = pendingPermissions;
        pendingCallback = null;
        pendingPermissions = null;
        if (callback == null) {
            return;
        }
        if (granted) {
            callback.onPermissionGranted(permissions);
        } else {
            callback.onPermissionDenied(permissions);
        }
    }

    public interface PermissionCallback {
        void onPermissionGranted(String... permissions);

        void onPermissionDenied(String... permissions);
    }
}
