/*
 * Static logging helpers that check absSDK.getInstance().isDebug() on every call and, only when it
 * returns true, write the message to android.util.Log at the matching level under the fixed tag
 * MergeSDK.
 */
package com.cyvatix.mergeSdk.merge.log;

import android.util.Log;

import com.cyvatix.mergeSdk.merge.absSDK;

public class LogUtil {
    private static final String TAG = "MergeSDK";

    public static void v(String msg) {
        if (absSDK.getInstance().isDebug()) Log.v(TAG,  msg);
    }

    public static void d(String msg) {
        if (absSDK.getInstance().isDebug()) Log.d(TAG,  msg);
    }

    public static void i(String msg) {
        if (absSDK.getInstance().isDebug()) Log.i(TAG,  msg);
    }

    public static void w(String msg) {
        if (absSDK.getInstance().isDebug()) Log.w(TAG,  msg);
    }

    public static void e(String msg) {
        if (absSDK.getInstance().isDebug()) Log.e(TAG,  msg);
    }
}
