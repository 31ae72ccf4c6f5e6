package com.cyvatix.hg6kweasypermission;

import android.text.TextUtils;
import android.util.Log;

/**
 * Class for Log
 * <p>
 */
public class EasyPermissionLog {

    /**
     * Method for debug; debug messages are not printed.
     *
     * @param message a message string
     */
    public static void d(String message) {
        // Every debug message is dropped, empty or not.
        if (TextUtils.isEmpty(message)) {
            return;
        }
    }

    /**
     * Method for error
     *
     * @param message a message string
     */
    public static void e(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Only error messages reach logcat, always under this fixed tag.
        Log.e("EasyPermissionLog", message);
    }

}
