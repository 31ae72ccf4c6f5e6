package com.cyvatix.mergeSdk.merge.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CommonFunctionUtils {
    /**
     * 判断是否缺少权限
     * @param perssions
     * @return 全部权限都已授予时返回 true, 缺少任一权限时返回 false
     */
    public static boolean lacksPermissions(Context context,String[] perssions){
        // Returns false at the first denied permission; an empty array yields true.
        for (String perssion : perssions) {
            if(lacksPermission(context,perssion)){
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否缺少权限
     * @param context
     * @param perssion
     * @return 缺少该权限时返回 true
     */
    private static boolean lacksPermission(Context context, String perssion){
        // Only PERMISSION_DENIED counts as missing; any other result is treated as granted.
        return ContextCompat.checkSelfPermission(context,perssion) == PackageManager.PERMISSION_DENIED;
    }
}
