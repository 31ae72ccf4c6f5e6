/*
 * Wraps one SharedPreferences file chosen by name and keeps a single Editor for it. Each put
 * commits synchronously, so the value is on disk when the call returns.
 */
package com.cyvatix.sdk.inner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtil {
    private Context context;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SPUtil(Context context, String path) {
        this.context = context;
        sp = this.context.getSharedPreferences(path,
                Context.MODE_APPEND);
        editor = sp.edit();
    }

    /**
     * Returns nothing despite the name: it points this same object at another file and a fresh
     * editor.
     */
    public void getInstance(Context context, String path) {
        this.context = context;
        sp = context.getSharedPreferences(path, Context.MODE_APPEND);
        editor = sp.edit();
    }

    /**
     * A null value unboxes and throws; the same holds for getBoolean's default.
     */
    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        // A null key is ignored rather than written.
        if (key == null) {
            return;
        }
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }
}
