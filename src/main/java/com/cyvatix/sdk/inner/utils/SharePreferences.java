/*
 * Static helpers over app-private SharedPreferences, by default the yjsdk.xml file, holding login
 * credentials and per-user prompt state. The generic save and get choose the typed
 * SharedPreferences call from the runtime type of the value or default. Most other methods build a
 * per-user key by joining a constant prefix, an underscore and a user id, account name or status,
 * then go through save and get. Every write commits synchronously. Several flags depend on the
 * saved account: with no account stored, the menu and red-point helpers fall back to showing.
 */
package com.cyvatix.sdk.inner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.net.bean.AccountInfo;

/**
 * @description: 保存信息
 */

public class SharePreferences {
    /**
     * Default file; every method without a file name argument uses it.
     */
    private final static String SP_FILE_NAME = "yjsdk.xml";
    private static final String IS_SHOW_FLOWATVIEW_GUIDE = "is_show_flowatview_guide";

    public static final String DEVICE_ID = "kw_imei";
    public static final String ACCOUNT_NAME = "kw_account_name";
    public static final String ACCOUNT_PWD = "kw_account_pwd";
    public static final String IS_AUTO_LOGIN = "kw_is_auto_login";
    public static final String CUSTOMER_SERVICE_QQ_GROUP = "kw_customer_qq_group";
    public static final String CUSTOMER_SERVICE_QQ = "kw_customer_qq";
    public static final String CUSTOMER_SERVICE_WECHAT = "kw_customer_wechat";
    public static final String CUSTOMER_SERVICE_PHONENUM = "kw_customer_phonenum";
    public static final String CUSTOMER_SERVICE_URL = "kw_customer_url";
    public static final String GAME_PLATFROM = "game_platfrom";
    public static final String GAORE_ROLENAME = "game_role";
    public static final String HOTFIX_OPEN = "kw_hotfix_open";
    public static final String GAORE_JUMP_FCM = "kw_jump_fcm";


    public static final String PAY_PRICE = "kw_pay_price";
    public static final String PHONE_BATTERY = "kw_phone_battery";
    public static final String IS_UPLOAD_SERVER = "kw_is_upload";

    private static final String GAME_COIN_EXCHANGE_RATE = "kw_exchange_rate";

    private static final String GAME_COIN_NAME = "kw_coin_name";

    private static final String GAME_RATE = "kw_rate";

    private static final String GAME_ID = "kw_game_id";
    /**
     * 游戏名字
     */
    private static final String GAME_NAME = "kw_game_name";
    /**
     * 游戏对应渠道ID
     */
    private static final String GAME_CHANNEL_ID = "kw_channel_id";
    /**
     * 游戏对应子渠道ID
     */
    private static final String GAME_SUBCHANNEL_ID = "kw_subchannel_id";

    private static final String GAME_KEY = "kw_game_key";

    private static final String ACCOUNT_LOGIN_COUNT = "account_login_count";

    /**
     * Used only in the bind-phone keys; other keys put the underscore directly in their format
     * string, with the same result.
     */
    private static final String SEPARATE = "_";

    private static final String USERINFO_SHOW_REDPOINT_COUNT = "hx_userinfo_show_redpoint_count";
    // 记录上次提示绑定手机的时间，超过指定小时数才再次提示
    private static final String NOT_BIND_LAST_TIME = "kw_not_bind_last_time";

    // 记录用户是否不再提示绑定手机
    private static final String IS_NEVER_REMINDER_BIND = "kw_is_never_reminder_bind";

    private static final String IS_FIRST_REGIST_ACCOUNT_TIME = "is_first_regist_account_time";

    private static final String LAST_SHOW_MENU_DIALOG_TIME = "mh_last_show_menu_dialog_time";
    private static final String LAST_SHOW_MENU_DIALOG_TIME_V2 = "mh_last_show_menu_dialog_time_v2";
    private static final String BINDING_PHONE_FLAG = "binding_phone_flag";
    private static final String BINDING_PHONE_FLAG_INDEX = "binding_phone_flag_index";
    private static SharedPreferences getSharedPreferences(Context context) {
        return getSharedPreferences(context, SP_FILE_NAME);
    }

    private static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Supports Integer, Long, Boolean, Float and String; any other type, or null, writes nothing,
     * yet commit still runs.
     */
    public static <T> void save(Context context, String name, String key, T value) {
        SharedPreferences.Editor editor = getSharedPreferences(context, name).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }

        editor.commit();
    }

    public static <T> void save(Context context, String key, T value) {
        save(context, SP_FILE_NAME, key, value);
    }

    /**
     * Missing keys read as an empty string here, 0 in getInt and false in getBoolean.
     */
    public static String getString(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);
        String ret = prefs.getString(key, "");
        return ret;
    }

    public static int getInt(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getInt(key, 0);
    }

    public static Boolean getBoolean(Context context, String key){
        SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getBoolean(key, false);
    }
    /**
     * Returns null unless both name and password are stored and non-empty.
     */
    public static AccountInfo getAccount(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        String username = prefs.getString(ACCOUNT_NAME, null);
        String password = prefs.getString(ACCOUNT_PWD, null);
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return null;
        }
        AccountInfo info = new AccountInfo();
        info.setName(username);
        info.setPassword(password);
        return info;
    }

    public static void saveAccount(Context context, AccountInfo info) {
        SharedPreferences prefs = getSharedPreferences(context);
        // Auto login defaults to true. When it has been turned off, nothing is written or removed,
        // so a null info does not clear stored credentials.
        boolean isAutoLogin = prefs.getBoolean(IS_AUTO_LOGIN, true);
        if (isAutoLogin) {
            SharedPreferences.Editor editor = prefs.edit();
            if (info == null) {
                editor.remove(ACCOUNT_NAME);
                editor.remove(ACCOUNT_PWD);
            } else {
                editor.putString(ACCOUNT_NAME, info.getName());
                editor.putString(ACCOUNT_PWD, info.getPassword());
            }
            editor.commit();
        }
    }

    /**
     * Defaults to true when never set; setAutoLogin stores the choice that saveAccount checks.
     */
    public static boolean isAutoLogin(Context context) {
        return get(context, IS_AUTO_LOGIN, true);
    }

    public static void setAutoLogin(Context context, boolean enable) {
        save(context, IS_AUTO_LOGIN, enable);
    }

    /**
     * Returns true when this user was never prompted (stored time 0) or more than hour hours have
     * passed. In that case it records the current time, so an immediate second call returns false.
     * hour * 3600000 is int arithmetic: 24 gives 86,400,000 ms, while any hour above 596
     * overflows.
     */
    public static boolean isOverTime(Context context, String uid, int hour) {
        boolean isOverTime;
        long lastTime = getLastShowBindPhoneTime(context, uid);
        long currentTime = System.currentTimeMillis();
        if (lastTime == 0 || currentTime - lastTime > hour * 60 * 60 * 1000) {
            isOverTime = true;
            updateLastShowBindPhoneTime(context, uid, currentTime);
        } else {
            isOverTime = false;
        }
        return isOverTime;
    }

    public static long getLastShowBindPhoneTime(Context context, String uid) {
        // The key is the prefix, an underscore and the uid, for example kw_not_bind_last_time_42;
        // the 0L default makes get read a long.
        final String KEY = String.format("%s%s%s", NOT_BIND_LAST_TIME, SEPARATE, uid);
        long lastBindTime = get(context, KEY, 0L);
        return lastBindTime;
    }

    public static void updateLastShowBindPhoneTime(Context context, String uid, long currentTime) {
        final String KEY = String.format("%s%s%s", NOT_BIND_LAST_TIME, SEPARATE, uid);
        save(context, KEY, currentTime);
    }

    public static boolean isNeverReminder(Context context, String uid) {
        final String KEY = String.format("%s%s%s", IS_NEVER_REMINDER_BIND, SEPARATE, uid);
        return getBoolean(context, KEY);
    }

    public static void setNeverReminder(Context context, String uid, boolean flag) {
        final String KEY = String.format("%s%s%s", IS_NEVER_REMINDER_BIND, SEPARATE, uid);
        save(context, KEY, flag);
    }

    /**
     * Returns true (show the menu dialog) when no account is saved, or when updateLastShowMenuTime
     * has not yet run for this menu and account. For menu 3 and account abc, the key is
     * mh_last_show_menu_dialog_time_v2_3_abc. The key stores a flag, not a time.
     */
    public static boolean getLastShowMenuTime(Context context, int menuID) {
        boolean flag = true;
        if (getAccount(context) != null) {
            final String KEY = String.format("%s_%s_%s", LAST_SHOW_MENU_DIALOG_TIME_V2, menuID,
                    getAccount(context).getName());
            flag = get(context, KEY, false);
        }
        return !flag;
    }

    /**
     * Marks the dialog as shown for this menu and account, after which getLastShowMenuTime returns
     * false; with no saved account it does nothing.
     */
    public static void updateLastShowMenuTime(Context context, int menuID) {
        if (getAccount(context) != null) {
            final String KEY = String.format("%s_%s_%s", LAST_SHOW_MENU_DIALOG_TIME_V2, menuID,
                    getAccount(context).getName());
            save(context, KEY, true);
        }
    }

    /**
     * Read-and-clear: the first call for a status returns true from the default and stores false,
     * so every later call for that status returns false.
     */
    public static boolean getShowBindingPhoneFlagIndex(Context context, String bindPhoneActivityStatus) {
        String keyIndex = BINDING_PHONE_FLAG_INDEX;
        final  String KEYT=String.format("%s_%s", keyIndex,bindPhoneActivityStatus);
        boolean isNeedReflush = get(context,KEYT , true);
        save(context, KEYT, false);
        return isNeedReflush;
    }

    /**
     * Same read-and-clear on a separate key. setShowBindingPhoneFlagT sets it back to true for the
     * same status, so the next call returns true once.
     */
    public static boolean getShowBindingPhoneFlag(Context context, String bindPhoneActivityStatus) {
        String key = BINDING_PHONE_FLAG;
        final String KEYT=String.format("%s_%s", key, bindPhoneActivityStatus);
        boolean isNeedReflush = get(context, KEYT, true);
        save(context, KEYT, false);
        return isNeedReflush;
    }

    public static void setShowBindingPhoneFlagT(Context context, String bindPhoneActivityStatus) {
        String key = BINDING_PHONE_FLAG;
        save(context, String.format("%s_%s", key, bindPhoneActivityStatus), true);
    }

    /**
     * Reads, adds one and writes back: a user with no stored count gets 1 on the first call.
     */
    public static void setLoginCount(Context context, String uid) {
        String key = String.format("%s_%s", ACCOUNT_LOGIN_COUNT, uid);
        int count = get(context, key, 0);
        count++;
        SharePreferences.save(context, key, count);

    }

    public static int getLoginCount(Context context, String uid) {
        String key = String.format("%s_%s", ACCOUNT_LOGIN_COUNT, uid);
        int count = get(context, key, 0);
        return count;
    }

    /**
     * The stored count defaults to 1, and the dot shows while the count is at most 3. It therefore
     * disappears after three calls to updateShowMyAccountRedPCount (1 to 2, 3, 4). With no saved
     * account it shows.
     */
    public static boolean isShowMyAccountRedP(Context context) {
        boolean res = true;
        if (getAccount(context) != null) {
            final String KEY = String.format("%s_%s", USERINFO_SHOW_REDPOINT_COUNT, getAccount(context).getName());
            int showTimes = get(context, KEY, 1);
            res = showTimes <= 3;
        }
        return res;
    }

    public static void updateShowMyAccountRedPCount(Context context) {
        if (getAccount(context) != null) {
            final String KEY = String.format("%s_%s", USERINFO_SHOW_REDPOINT_COUNT, getAccount(context).getName());
            int showTimes = get(context, KEY, 1);
            save(context, KEY, (++showTimes));
        }
    }

    /**
     * Keyed per user id; getIsShowGuideTip returns false until true is saved here.
     */
    public static void updateShowGuideTip(Context context, String userId, boolean isShowed) {
        save(context, String.format("%s_%s", IS_SHOW_FLOWATVIEW_GUIDE, userId), isShowed);
    }

    public static boolean getIsShowGuideTip(Context context, String userId) {
        return get(context, String.format("%s_%s", IS_SHOW_FLOWATVIEW_GUIDE, userId), false);
    }

    /**
     * Reads from the default file. The default's type picks the getter, so get(ctx, key, 0) reads
     * an int and get(ctx, key, 0L) a long.
     */
    public static <T> T get(Context context, String key, T default_value) {
        return get(context, SP_FILE_NAME, key, default_value);
    }

    /**
     * A null default or an unsupported type returns the default without reading the file. If the
     * stored value's type differs from the default's, the SharedPreferences getter throws
     * ClassCastException, so a key must always be read with the type it was saved with.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String name, String key, T default_value) {

        SharedPreferences prefs = getSharedPreferences(context, name);
        T value = null;
        if (default_value instanceof Integer) {
            value = (T) Integer.valueOf(prefs.getInt(key, (Integer) default_value));
        } else if (default_value instanceof Long) {
            value = (T) Long.valueOf(prefs.getLong(key, (Long) default_value));
        } else if (default_value instanceof Boolean) {
            value = (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) default_value));
        } else if (default_value instanceof Float) {
            value = (T) Float.valueOf(prefs.getFloat(key, (Float) default_value));
        } else if (default_value instanceof String) {
            value = (T) prefs.getString(key, (String) default_value);
        } else {
            value = default_value;
        }

        return value;
    }

    /**
     * Removes the key from the default file only, not from files written through the name-taking
     * save.
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }
}
