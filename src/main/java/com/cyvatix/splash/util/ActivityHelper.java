/*
 * Walks down a Context's chain of wrappers until it reaches an Activity, returning null if the
 * chain ends without one.
 */
package com.cyvatix.splash.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ActivityHelper {

    /**
     * 取出 context 所属的 Activity：对话框等传入的 ContextWrapper 逐层拆开；没有则返回 null。
     */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            // For a ContextThemeWrapper around an Activity, one step returns the Activity. An
            // Application context ends at a base that is not a wrapper, which gives null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
