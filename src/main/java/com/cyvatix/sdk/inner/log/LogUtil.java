/*
 * Writes messages to the Android log under one fixed tag, and each call passes through only while
 * the shared static DEBUG flag is true.
 */
package com.cyvatix.sdk.inner.log;

/**
 * Log信息输出工具类
 */
public class LogUtil {
    /**
     * Public and mutable, so it can be changed directly or through setDEBUG; it starts true, so
     * output stays on until switched off.
     */
    public static boolean DEBUG = true;
    private static final String TAG = "5awSDK";

    public static void i(String msg) {
        if (isDEBUG()) {
            android.util.Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDEBUG()) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (isDEBUG()) {
            android.util.Log.v(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDEBUG()) {
            android.util.Log.e(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isDEBUG()) {
            android.util.Log.w(TAG, msg);
        }
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void setDEBUG(boolean flag) {
        DEBUG = flag;
    }
}
