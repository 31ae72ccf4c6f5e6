/*
 * Keeps pending runtime-permission requests in one shared instance and calls each caller's
 * callback once every permission of its request is granted. requestPermission stores a
 * PermissionRequest under a key and hands the system request to PermissionUtils with one shared
 * PermissionGrant. Whenever PermissionUtils reports a grant, permissionGrant rechecks the stored
 * requests, then fires and removes those now fully granted. The host Activity must forward
 * onRequestPermissionsResult and onResume here. onResume acts only after notifyStartSetting has
 * marked a trip to the app's settings screen.
 */
package com.cyvatix.sdk.inner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.log.LogUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionHelper {
    /**
     * Created on the first getInstance call; PermissionUtils reaches it the same way, so both
     * classes share the pending requests and the settings flag.
     */
    private static PermissionHelper singleton;
    private static final String KEY_FIRST_REQUEST = "yj_first_request";
    private Context mContext;
    /**
     * Pending requests by key; putting a request under an existing key replaces the earlier one
     * and its callback, and entries leave only when their callback fires.
     */
    private Map<String, PermissionRequest> permissionRequestMap;
    private PermissionUtils.PermissionGrant permissionGrant;
    private boolean gotoSetting = false;

    private PermissionHelper(Context context) {
        mContext = context.getApplicationContext();

        permissionRequestMap = new ConcurrentHashMap<>();
        // One listener shared by every request; it ignores the permissions it is passed and
        // rechecks each pending request against the live permission state.
        permissionGrant = new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode, PermissionUtils.Permission... permissions) {
                permissionGrant(requestCode);
            }
        };
    }

    public static PermissionHelper getInstance(Context context) {
        synchronized (PermissionHelper.class) {
            if (null == singleton) {
                singleton = new PermissionHelper(context);
            }
        }
        return singleton;
    }

    /**
     * -1 (from onResume) matches every request; any other code matches only requests with the same
     * code, e.g. 2 for a CAMERA-only request or 100 for any multi-permission request, and a match
     * still needs every permission granted.
     */
    private void permissionGrant(int requestCode) {
        Iterator<Map.Entry<String, PermissionRequest>> it = permissionRequestMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PermissionRequest> item = it.next();
            final PermissionRequest v = item.getValue();
            boolean result = v.getResult(mContext);
            if (result && v.permissionCallback != null && (requestCode < 0 || requestCode == v.requestCode)) {
                v.permissionCallback.onPermissionGranted(v.key, v.permissionsArray);
                it.remove();
            }
            LogUtil.e("PermissionRequest:" + item.getKey() + ", result:" + result);
        }
    }

    public void requestPermission(Activity activity, PermissionGrantedCallback callback, String... permissions) {
        requestPermission(activity, null, callback, permissions);
    }

    /**
     * Without a key, the key is the Activity's simple name plus the concatenated enum codes, e.g.
     * MainActivity asking CAMERA and RECORD_AUDIO gets "MainActivity28", so repeating that call
     * replaces the pending entry instead of adding one.
     */
    public void requestPermission(Activity activity, String key, PermissionGrantedCallback callback, String... permissions) {
        if (TextUtils.isEmpty(key)) {
            key = activity.getClass().getSimpleName() + PermissionUtils.Permission.code(permissions);
        }
        PermissionRequest pr = new PermissionRequest(key, callback, permissions);
        permissionRequestMap.put(key, pr);
        // Names are rebuilt from the matched enum values, so strings absent from Permission never
        // reach the system; with none matched, the empty request takes the multi path, which finds
        // nothing ungranted, reports code 100, and the request fires with an empty array.
        if (pr.permissions.length == 1) {
            PermissionUtils.requestPermission(activity, pr.permissions[0], permissionGrant);
        } else {
            PermissionUtils.requestMultiPermissions(activity, permissionGrant, PermissionUtils.Permission.names(pr.permissions));
        }
    }

    /**
     * Returns the stored value (default true) and stores false before returning, so only the first
     * call for this preference key returns true; PermissionUtils uses it to choose between asking
     * the system and opening settings.
     */
    boolean isFirstRequestPermission() {
        boolean isFirst = SharePreferences.get(mContext, KEY_FIRST_REQUEST, true);
        SharePreferences.save(mContext, KEY_FIRST_REQUEST, false);
        return isFirst;
    }

    /**
     * 检查是否已授予权限
     */
    public boolean hasPermission(Context context, String permission) {
        return PermissionUtils.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 在 onRequestPermissionsResult 中调用
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // With nothing pending, results are dropped here and PermissionUtils shows no settings
        // dialog.
        if (null == permissionRequestMap || 0 == permissionRequestMap.size()) {
            return;
        }
        PermissionUtils.requestPermissionsResult(activity, requestCode, permissions, grantResults, permissionGrant);
    }

    /**
     * Called by PermissionUtils.gotoSetting just before it opens the app's settings screen.
     */
    void notifyStartSetting() {
        gotoSetting = true;
    }

    /**
     * 在 activity onResume 中调用
     */
    public void onResume(Activity activity) {
        // Only a resume that follows a trip to settings does any work; the flag is cleared first
        // so later resumes skip the recheck.
        if (!gotoSetting)
            return;
        gotoSetting = false;
        if (null == permissionRequestMap || 0 == permissionRequestMap.size()) {
            return;
        }
        LogUtil.e("Permission onResume, permissions length:" + permissionRequestMap.size());
        permissionGrant(-1);
    }

    public interface PermissionGrantedCallback {
        void onPermissionGranted(String requestKey, String... permissions);
    }

    class PermissionRequest {
        private String key;
        public int requestCode;
        public PermissionUtils.Permission[] permissions;
        private String[] permissionsArray;
        private int[] grantArray;
        public PermissionGrantedCallback permissionCallback;

        public PermissionRequest(String key, PermissionGrantedCallback callback, String permission) {
            this(key, PermissionUtils.Permission.valuesOf(permission), callback);
        }

        public PermissionRequest(String key, PermissionGrantedCallback callback, String... permissions) {
            this(key, PermissionUtils.Permission.subValues(permissions), callback);
        }

        private PermissionRequest(String key, PermissionUtils.Permission permission, PermissionGrantedCallback callback) {
            this(key, new PermissionUtils.Permission[]{permission}, callback);
        }

        private PermissionRequest(String key, PermissionUtils.Permission[] permissions, PermissionGrantedCallback callback) {
            this.key = key;
            this.permissions = permissions;
            this.permissionCallback = callback;
            this.permissionsArray = PermissionUtils.Permission.names(this.permissions);
            this.grantArray = new int[this.permissions.length];
            // 100 equals PermissionUtils.CODE_MULTI_PERMISSION; a single-permission request uses
            // its enum code, matching the code PermissionUtils reports for it.
            requestCode = 100;
            if (this.permissions.length == 1) {
                requestCode = this.permissions[0].getCode();
            }
        }

        /**
         * True only when every permission is granted, and true for an empty array; the loop never
         * exits early, so grantArray is refreshed in full, index by index in permissions order.
         */
        boolean getResult(Context context) {
            boolean result = true;
            int index = 0;
            for (PermissionUtils.Permission p : permissions) {
                int ret = PermissionUtils.checkSelfPermission(context, p.getPermission());
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
                grantArray[index] = ret;
                ++index;
            }
            return result;
        }

        public String[] getPermissionsArray() {
            return permissionsArray;
        }

        public int[] getGrantArray() {
            return grantArray;
        }
    }
}
