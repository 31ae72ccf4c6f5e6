/*
 * Detects which of three known package layouts of an OAID library is on the classpath by loading
 * its listener and supplier interfaces through reflection, then drives that library with no
 * compile-time dependency on it. sreachOaidLib tries each version in ascending order. For every
 * version whose classes load, it records the class handles in static fields and calls the given
 * listener. init uses that hook to call the library's InitEntry for versions below 21. obtainOaId
 * calls InitSdk with a dynamic proxy of the listener interface, whose handler reads the OAID from
 * the supplier and passes it to the stored GetOaidCallBack.
 */
package com.cyvatix.sdk.inner.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.log.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ReflectionOaidLib {

    /**
     * Created lazily by getInstance; sreachOaidLib reads the version list through this field, so
     * getInstance must run before init or obtainOaId.
     */
    private static ReflectionOaidLib instance;

    /**
     * Class handles shared by detection, init, obtainOaId and the proxy handler;
     * clazzIIdentifierListener and clazzIdSupplier are overwritten each time a version is found.
     */
    private static Class<?> clazzJLibrary;
    private static Class<?> clazzMdidSdkHelper;
    private static Class<?> clazzIIdentifierListener;
    private static Class<?> clazzIdSupplier;

    //初始化相关变量名称
    private static String JLIBRARY = "JLibrary";
    private static String MDIDSDKHELPER = "MdidSdkHelper";
    private static String IIDENTIFIERLISTENER = "IIdentifierListener";
    private static String IDSUPPLIER = "IdSupplier";
    //初始化相关方法名称
    private static String INIT_METHOD = "InitSdk";
    private static String INITENTRY_METHOD = "InitEntry";
    private static String GETOAID_METHOD = "getOAID";
    private static String ONSUPPORT_METHOD = "OnSupport";

    private static String OAID_JLIBRARY_COMMON = "com.bun.miitmdid.core.JLibrary";
    private static String OAID_MDIDSDKHELPER_COMMON = "com.bun.miitmdid.core.MdidSdkHelper";

    private static String OAID_IIDENTIFIERLISTENER_25 = "com.bun.miitmdid.interfaces.IIdentifierListener";
    private static String OAID_IDSUPPLIER_25 = "com.bun.miitmdid.interfaces.IdSupplier";

    private static String OAID_IIDENTIFIERLISTENER_13 = "com.bun.supplier.IIdentifierListener";
    private static String OAID_IDSUPPLIER_13 = "com.bun.supplier.IdSupplier";

    private static String OAID_IIDENTIFIERLISTENER_10 = "com.bun.miitmdid.core.IIdentifierListener";
    private static String OAID_IDSUPPLIER_10 = "com.bun.miitmdid.supplier.IdSupplier";

    /**
     * The ascending order matters: when several versions load, the static class handles end up
     * holding the highest one, 25 over 13 over 10.
     */
    private int[] oaidLibVersionList = new int[]{10, 13, 25}; //oaid库版本升序排列
    /**
     * Set by obtainOaId and read by the proxy handler when the library answers, so a later
     * obtainOaId replaces the callback that an earlier request will report to.
     */
    private GetOaidCallBack mOaidCallBack;

    public static ReflectionOaidLib getInstance() {
        if (instance == null) {
            instance = new ReflectionOaidLib();
        }
        return instance;
    }

    /**
     * Starts as a placeholder label and is overwritten with the detected version number as text,
     * such as "13".
     */
    private static String OAIDVERSION = "oaidVersion";

    //判断、加载oaid库的各个版本
    private static void sreachOaidLib(final ReflectOaidLibListener listener) throws ClassNotFoundException {
        // A version whose classes are absent throws ClassNotFoundException and is skipped. The
        // loop does not stop at the first match, so the listener runs once per version present.
        for (int oaidLibVersion : instance.oaidLibVersionList) {
            try {
                loadOAIdObject(oaidLibVersion, listener);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    public static void loadOAIdObject(final int oaidLibVersion, final ReflectOaidLibListener listener) throws ClassNotFoundException {
        String OAID_IIDENTIFIERLISTENER = "";
        String OAID_IDSUPPLIER = "";
        // Picks the listener and supplier class names for the given version; the JLibrary and
        // MdidSdkHelper names are the same for every version.
        switch (oaidLibVersion) {
            case 10:
                OAID_IIDENTIFIERLISTENER = OAID_IIDENTIFIERLISTENER_10;
                OAID_IDSUPPLIER = OAID_IDSUPPLIER_10;
                break;
            case 13:
                OAID_IIDENTIFIERLISTENER = OAID_IIDENTIFIERLISTENER_13;
                OAID_IDSUPPLIER = OAID_IDSUPPLIER_13;
                break;
            case 25:
                OAID_IIDENTIFIERLISTENER = OAID_IIDENTIFIERLISTENER_25;
                OAID_IDSUPPLIER = OAID_IDSUPPLIER_25;
                break;
        }
        // Throws ClassNotFoundException when this version's layout is absent, which the caller
        // treats as "not this version".
        Class tempClass = Class.forName(OAID_IIDENTIFIERLISTENER);
        // getInterfaces returns an array, empty when there are none, so this block runs whenever
        // the listener class loaded.
        if (tempClass.getInterfaces() != null) {
            OAIDVERSION = String.valueOf(oaidLibVersion);
            // The supplier class must load too. If it does not, the exception leaves
            // clazzIIdentifierListener unchanged and the listener is not called, though
            // OAIDVERSION has already been updated.
            clazzIdSupplier = Class.forName(OAID_IDSUPPLIER);
            clazzIIdentifierListener = tempClass;
            LogUtil.e("current oaid version is " + OAIDVERSION);
            listener.onReflectOaidLibListener(OAIDVERSION);
        }
    }

    //初始化
    public void init(final Context context) {
        try {
            sreachOaidLib(new ReflectOaidLibListener() {
                @Override
                public void onReflectOaidLibListener(String oaidLibVersion) {
                    try {
                        LogUtil.e(oaidLibVersion);
                        // Only the older layouts go through InitEntry: versions 10 and 13
                        // continue, while version 25 returns here.
                        if (Integer.valueOf(oaidLibVersion) > 21) {
                            return;
                        }
                        clazzJLibrary = Class.forName(OAID_JLIBRARY_COMMON);
                        if (clazzJLibrary == null) {
                            return;
                        }
                        // Looks up the static InitEntry(Context) method and calls it with a null
                        // receiver; any reflection failure is caught below and only logged.
                        Method initMethod = clazzJLibrary.getDeclaredMethod(INITENTRY_METHOD, Context.class);
                        if (initMethod == null) {
                            return;
                        }
                        initMethod.invoke(null, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(String.valueOf(e.getCause()));
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    //获取oaid
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void obtainOaId(final Context context, final GetOaidCallBack oaidCallBack) {
        try {
            sreachOaidLib(new ReflectOaidLibListener() {
                @Override
                public void onReflectOaidLibListener(String oaidLibVersion) {
                    try {
                        // Stored before InitSdk is invoked so the handler finds it however soon
                        // the library answers.
                        mOaidCallBack = oaidCallBack;
                        clazzMdidSdkHelper = Class.forName(OAID_MDIDSDKHELPER_COMMON);
                        // The third parameter type is the listener interface just detected, so the
                        // lookup matches the loaded library version.
                        Method initMethod = clazzMdidSdkHelper.getDeclaredMethod(INIT_METHOD, Context.class, boolean.class, clazzIIdentifierListener);
                        InvocationHandler invocationHandler = new IIdentifierListenerImpl();
                        // The proxy implements the detected listener interface using that
                        // interface's class loader, and every call on it goes to
                        // IIdentifierListenerImpl.
                        Object oaIdListener = Proxy.newProxyInstance(clazzIIdentifierListener.getClassLoader(), new Class<?>[]{clazzIIdentifierListener}, invocationHandler);
                        initMethod.invoke(null, context, true, oaIdListener);
                    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                        LogUtil.e(String.valueOf(e.getCause()));
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtil.e(String.valueOf(e.getCause()));
        }
    }

    //oaid库版本更新监听
    public interface ReflectOaidLibListener {
        void onReflectOaidLibListener(String oaidLib);
    }

    public interface GetOaidCallBack {
        void onObtainOaidFinished(String Oaid);
    }

    /**
     * Handles calls on the listener proxy. For OnSupport with a non-null supplier, it calls
     * getOAID on the supplier and passes the string to mOaidCallBack; with a null supplier, it
     * passes null. The isSupport flag is read but does not change the result.
     */
    class IIdentifierListenerImpl implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (TextUtils.equals(method.getName(), ONSUPPORT_METHOD)) {
                boolean isSupport = (Boolean) args[0];
                Object idSupplier = args[1];

                if (null != idSupplier) {
                    // getOAID is looked up on the supplier class of the most recently detected
                    // version.
                    Method getOAID = clazzIdSupplier.getDeclaredMethod(GETOAID_METHOD);
                    Object oaid = getOAID.invoke(idSupplier);
                    mOaidCallBack.onObtainOaidFinished((String) oaid);
                    return null;
                }
                mOaidCallBack.onObtainOaidFinished(null);
            }
            // Any method other than OnSupport, and OnSupport with a null supplier, returns the
            // proxy itself.
            return proxy;
        }
    }
}
