/*
 * Checks and requests Android runtime permissions for the fixed set in the Permission enum, whose
 * codes double as request codes for single requests while 100 marks multi-permission requests.
 * Each request checks the current state first. Granted permissions go straight to the
 * PermissionGrant listener and ones with a rationale flag go to ActivityCompat.requestPermissions.
 * The rest go to handleNeverAgain, which asks the system only on the first request and otherwise
 * opens the app's settings, with or without a hint dialog. requestPermissionsResult must receive
 * the Activity's results; it routes by request code and offers settings on denial, and gotoSetting
 * flags PermissionHelper so its onResume rechecks on return.
 */
package com.cyvatix.sdk.inner.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.cyvatix.sdk.inner.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * android 6.0以上处理权限申请
 */
public class PermissionUtils {

    /**
     * 可根据需求自定义添加
     */
    public enum Permission {
        READ_CALENDAR(0, "android.permission.READ_CALENDAR"),
        WRITE_CALENDAR(1, "android.permission.WRITE_CALENDAR"),

        CAMERA(2, "android.permission.CAMERA"),

        READ_CONTACTS(3, "android.permission.READ_CONTACTS"),
        WRITE_CONTACTS(4, "android.permission.WRITE_CONTACTS"),
        GET_ACCOUNTS(5, "android.permission.GET_ACCOUNTS"),

        ACCESS_FINE_LOCATION(6, "android.permission.ACCESS_FINE_LOCATION"),
        ACCESS_COARSE_LOCATION(7, "android.permission.ACCESS_COARSE_LOCATION"),

        RECORD_AUDIO(8, "android.permission.RECORD_AUDIO"),

        READ_PHONE_STATE(9, "android.permission.READ_PHONE_STATE"),
        CALL_PHONE(10, "android.permission.CALL_PHONE"),

        READ_CALL_LOG(11, "android.permission.READ_CALL_LOG"),
        WRITE_CALL_LOG(12, "android.permission.WRITE_CALL_LOG"),
        ADD_VOICEMAIL(13, "com.android.voicemail.permission.ADD_VOICEMAIL"),

        USE_SIP(14, "android.permission.USE_SIP"),
        PROCESS_OUTGOING_CALLS(15, "android.permission.PROCESS_OUTGOING_CALLS"),

        BODY_SENSORS(16, "android.permission.BODY_SENSORS"),

        SEND_SMS(17, "android.permission.SEND_SMS"),
        RECEIVE_SMS(18, "android.permission.RECEIVE_SMS"),
        READ_SMS(19, "android.permission.READ_SMS"),
        RECEIVE_WAP_PUSH(20, "android.permission.RECEIVE_WAP_PUSH"),
        RECEIVE_MMS(21, "android.permission.RECEIVE_MMS"),

        READ_EXTERNAL_STORAGE(22, "android.permission.READ_EXTERNAL_STORAGE");

        // 编码以 0 开始增加1
        int permissionCode;
        /**
         * Manifest permission string passed to the system; the code is also the request code for a
         * single-permission request, and the range checks against values().length rely on codes
         * running 0 to 22 without gaps.
         */
        String permissionName;

        Permission(int permissionCode, String permissionName) {
            this.permissionCode = permissionCode;
            this.permissionName = permissionName;
        }

        /**
         * All 23 names in declaration order, used when asking for or scanning every listed
         * permission.
         */
        public static String[] names() {
            return names(values());
        }

        public static String[] names(Permission[] permissions) {
            int length = permissions.length;
            String[] names = new String[length];
            for (int index = 0; index < length; ++ index) {
                names[index] = permissions[index].permissionName;
            }
            return names;
        }

        /**
         * Concatenates the codes of recognised names in input order without separators, e.g.
         * CAMERA then RECORD_AUDIO gives "28"; unknown names add nothing, and an input with none
         * recognised gives an empty string.
         */
        public static String code(String[] permissions) {
            StringBuffer sb = new StringBuffer();
            PermissionUtils.Permission[] subValues = PermissionUtils.Permission.subValues(permissions);
            for (PermissionUtils.Permission permission : subValues) {
                sb.append(permission.getCode());
            }
            return sb.toString();
        }

        /**
         * Joins with commas, then drops the trailing one; an empty array gives an empty string.
         */
        public static String arrayString(String[] permissions) {
            StringBuffer sb = new StringBuffer();
            for (String str : permissions) {
                sb.append(str);
                sb.append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }

        /**
         * Returns null for a code outside the table.
         */
        public static String getNameByCode(int code) {
            for (PermissionUtils.Permission permission : PermissionUtils.Permission.values()) {
                if (permission.permissionCode == code) {
                    return permission.getPermission();
                }
            }
            return null;
        }

        /**
         * Exact, case-sensitive match on the permission string; null when absent.
         */
        public static PermissionUtils.Permission valuesOf(String permission) {
            for (PermissionUtils.Permission permissionCode : PermissionUtils.Permission.values()) {
                if (permissionCode.permissionName.equals(permission)) {
                    return permissionCode;
                }
            }
            return null;
        }

        public static PermissionUtils.Permission valuesOf(int requestCode) {
            for (PermissionUtils.Permission permission : PermissionUtils.Permission.values()) {
                if (permission.permissionCode == requestCode) {
                    return permission;
                }
            }
            return null;
        }

        /**
         * 获取校验成功的值
         */
        public static PermissionUtils.Permission[] subValues(@NonNull String[] permissions) {
            // Keeps input order and duplicates; strings not in the table are dropped, so the
            // result may be shorter than the input or empty.
            List<Permission> list = new ArrayList<>();
            for (String permission : permissions) {
                for (PermissionUtils.Permission permissionCode : PermissionUtils.Permission.values()) {
                    if (permissionCode.permissionName.equals(permission)) {
                        list.add(permissionCode);
                    }
                }
            }
            return list.toArray(new PermissionUtils.Permission[list.size()]);
        }

        public int getCode() {
            return permissionCode;
        }

        public String getPermission() {
            return permissionName;
        }
    }

    /**
     * requestCode is a Permission code or 100; some callers pass no permissions at all, so
     * listeners should not rely on the array.
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode, Permission... permissions);
    }

    //请求权限码
    static final int CODE_READ_CALENDAR = 0;
    static final int CODE_WRITE_CALENDAR = 1;
    static final int CODE_CAMERA = 2;
    static final int CODE_READ_CONTACTS = 3;
    static final int CODE_WRITE_CONTACTS = 4;
    static final int CODE_GET_ACCOUNTS = 5;
    static final int CODE_ACCESS_FINE_LOCATION = 6;
    static final int CODE_ACCESS_COARSE_LOCATION = 7;
    static final int CODE_RECORD_AUDIO = 8;
    static final int CODE_READ_PHONE_STATE = 9;
    static final int CODE_CALL_PHONE = 10;
    static final int CODE_READ_CALL_LOG = 11;
    static final int CODE_WRITE_CALL_LOG = 12;
    static final int CODE_ADD_VOICEMAIL = 13;
    static final int CODE_USE_SIP = 14;
    static final int CODE_PROCESS_OUTGOING_CALLS = 15;
    static final int CODE_BODY_SENSORS = 16;
    static final int CODE_SEND_SMS = 17;
    static final int CODE_RECEIVE_SMS = 18;
    static final int CODE_READ_SMS = 19;
    static final int CODE_RECEIVE_WAP_PUSH = 20;
    static final int CODE_RECEIVE_MMS = 21;
    static final int CODE_READ_EXTERNAL_STORAGE = 22;

    /**
     * Lies outside 0 to 22, which lets requestPermissionsResult tell multi-permission results from
     * single ones.
     */
    static final int CODE_MULTI_PERMISSION = 100;

    /**
     * The %s gets an enum constant name such as CAMERA, or an empty string for multi-permission
     * prompts.
     */
    private static final String PERMISSION_HINT = "没有此权限，无法正常初始化，请开启权限 %s";

    /**
     * 判断是否拥有相应权限, 范围：安卓6.0或以上
     */
    public static int checkSelfPermission(Context context, Permission permission) {
        return checkSelfPermission(context, permission.getPermission());
    }

    /**
     * Below API 23 everything counts as granted; an app targeting below 23 goes through
     * PermissionChecker, which also reflects app-op denial, otherwise ActivityCompat gives the
     * plain grant state, and a RuntimeException yields -1, the same value as
     * PackageManager.PERMISSION_DENIED, so callers treat it as not granted.
     */
    public static int checkSelfPermission(Context context, String permission) {
        try {
            // 系统版本 >= 6.0
            if (Build.VERSION.SDK_INT >= 23) {
                // 获取目标应用的SDK版本 >= 23
                int targetSdkVersion = CommonUtils.getTargetSdkVersion(context);
                if (targetSdkVersion < 23) {
                    return PermissionChecker.checkSelfPermission(context, permission);
                } else {
                    return ActivityCompat.checkSelfPermission(context, permission);
                }
            } else {
                // 系统版本 < 6.0
                return PermissionChecker.PERMISSION_GRANTED;
            }
        } catch (RuntimeException e) {
            LogUtil.e("RuntimeException:" + e.getMessage());
            return -1;
        }
    }

    /**
     * 请求权限
     * @param activity {@link Activity}
     * @param requestCode 申请权限token
     * @return 权限检查结果
     */
    public static int requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        return requestPermission(activity, Permission.valuesOf(requestCode), permissionGrant);
    }

    /**
     * Returns the check result, or -1 for a null Activity or an out-of-range code; a request, when
     * made, completes later through the Activity's onRequestPermissionsResult.
     */
    public static int requestPermission(Activity activity, Permission p, PermissionGrant permissionGrant) {
        if (null == activity) {
            return -1;
        }
        LogUtil.w("requestPermission requestCode:" + p.getCode());
        if (p.getCode() < 0 || p.getCode() >= Permission.values().length) {
            LogUtil.w("requestPermission illegal requestCode:" + p.getCode());
            return -1;
        }
        String permission = p.getPermission();
        int checkCode = checkSelfPermission(activity, p.getPermission());
        if (checkCode != PackageManager.PERMISSION_GRANTED) {
            // 系统弹出提示框的时候返回此方法为false
            LogUtil.w("ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED");
            // A true rationale flag means the user denied before without blocking further prompts,
            // so the system dialog can still appear; false covers both never asked and permanently
            // denied, which handleNeverAgain tells apart only through the first-request flag.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // 返回true：一般之前没有勾选:不在提醒,返回false:之前勾选了“不在提醒”要去授予权限,返回false之前之前没有请求权限的时候
                LogUtil.d("requestPermission else");
                doRequest(activity, new String[]{permission}, p.getCode());
            } else {
                // shouldShowRequestPermissionRationale为false触发此回调,尽量让他设置为true,所以需要先判断,然后再弹提示框
                LogUtil.w("requestPermission shouldShowRequestPermissionRationale");
                handleNeverAgain(activity, true, String.format(PERMISSION_HINT, p.name()), new String[]{permission}, p.getCode());
            }
        } else {
            LogUtil.d("ActivityCompat.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
            if (permissionGrant != null) {
                // Already granted: the listener runs at once with this permission's code and no
                // system dialog is shown.
                permissionGrant.onPermissionGranted(p.getCode(), p);
            }
        }
        return checkCode;
    }

    /**
     * Handles results for code 100; any denial shows a non-cancelable hint whose button re-runs
     * the multi request on the denied names with showDialog false, so names still not requestable
     * go straight to settings without a second dialog, while empty arrays leave notGranted empty
     * and take the grant path, where PermissionHelper's recheck decides whether callbacks fire.
     */
    private static boolean requestMultiResult(Activity activity, String[] permissions, int[] grantResults, PermissionUtils.PermissionGrant permissionGrant) {
        if (null == activity) {
            return false;
        }
        LogUtil.d("onRequestPermissionsResult permissions length:" + permissions.length);
        Map<String, Integer> perms = new HashMap<>();
        final ArrayList<String> notGranted = new  ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            LogUtil.d("permissions: [i]:" + i + ", permissions[i]" + permissions[i] + ",grantResults[i]:" + grantResults[i]);
            perms.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permissions[i]);
            }
        }
        if (notGranted.size() == 0) {
            // 所有权限都获取了，则放行
            if (permissionGrant != null) {
                permissionGrant.onPermissionGranted(CODE_MULTI_PERMISSION, PermissionUtils.Permission.subValues(permissions));
            }
            return true;
        } else {
            showMessageOKCancel(activity, String.format(PERMISSION_HINT, ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String[] permissionsArray = new String[notGranted.size()];
                    requestMultiPermissions(activity, permissionGrant, false, notGranted.toArray(permissionsArray));
                }
            });
            return false;
        }
    }

    /**
     * 同时请求多个权限
     * @param activity
     */
    public static void requestMultiPermissions(Activity activity, PermissionUtils.PermissionGrant permissionGrant) {
        requestMultiPermissions(activity, permissionGrant, PermissionUtils.Permission.names());
    }

    public static void requestMultiPermissions(Activity activity, PermissionUtils.PermissionGrant permissionGrant, String... permissions) {
        requestMultiPermissions(activity, permissionGrant, true, permissions);
    }

    private static void requestMultiPermissions(Activity activity, PermissionUtils.PermissionGrant permissionGrant, boolean showDialog, String... permissions) {
        // Two scans of the same names: denied without a rationale flag, and denied with one;
        // granted names appear in neither.
        List<String> permissionsList = getNoGrantedPermission(activity, permissions, false);
        List<String> shouldRationalePermissionsList = getNoGrantedPermission(activity, permissions, true);
        if (null == permissionsList || null == shouldRationalePermissionsList) {
            return;
        }
        LogUtil.d("requestMultiPermissions permissionsList:" + permissionsList.size() + ",shouldRationalePermissionsList:" + shouldRationalePermissionsList.size());
        // Names without the flag take priority and flagged ones wait for a later call, e.g. on the
        // first pass with CAMERA never asked and RECORD_AUDIO denied once, only CAMERA is
        // requested from the system.
        if (permissionsList.size() > 0) {
            handleNeverAgain(activity, showDialog, String.format(PERMISSION_HINT, ""), permissionsList.toArray(new String[permissionsList.size()]), CODE_MULTI_PERMISSION);
            LogUtil.d("showMessageOKCancel requestPermissions");
        } else if (shouldRationalePermissionsList.size() > 0) {
            doRequest(activity, shouldRationalePermissionsList.toArray(new String[shouldRationalePermissionsList.size()]), CODE_MULTI_PERMISSION);
            LogUtil.d("shouldRationalePermissionsList requestPermissions");
        } else {
            // 全部授权通过，放行
            if (permissionGrant != null) {
                // Everything granted: code 100 with no permissions, which PermissionHelper matches
                // against its multi-permission requests.
                permissionGrant.onPermissionGranted(CODE_MULTI_PERMISSION);
            }
        }
    }

    /**
     * isFirstRequestPermission runs first and clears the stored flag on every call, even when the
     * target SDK is below 23, so the direct system request happens only while that flag is still
     * true; afterwards the user is sent to settings, with the hint dialog unless showDialog is
     * false.
     */
    private static void handleNeverAgain(final Activity activity, boolean showDialog, String msg, final String[] permissions, final int requestCode) {
        if (PermissionHelper.getInstance(activity)
                .isFirstRequestPermission() &&
                CommonUtils.getTargetSdkVersion(activity) >= 23) {
            doRequest(activity, permissions, requestCode);
        } else {
            openSettingActivity(activity, msg, showDialog);
        }
    }

    private static void doRequest(@NonNull final Activity activity, @NonNull final String[] permissions, final int requestCode) {
        // Asynchronous: the outcome reaches the Activity's onRequestPermissionsResult, which must
        // forward it to PermissionHelper for callbacks to fire.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 显示提示对话框
     *
     * @param activity {@link Activity}
     */
    private static void showMessageOKCancel(Activity activity, String message,
                                            DialogInterface.OnClickListener onClickListener) {
        // Not cancelable and with only a positive button, so the dialog closes only through the
        // given listener.
        new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(message)
                .setPositiveButton("好的", onClickListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 授权权限结果处理
     */
    public static boolean requestPermissionsResult(Activity activity, int requestCode,
                                                   @NonNull String[] permissions,
                                                   @NonNull int[] grantResults,
                                                   PermissionUtils.PermissionGrant grant) {
        // Code 100 goes to requestMultiResult and other codes outside 0 to 22 are ignored with
        // false; a single request counts as granted only for exactly one granted result, and
        // anything else, e.g. code 2 denied, shows the hint naming CAMERA and offers the settings
        // screen.
        if (null == activity) {
            return false;
        }
        LogUtil.d("requestPermissionsResult requestCode:" + requestCode);
        if (requestCode == CODE_MULTI_PERMISSION) {
            // 多权限申请
            return requestMultiResult(activity, permissions, grantResults, grant);
        }
        if (requestCode < 0 || requestCode >= Permission.values().length) {
            LogUtil.w("requestPermissionsResult illegal requestCode:" + requestCode);
            return false;
        }
        LogUtil.w("onRequestPermissionsResult requestCode:" + requestCode +
                ",permissions:" + permissions.toString() + ",grantResults:" + grantResults.toString() + ",length:" + grantResults.length);
        if (grantResults.length == 1 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
            LogUtil.w("onRequestPermissionsResult PERMISSION_GRANTED");
            if (grant != null) {
                // 授权通过回调
                grant.onPermissionGranted(requestCode);
            }
            return true;
        } else {
            LogUtil.w("onRequestPermissionsResult PERMISSION NOT GRANTED");
            String msg = String.format(PERMISSION_HINT, Permission.valuesOf(requestCode).name());// 被拒绝，提示去授权。
            openSettingActivity(activity, msg, true);
            return false;
        }
    }

    /**
     * 跳转到系统设置权限页面
     *
     * @param activity {@link Activity}
     */
    private static void openSettingActivity(Activity activity, String message, boolean showDialog) {
        // 引导用户到应用设置授权
        if (!showDialog) {
            // Without a dialog the settings screen opens at once.
            gotoSetting(activity);
            return;
        }
        showMessageOKCancel(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoSetting(activity);
            }
        });
    }

    private static void gotoSetting(Activity activity) {
        // 需要到设置里面授权
        PermissionHelper.getInstance(activity).notifyStartSetting();
        Intent intent = new Intent();
        // This action with a package URI for this app opens its app-details settings page, where
        // permissions can be switched on.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        LogUtil.d("getPackageName(): " + activity.getPackageName());
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static ArrayList<String> getNoGrantedPermission(Activity activity, boolean shouldRationale) {
        return getNoGrantedPermission(activity, PermissionUtils.Permission.names(), shouldRationale);
    }

    /**
     * shouldRationale true collects ungranted names whose rationale flag is set, false the
     * ungranted ones without it; null or empty input gives an empty list, never null.
     */
    public static ArrayList<String> getNoGrantedPermission(Activity activity, String[] permissions, boolean shouldRationale) {
        ArrayList<String> permissionsList = new ArrayList<>();
        if (null == permissions || 0 == permissions.length) {
            return permissionsList;
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int checkCode = checkSelfPermission(activity, permission);
            if (checkCode != PackageManager.PERMISSION_GRANTED) {
                LogUtil.w("getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" + permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    // 返回true：一般之前没有勾选:不在提醒,返回false:之前勾选了“不在提醒”要去授予权限,返回false之前之前没有请求权限的时候
                    LogUtil.d("shouldShowRequestPermissionRationale if");
                    if (shouldRationale) {
                        permissionsList.add(permission);
                    }
                } else {
                    if (!shouldRationale) {
                        permissionsList.add(permission);
                    }
                    LogUtil.d("shouldShowRequestPermissionRationale else");
                }
            }
        }
        return permissionsList;
    }

}
