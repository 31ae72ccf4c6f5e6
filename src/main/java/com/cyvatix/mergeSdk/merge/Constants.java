/*
 * Shared constants for the merge layer. They hold the plugin type codes that the plugin interfaces
 * copy into their PLUGIN_TYPE fields, and the SharedPreferences file and key names that SDKTools
 * reads and writes. The class also has a mutable static Timer slot.
 */
package com.cyvatix.mergeSdk.merge;

import java.util.Timer;
import java.util.TimerTask;

public class Constants {

    public static final String SDK_VERSION = "4.1.0.1";

    public static final String CHANNEL_SDK_APPLICATION_PROXY_NAME = "CHANNEL_SDK_APPLICATION_PROXY_NAME";
    /**
     * Plugin type codes run from 1 to 6; IUser takes 1 and IPush takes 3.
     */
    public static final int PLUGIN_TYPE_USER=1;
    public static final int PLUGIN_TYPE_PAY=2;
    public static final int PLUGIN_TYPE_PUSH=3;
    public static final int PLUGIN_TYPE_SHARE=4;
    public static final int PLUGIN_TYPE_ANALYTICS=5;
    public static final int PLUGIN_TYPE_DOWNLOAD=6;

    //==================  MergeSDK相关类名
    public static final String MERGESDK_IMPLEMENTATION_AD = "IMPLEMENTATION_AD";

    public static final String SDK_PRES_FILE = "sdk_preferences";

    /**
     * These two fields are public, non-final statics, so any code in the process can replace them;
     * both start out null.
     */
    public static Timer timer = null;
    public static TimerTask mTimerTask;


    /** 缓存用户登录信息 */
    public static final String SDK_LOGIN_PRES_FILE = "sdk_login_preferences";
    /** 缓存用户登录信息列表 */
    public static final String QIQU_LOGIN_INFO_LIST = "sdk_login_info_list";

/** 缓存用户订单信息用于支付重新提交订单 */
public static final String SDK_ORDER_PRES_FILE = "sdk_order_preferences";
    /** 缓存用户订单信息用于支付重新提交订单 */
    public static final String QIQU_ORDER_INFO_LIST = "sdk_order_info_list";


}
