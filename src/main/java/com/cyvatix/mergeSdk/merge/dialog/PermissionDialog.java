/*
 * Adapts com.h5.view.PermissionDialog to this SDK: when the base dialog reports success,
 * absSDK.openSetting is called and the object it passes is ignored.
 */
package com.cyvatix.mergeSdk.merge.dialog;

import android.content.Context;

import com.changfei.common.ApiListenerInfo;
import com.cyvatix.mergeSdk.merge.absSDK;

/**
 * 缺少权限时的提示框（com.h5.view.PermissionDialog）：“立即设置”打开本应用的设置页
 */
public class PermissionDialog extends com.h5.view.PermissionDialog {

    public PermissionDialog(Context context) {
        super(context, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                absSDK.getInstance().openSetting();
            }
        });
    }
}
