/*
 * On Android 10 and later, drives an optional OAID library entirely through reflection, so that
 * its absence leads only to an early return or a logged error. init invokes JLibrary.InitEntry,
 * and nothing here enforces calling it before getOaid. getOaid tries three InitSdk call shapes,
 * one per library package layout, and each passes a dynamic proxy of that layout's listener
 * interface. A successful call reports back through OnSupport, where OaidInvocationHandler reads
 * getOAID from the supplier argument and stores it in the shared static CyvaTixApplication.oaid.
 * The id therefore arrives through that field, not through a return value.
 */
package com.cyvatix.mergeSdk.merge.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cyvatix.mergeSdk.CyvaTixApplication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidUtils {

    /**
     * SDK_INT greater than P means API 29 or higher. The value is fixed once when the class loads.
     */
    private final static boolean isOverAndroid10 = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;

    /**
     * 反射调用JLibrary.InitEntry进行初始化
     */
    public static void init(Context context) {
        if (isOverAndroid10) {
            try {
                Class jLibrary;
                try {
                    jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
                } catch (ClassNotFoundException e) {
                    // When the library is absent this returns silently, while other reflection
                    // failures are printed.
                    return;
                }

                Method InitEntry = jLibrary.getDeclaredMethod("InitEntry", Context.class);
                if (null != InitEntry) {
                    InitEntry.setAccessible(true);
                    // InitEntry is invoked as a static method, so the receiver is null.
                    InitEntry.invoke(null, context);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void getOaid(Context context) {
        if (!isOverAndroid10) {
            return;
        }
        //不同的版本读取sdk的方式不同
        getOaid1(context);
        // All three variants run in sequence whatever happened earlier, and those whose classes do
        // not exist just log an error. If more than one reports back, each callback overwrites the
        // stored oaid.
        getOaid2(context);
        getOaid3(context);
    }

    /**
     * 1.0.10
     */
    private static void getOaid1(Context context) {
        try {
            Class MdidSdk = Class.forName("com.bun.miitmdid.core.MdidSdk");
            Class IdentifyListener = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            OaidInvocationHandler handler = new OaidInvocationHandler();
            // Every method called on the proxy is routed to the handler's invoke.
            Object listener = Proxy.newProxyInstance(IdentifyListener.getClassLoader(), new Class[]{IdentifyListener}, handler);
            Method InitSdk = MdidSdk.getDeclaredMethod("InitSdk", Context.class, IdentifyListener);
            if (null != InitSdk) {
                InitSdk.setAccessible(true);
                // This needs an accessible no-argument constructor, otherwise the catch logs the
                // error.
                Object mdidsdk = MdidSdk.newInstance();
                InitSdk.invoke(mdidsdk, context, listener);
            }
        } catch (Throwable e) {
            Log.e("LGH", "try init oaid err in 1.0.10");
        }
    }

    /**
     * 1.0.13+
     */
    private static void getOaid2(Context context) {
        try {
            Class MdidSdk = Class.forName("com.bun.miitmdid.core.MdidSdk");
            Class IdentifyListener = Class.forName("com.bun.supplier.IIdentifierListener");
            OaidInvocationHandler handler = new OaidInvocationHandler();
            Object listener = Proxy.newProxyInstance(IdentifyListener.getClassLoader(), new Class[]{IdentifyListener}, handler);
            Method InitSdk = MdidSdk.getDeclaredMethod("InitSdk", Context.class, IdentifyListener);
            if (null != InitSdk) {
                InitSdk.setAccessible(true);
                Object mdidsdk = MdidSdk.newInstance();
                InitSdk.invoke(mdidsdk, context, listener);
            }
        } catch (Throwable e) {
            Log.e("LGH", "try init oaid err in 1.0.13+");
        }
    }

    /**
     * 1.0.22+
     */
    private static void getOaid3(Context context) {
        try {
            Class CallFromReflect = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class IdentifyListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            OaidInvocationHandler handler = new OaidInvocationHandler();
            Object listener = Proxy.newProxyInstance(IdentifyListener.getClassLoader(), new Class[]{IdentifyListener}, handler);
            // This layout's InitSdk takes an extra boolean between the context and the listener,
            // and true is passed for it.
            Method InitSdk = CallFromReflect.getDeclaredMethod("InitSdk", Context.class, boolean.class, IdentifyListener);

            if (null != InitSdk) {
                InitSdk.setAccessible(true);
                Object mdidsdk = CallFromReflect.newInstance();
                InitSdk.invoke(mdidsdk, context, true, listener);
            }
        } catch (Throwable e) {
            Log.e("LGH", "try init oaid err in 1.0.22+");
        }
    }

    /**
     * Answers every listener call with null, and acts only on OnSupport.
     */
    public static class OaidInvocationHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                if (!method.getName().equals("OnSupport")) {
                    return null;
                }

                // The supplier is taken to be the second parameter. Its declared type is used to
                // find getOAID, and any mismatch or a short args array is swallowed, leaving oaid
                // unchanged.
                Class IdSupplier = method.getParameterTypes()[1];
                Object _supplier = args[1];

                Method getOAID = IdSupplier.getDeclaredMethod("getOAID");
                if (getOAID != null && _supplier != null) {
                    getOAID.setAccessible(true);
                    String OAID = (String) getOAID.invoke(_supplier);
                    Log.e("LGH", "init oaid:" + OAID);
                    CyvaTixApplication.oaid = OAID;
                }
            } catch (Throwable e) {
            }
            return null;
        }
    }
}
