/*
 * Names the phone's ROM and its version. It probes a table of system properties in order, then
 * falls back to the display string and finally to the Android release.
 */
package com.cyvatix.mergeSdk.merge;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 手机系统（ROM）类型
 */
public class OSUtils {

    /** ROM 名称与其版本号所在的系统属性 */
    private static final String[][] ROMS = {
            {"MIUI", "ro.miui.ui.version.name"},
            {"EMUI", "ro.build.version.emui"},
            {"HarmonyOS", "hw_sc.build.platform.version"},
            {"ColorOS", "ro.build.version.opporom"},
            {"FuntouchOS", "ro.vivo.os.version"},
            {"OneUI", "ro.build.version.oneui"},
    };

    /**
     * @return 如 "MIUI_V12"；识别不出时为 "Android_" + 系统版本
     */
    public static String getVersion() {
        // The first property with a non-empty value wins, so table order decides when several are
        // set. For example, a value "V12" under the first key gives that row's name + "_V12".
        for (String[] rom : ROMS) {
            String version = getProp(rom[1]);
            if (!TextUtils.isEmpty(version)) {
                return rom[0] + "_" + version;
            }
        }
        String display = Build.DISPLAY;
        // The display check ignores case, and the whole display string is kept as the version
        // part.
        if (display != null && display.toLowerCase().contains("flyme")) {
            return "Flyme_" + display;
        }
        return "Android_" + Build.VERSION.RELEASE;
    }

    /**
     * Reads the hidden SystemProperties.get through reflection. Any failure returns null, which
     * the caller's isEmpty check treats like an unset property.
     */
    private static String getProp(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable e) {
            return null;
        }
    }
}
