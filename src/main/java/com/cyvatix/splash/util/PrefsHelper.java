/*
 * Reads strings from the app-private SharedPreferences file named "common"; each getPrefs call
 * creates a new wrapper over that file.
 */
package com.cyvatix.splash.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    private static final String PREFS_NAME = "common";

    private final SharedPreferences sp;

    private PrefsHelper(Context context) {
        sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsHelper getPrefs(Context context) {
        return new PrefsHelper(context);
    }

    /**
     * 没有这个键时返回 null
     */
    public String getString(String key) {
        // A missing key gives null, not an empty string.
        return sp.getString(key, null);
    }
}
