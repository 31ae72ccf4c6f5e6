package com.h5.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the device and the host app, for the h5 permission prompt.
 */
public class DeviceInfo {

    private static DeviceInfo sInstance;

    public static synchronized DeviceInfo getDeviceInfo(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    /**
     * The host app's label, as the system settings list it.
     */
    public String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }
}
