/*
 * Helpers for Android runtime permissions: isVersionCodeM reports whether the device runs API
 * level 23 or later, and getDeniedList collects the requested permissions that the context has not
 * been granted.
 */
package com.cyvatix.mergeSdk.merge.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static boolean isVersionCodeM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 返回未被授予的权限列表
     */
    public static List<String> getDeniedList(Context context, String... requiredPermissions) {
        List<String> denied = new ArrayList<String>();
        if (requiredPermissions.length == 0) {
            return denied;
        }

        for (String p : requiredPermissions) {
            // Keeps request order and duplicates; only PERMISSION_DENIED results are collected.
            if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_DENIED) {
                denied.add(p);
            }
        }

        return denied;
    }
}
