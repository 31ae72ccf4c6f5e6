/*
 * Reads a hardware identifier (IMEI, MEID or device id) for a SIM slot, or for the default SIM in
 * the slotless getDeviceId overload. Each public lookup first checks READ_PHONE_STATE, except
 * getDeviceId(Context, int) and the two getDeviceIdFromSystemApi and getDeviceIdByReflect pairs,
 * which do no check of their own. On Android O and later the slot lookups call TelephonyManager
 * getImei or getMeid by reflection, and on Lollipop through Nougat they read a system property.
 * When those give nothing, they fall back to getDeviceId, which tries the public API and then a
 * reflective call. Errors are swallowed rather than thrown, so most failures come back as an empty
 * string.
 */
package com.cyvatix.mergeSdk.merge.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 获取设备标识符(IMEI或MEID)
 */
public class IMEIUtil {

    /**
     * 获取卡槽0的imei或者meid
     *
     * @param context 上下文
     * @return 获取失败返回空串
     */
    public static String getIMEI1(Context context) {
        return getImeiOrMeid(context, 0);
    }

    /**
     * 获取第二个IMEI或者meid 适用android8以上系统
     *
     * @param context 上下文
     * @return 获取失败返回空串
     */
    public static String getIMEI2(Context context) {
        // Slot 0 is the reference value, and without it there is no second id to look for.
        String iMEI1 = getIMEI1(context);
        if (TextUtils.isEmpty(iMEI1)) {
            return "";
        }
        String iMEITmp0 = getImeiOrMeid(context, 0);
        String iMEITmp1 = getImeiOrMeid(context, 1);
        //返回一个不同的值,否则返回空串
        if (!TextUtils.equals(iMEITmp1, iMEI1)) {
            return iMEITmp1;
        }
        if (!TextUtils.equals(iMEITmp0, iMEI1)) {
            return iMEITmp0;
        }
        return "";
    }

    /**
     * 反射获取imei或meid，获取失败时用deviceId替补
     *
     * @param context 上下文
     * @param slotID  多卡槽设备
     * @return 获取失败返回空串
     */
    public static String getImeiOrMeid(Context context, int slotID) {
        // Without the permission this returns "" and never touches TelephonyManager.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            String imei = "";
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The int-slot overload is looked up and invoked by reflection. A missing
                        // method, a SecurityException or a wrong return type all land in the catch
                        // and leave imei empty.
                        Method declaredMethod = telephonyManager.getClass().getMethod("getImei", int.class);
                        imei = (String) declaredMethod.invoke(telephonyManager, slotID);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Below Lollipop neither branch runs, so the deviceId fallback is the only
                        // source.
                        imei = getSystemPropertyByReflect("ril.gsm.imei");
                    }
                }
            } catch (Exception e) {
            }
            // An empty or null result falls back to getDeviceId for the same slot. That value is
            // returned unfiltered, whatever its length.
            if (TextUtils.isEmpty(imei)) {
                imei = getDeviceId(context, slotID);
            }
            return imei;
        }
    }

    /**
     * 仅获取IMEI
     */
    public static String getImeiOnly(Context context, int slotID) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            String imei = "";
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Method declaredMethod = telephonyManager.getClass().getMethod("getImei", int.class);
                        imei = (String) declaredMethod.invoke(telephonyManager, slotID);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        imei = getSystemPropertyByReflect("ril.gsm.imei");
                    }
                }
            } catch (Exception e) {
            }
            // Unlike getImeiOrMeid, the fallback is accepted only if it has at least 15
            // characters. A 14-character id is rejected and the empty imei is returned.
            if (TextUtils.isEmpty(imei)) {
                String deviceId = getDeviceId(context, slotID);
                if (!TextUtils.isEmpty(deviceId) && deviceId.length() >= 15) {
                    return deviceId;
                }
            }
            return imei;
        }
    }


    /**
     * 仅获取MEID
     */
    public static String getMeidOnly(Context context, int slotID) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            String meid = "";
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Method declaredMethod = telephonyManager.getClass().getMethod("getMeid", int.class);
                        meid = (String) declaredMethod.invoke(telephonyManager, slotID);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        meid = getSystemPropertyByReflect("ril.cdma.meid");
                    }
                }
            } catch (Exception e) {
            }
            // Only a fallback of exactly 14 characters is taken. A 15-character id is rejected and
            // the empty meid is returned.
            if (TextUtils.isEmpty(meid)) {
                String deviceId = getDeviceId(context, slotID);
                if (deviceId.length() == 14) {
                    return deviceId;
                }
            }
            return meid;
        }
    }

    private static String getSystemPropertyByReflect(String key) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the receiver argument is ignored. The "" default
            // means a missing key yields "", and any reflection failure also returns "".
            return (String) getMethod.invoke(clazz, key, "");
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 当机型无法获取imei/meid的时候，使用deviceId替补
     */
    public static String getDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            // The public API is tried first, and the reflective default-SIM lookup is used only
            // when it gives an empty result.
            String deviceIdFromSystemApi = getDeviceIdFromSystemApi(context);
            if (TextUtils.isEmpty(deviceIdFromSystemApi)) {
                deviceIdFromSystemApi = getDeviceIdByReflect(context);
            }
            return deviceIdFromSystemApi;
        }
    }


    /**
     * Unlike the slotless overload, this does no permission check itself. Within this class it is
     * reached only after the caller has checked.
     */
    public static String getDeviceId(Context context, int slotID) {
        String deviceIdFromSystemApi = getDeviceIdFromSystemApi(context, slotID);
        if (TextUtils.isEmpty(deviceIdFromSystemApi)) {
            deviceIdFromSystemApi = getDeviceIdByReflect(context, slotID);
        }
        return deviceIdFromSystemApi;
    }


    public static String getDeviceIdFromSystemApi(Context context, int slotID) {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Throwable is caught so that a SecurityException, or a missing getDeviceId(int)
                // on API levels before 23, yields "". A null return from the API passes through
                // unchanged.
                deviceId = telephonyManager.getDeviceId(slotID);
            }
        } catch (Throwable th) {
        }
        return deviceId;
    }

    public static String getDeviceIdFromSystemApi(Context context) {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Throwable th) {
        }
        return deviceId;
    }

    public static String getDeviceIdByReflect(Context context) {
        String result = "";
        Object obj;
        try {
            TelephonyManager manager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The value from the hidden getDefaultSim method is passed as the slot argument to
                // getDeviceId(int). A null id throws in toString and ends in the catch, which
                // returns "".
                Method method = TelephonyManager.class.getDeclaredMethod("getDefaultSim");
                obj = method.invoke(manager);
                Method method1 = TelephonyManager.class.getDeclaredMethod("getDeviceId", new Class[]{Integer.TYPE});
                obj = method1.invoke(manager, new Object[]{obj});
                result = obj.toString();
            } else {
                // Before Lollipop, the hidden getSubscriberInfo is made accessible to obtain an
                // IPhoneSubInfo, and its getDeviceId is then invoked.
                Class clz = Class.forName("com.android.internal.telephony.IPhoneSubInfo");
                Method getSubscriberInfo = TelephonyManager.class.getDeclaredMethod("getSubscriberInfo");
                getSubscriberInfo.setAccessible(true);
                obj = getSubscriberInfo.invoke(manager);
                Method getDeviceId = clz.getDeclaredMethod("getDeviceId");
                obj = getDeviceId.invoke(obj);
                result = obj.toString();
            }
            return result;
        } catch (Throwable th) {
            return "";
        }
    }

    public static String getDeviceIdByReflect(Context context, int slotID) {
        String result = "";
        final Object obj;
        try {
            TelephonyManager manager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getMethod finds only public methods, searching the runtime class and its supertypes.
            Method method = manager.getClass().getMethod("getDeviceId", int.class);
            obj = method.invoke(manager, slotID);
            result = obj.toString();
            return result;
        } catch (Throwable th) {
            return "";
        }
    }


}
