package com.cyvatix.mergeSdk.merge.verify;

import android.text.TextUtils;

import com.cyvatix.mergeSdk.CyvaTixApplication;
import com.cyvatix.mergeSdk.merge.OSUtils;
import com.cyvatix.mergeSdk.merge.SDKTools;
import com.cyvatix.mergeSdk.merge.absSDK;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.OrderParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.utils.EncryptUtils;
import com.cyvatix.mergeSdk.merge.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKVerify {
    private static final String AUTH_URL = "https://";
    private static final String CHANNEL_INFO_URL = "usinit.gamesdk.example/";
    private static final String ACTIVATE = "usactivate.gamesdk.example/";
    private static final String LOGIN_SERVICE = "uslogin.gamesdk.example/";
    private static final String LOGIN_CHANNEL_SERVICE = "ussignin.gamesdk.example/";
    /**
     * HEART_SERVICE and EVENT_SERVICE hold the same host, so heartbeats ("pong"), custom events
     * ("client") and ad states ("adstate") are told apart only by the first path segment.
     */
    private static final String HEART_SERVICE = "usevent.gamesdk.example/";
    private static final String ORDER_SERVICE = "uspay.gamesdk.example/";
    private static final String ORDER_INFO_SERVICE = "usorder.gamesdk.example/";
    private static final String EXTRA_DATA_SERVICE = "usrole.gamesdk.example/";
    private static final String EVENT_SERVICE = "usevent.gamesdk.example/";
    private static final String CHECKPAY_SERVICE = "uscheckpay.gamesdk.example/";


    /**
     * Sends the activation report keyed by the merge channel and its sub-channel. Returns the
     * reply text unparsed, or null if building, signing or posting throws.
     */
    public static String activate() {
        // isSimulator is sent as the string "1" or "0", not a boolean. The emulator check runs
        // before the try, so an exception from it reaches the caller instead of producing the null
        // return; the same placement recurs in every request method below.
        String isEmulator = SDKTools.isEmulator(absSDK.getInstance().getContext()) ? "1" : "0";
        try {
            JSONObject params = new JSONObject();
            params.put("udid", absSDK.getInstance().getUUID());
            params.put("usSdkVersion", absSDK.getInstance().getSDKVersionCode());   // sdk版本号
            params.put("usGameVersion", absSDK.getInstance().getGameVersion());     // 游戏版本号
            params.put("androidId", absSDK.getInstance().getAndroidID());     // androidID
            params.put("oaid", CyvaTixApplication.getOaid());     // oaid
            params.put("imei", absSDK.getInstance().deviceID());
            params.put("brand", SDKTools.getBrand());     // 品牌
            params.put("model", SDKTools.getModel());   // 型号
            params.put("networkType", absSDK.getInstance().getNetWorkState()); // 网络连接类型
            params.put("mac", absSDK.getInstance().getMac());    // mac地址
            params.put("isSimulator", isEmulator);      // 是否模拟器
            params.put("mobileVersion", SDKTools.getVersion());     // 手机系统版本号
            params.put("isWifi", SDKTools.isWifi(absSDK.getInstance().getContext()));    // 是否wifi状态
            params.put("romType", OSUtils.getVersion());    // 系统类型
            params.put("sdkChannelID", absSDK.getInstance().getMergeChannel()); // 渠道
            params.put("subChannelID", absSDK.getInstance().getSubChannelId()); // 子渠道
            params.put("ua", absSDK.getInstance().getUserAgent());
            // The three path segments come from getMergeAppId, getMergeChannel and
            // getSubChannelId, and the same three are repeated in the signed string below; if one
            // place changes without the other, the signature no longer matches the URL path.
            String url = AUTH_URL + ACTIVATE + "usactivate" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getMergeChannel() + "/" + absSDK.getInstance().getSubChannelId();
            LogUtil.d("activateUrl=====>" + url);
            // The signature input is the host-less path, then params.toString(), then the merge
            // app key, lowercased after hashing: "usactivate/100/6/1" + "{...}" + key. params is
            // complete at this point, and any field put after this call would not be covered by
            // sign.
            String sign = EncryptUtils.md5(
                    "usactivate/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getMergeChannel() + "/" + absSDK.getInstance().getSubChannelId()
                            +
                            params + absSDK.getInstance().getMergeAppKey()
            ).toLowerCase();
            LogUtil.e("activateSign=====>" + sign);
            LogUtil.e("activateParams=====>" + params);
            // The reply is passed back unparsed; interpreting it is left to the caller.
            return HttpUtils.httpPost(url, params, sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fetches the channel init reply, sending the same device fields as activate plus isAd.
     * Returns "" when no context is available, the reply text on success, or null if anything in
     * the try throws.
     */
    public static String channelInfo() {
        // Checked first because the emulator check, the Wi-Fi check and getMetaData all take the
        // context; the early return skips the request entirely.
        if (absSDK.getInstance().getContext() == null) {
            LogUtil.e("Context is null, return null");
            return "";
        }
        String isEmulator = SDKTools.isEmulator(absSDK.getInstance().getContext()) ? "1" : "0";
        try {
            JSONObject params = new JSONObject();
            params.put("udid", absSDK.getInstance().getUUID());
            params.put("usSdkVersion", absSDK.getInstance().getSDKVersionCode());   // sdk版本号
            params.put("usGameVersion", absSDK.getInstance().getGameVersion());     // 游戏版本号
            params.put("androidId", absSDK.getInstance().getAndroidID());     // androidID
            params.put("oaid", CyvaTixApplication.getOaid());     // oaid
            params.put("imei", absSDK.getInstance().deviceID());
            params.put("brand", SDKTools.getBrand());     // 品牌
            params.put("model", SDKTools.getModel());   // 型号
            params.put("networkType", absSDK.getInstance().getNetWorkState()); // 网络连接类型
            params.put("mac", absSDK.getInstance().getMac());    // mac地址
            params.put("isSimulator", isEmulator);      // 是否模拟器
            params.put("mobileVersion", SDKTools.getVersion());     // 手机系统版本号
            params.put("isWifi", SDKTools.isWifi(absSDK.getInstance().getContext()));    // 是否wifi状态
            params.put("romType", OSUtils.getVersion());    // 系统类型
            params.put("sdkChannelID", absSDK.getInstance().getMergeChannel()); // 渠道
            params.put("subChannelID", absSDK.getInstance().getSubChannelId()); // 子渠道
            params.put("ua", absSDK.getInstance().getUserAgent());
            // isAd is 1 only when the IMPLEMENTATION_AD meta-data reads exactly "true"; a missing
            // value, "TRUE" or any other text gives 0, and "true".equals tolerates a null value.
            int isAd = "true".equals(SDKTools.getMetaData(absSDK.getInstance().getContext(), "IMPLEMENTATION_AD")) ? 1 : 0;
            params.put("isAd", isAd);   // 是否接入广告
            String url = AUTH_URL + CHANNEL_INFO_URL + "usinit" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getMergeChannel() + "/" + absSDK.getInstance().getSubChannelId();
            LogUtil.d("initUrl=====>" + url);
            String sign = EncryptUtils.md5("usinit/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getMergeChannel() + "/" + absSDK.getInstance().getSubChannelId() + params + absSDK.getInstance().getMergeAppKey()).toLowerCase();
            LogUtil.e("initSign=====>" + sign);
            LogUtil.e("initParams=====>" + params);
            // The reply is logged and then returned as text; nothing here checks its content.
            String result = HttpUtils.httpPost(url, params, sign);
            LogUtil.d("渠道信息 result:" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Verifies a channel login by posting the channel's extension with the device fields to
     * uslogin, then turning the reply into an SDKToken. Every path returns a non-null SDKToken:
     * parseAuthResult on a reply, an empty one if anything throws.
     */
    public static SDKToken auth(String extension) {
        String isEmulator = SDKTools.isEmulator(absSDK.getInstance().getContext()) ? "1" : "0";
        try {
            JSONObject params = new JSONObject();
            params.put("udid", absSDK.getInstance().getUUID());
            params.put("usSdkVersion", absSDK.getInstance().getSDKVersionCode());   // sdk版本号
            params.put("androidId", absSDK.getInstance().getAndroidID());     // androidID
            params.put("oaid", CyvaTixApplication.getOaid());     // oaid
            params.put("imei", absSDK.getInstance().deviceID());
            params.put("brand", SDKTools.getBrand());     // 品牌
            params.put("model", SDKTools.getModel());   // 型号
            params.put("networkType", absSDK.getInstance().getNetWorkState()); // 网络连接类型
            params.put("mac", absSDK.getInstance().getMac());    // mac地址
            params.put("isSimulator", isEmulator);      // 是否模拟器
            params.put("mobileVersion", SDKTools.getVersion());     // 手机系统版本号
            params.put("isWifi", SDKTools.isWifi(absSDK.getInstance().getContext()));    // 是否wifi状态
            params.put("romType", OSUtils.getVersion());    // 系统类型
            params.put("extension", extension);     // 渠道的extension
            params.put("sdkChannelID", absSDK.getInstance().getMergeChannel()); // 渠道
            params.put("subChannelID", absSDK.getInstance().getSubChannelId()); // 子渠道
            params.put("ua", absSDK.getInstance().getUserAgent());
            // The path uses the login SDK channel pair (getSdkChannelID, getSubSdkChannel), while
            // the body's sdkChannelID still carries getMergeChannel, so the two can differ in one
            // request.
            String url = AUTH_URL + LOGIN_SERVICE + "uslogin" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSdkChannelID() + "/" + absSDK.getInstance().getSubSdkChannel();
            LogUtil.d("usLoginUrl=====>" + url);
            // param repeats the path without the host so the signature covers exactly the segments
            // in url; a change to one must be mirrored in the other.
            String param = "uslogin" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSdkChannelID() + "/" + absSDK.getInstance().getSubSdkChannel();
            String sign = EncryptUtils.md5(param + params +
                    absSDK.getInstance().getMergeAppKey()).toLowerCase();
            LogUtil.e("usLoginParams=====>" + params);
            String result = HttpUtils.httpPost(url, params, sign);
            // A null or empty reply is handled inside parseAuthResult, which maps it to an empty
            // SDKToken.
            return parseAuthResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SDKToken();
    }

    /**
     * Account-and-password sign-in: params is JSON text holding user and pwd, which are copied
     * into the request and posted to ussignin under the same channel pair as auth. Returns the
     * parsed SDKToken, or an empty one on any failure.
     */
    public static SDKToken auth6kw(String params) {
        String isEmulator = SDKTools.isEmulator(absSDK.getInstance().getContext()) ? "1" : "0";
        try {
            // Malformed text makes the JSONObject constructor throw, and getString throws when
            // user or pwd is absent; both land in the catch below and yield an empty SDKToken
            // without any request being made.
            JSONObject data = new JSONObject(params);
            JSONObject p = new JSONObject();
            p.put("udid", absSDK.getInstance().getUUID());
            p.put("usSdkVersion", absSDK.getInstance().getSDKVersionCode());   // sdk版本号
            p.put("androidId", absSDK.getInstance().getAndroidID());     // androidID
            p.put("oaid", CyvaTixApplication.getOaid());     // oaid
            p.put("imei", absSDK.getInstance().deviceID());
            p.put("brand", SDKTools.getBrand());     // 品牌
            p.put("model", SDKTools.getModel());   // 型号
            p.put("networkType", absSDK.getInstance().getNetWorkState()); // 网络连接类型
            p.put("mac", absSDK.getInstance().getMac());    // mac地址
            p.put("isSimulator", isEmulator);      // 是否模拟器
            p.put("mobileVersion", SDKTools.getVersion());     // 手机系统版本号
            p.put("isWifi", SDKTools.isWifi(absSDK.getInstance().getContext()));    // 是否wifi状态
            p.put("romType", OSUtils.getVersion());    // 系统类型
            p.put("user", data.getString("user"));
            p.put("pwd", data.getString("pwd"));
            p.put("sdkChannelID", absSDK.getInstance().getMergeChannel()); // 渠道
            p.put("subChannelID", absSDK.getInstance().getSubChannelId()); // 子渠道
            p.put("ua", absSDK.getInstance().getUserAgent());
            String url = AUTH_URL + LOGIN_CHANNEL_SERVICE + "ussignin" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSdkChannelID() + "/" + absSDK.getInstance().getSubSdkChannel();
            LogUtil.d("usSignInUrl=====>" + url);
            String param = "ussignin" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSdkChannelID() + "/" + absSDK.getInstance().getSubSdkChannel();
            String sign = EncryptUtils.md5(param + p +
                    absSDK.getInstance().getMergeAppKey()).toLowerCase();
            // the password is masked in the logged copy
            JSONObject logParams = new JSONObject(p.toString());
            // The masked copy is a reparse of p's text, so replacing pwd here leaves p itself
            // untouched.
            logParams.put("pwd", "******");
            LogUtil.e("usSignInParams=====>" + logParams);
            // p, not logParams, is posted, so the body carries the real pwd that sign was computed
            // over.
            String result = HttpUtils.httpPost(url, p, sign);
            return parseAuthResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SDKToken();
    }


    /**
     * Reports role and server data for the current user. The target channel pair depends on the
     * login type; the reply text is returned, or a fixed failure message if anything in the try
     * throws.
     */
    public static String submitExtraData(UserExtraData data) {
        String isEmulator = SDKTools.isEmulator(absSDK.getInstance().getContext()) ? "1" : "0";
        // This runs before the try and overwrites the caller's UserExtraData userID with the
        // singleton's current user id, so any id the caller set is replaced and the object stays
        // changed after the call. A null data throws to the caller rather than returning the
        // failure message.
        data.setUserID(absSDK.getInstance().getUserID());
        try {
            JSONObject params = new JSONObject();
            params.put("udid", absSDK.getInstance().getUUID());
            params.put("usSdkVersion", absSDK.getInstance().getSDKVersionCode());   // sdk版本号
            params.put("androidId", absSDK.getInstance().getAndroidID());     // androidID
            params.put("oaid", CyvaTixApplication.getOaid());     // oaid
            params.put("imei", absSDK.getInstance().deviceID());
            params.put("brand", SDKTools.getBrand());     // 品牌
            params.put("model", SDKTools.getModel());   // 型号
            params.put("networkType", absSDK.getInstance().getNetWorkState()); // 网络连接类型
            params.put("mac", absSDK.getInstance().getMac());    // mac地址
            params.put("isSimulator", isEmulator);      // 是否模拟器
            params.put("mobileVersion", SDKTools.getVersion());     // 手机系统版本号
            params.put("isWifi", SDKTools.isWifi(absSDK.getInstance().getContext()));    // 是否wifi状态
            params.put("romType", OSUtils.getVersion());    // 系统类型
            params.put("sdkChannelID", absSDK.getInstance().getMergeChannel()); // 渠道
            params.put("subChannelID", absSDK.getInstance().getSubChannelId()); // 子渠道
            params.put("token", absSDK.getInstance().getToken());
            params.put("dataType", data.getDataType());
            params.put("userID", data.getUserID());
            params.put("payLevel", data.getPayLevel());
            params.put("roleID", data.getRoleID());
            params.put("roleName", data.getRoleName());
            params.put("roleLevel", data.getRoleLevel());
            // The key roleCreateTime is filled from getRoleCTime; the key and the getter are named
            // differently, so keep the key when renaming either.
            params.put("roleCreateTime", data.getRoleCTime());
            params.put("serverID", data.getServerID());
            params.put("serverName", data.getServerName());
            params.put("ua", absSDK.getInstance().getUserAgent());
            String result = "";
            String url = "";
            // Account-password logins address and sign with the merge channel pair; other logins
            // use the login SDK channel pair. The branches are otherwise identical, and in each
            // the signed prefix must match the URL path exactly.
            if (absSDK.getInstance().isAccountPwdLogin()) {
                url = AUTH_URL + EXTRA_DATA_SERVICE + "usrole" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getMergeChannel() + "/" + absSDK.getInstance().getSubChannelId();
                LogUtil.d("usRoleUrl=====>" + url);
                String sign = EncryptUtils.md5("usrole" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getMergeChannel() + "/" + absSDK.getInstance().getSubChannelId() + params + absSDK.getInstance().getMergeAppKey()).toLowerCase();
                LogUtil.e("usRoleParams=====>" + params);
                result = HttpUtils.httpPost(url, params, sign);
            } else {
                url = AUTH_URL + EXTRA_DATA_SERVICE + "usrole" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSdkChannelID() + "/" + absSDK.getInstance().getSubSdkChannel();
                LogUtil.d("usRoleUrl=====>" + url);
                String sign = EncryptUtils.md5("usrole" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSdkChannelID() + "/" + absSDK.getInstance().getSubSdkChannel() + params + absSDK.getInstance().getMergeAppKey()).toLowerCase();
                LogUtil.e("usRoleParams=====>" + params);
                result = HttpUtils.httpPost(url, params, sign);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when something in the try throws. The message reads "submitting role info
        // failed", and callers receive it in the same String slot as a server reply.
        return "提交角色信息失败!!";
    }

    /**
     * Places a payment order: the body comes from gentraOrderParam plus isSimulator, and the path
     * uses the sign-in channel pair. Returns the reply text, or the fixed "order failed" message
     * if anything throws.
     */
    public static String order(OrderParams orderParams) {
        String isEmulator = SDKTools.isEmulator(absSDK.getInstance().getContext()) ? "1" : "0";
        String result = "";
        try {
            JSONObject params = gentraOrderParam(orderParams);
            // gentraOrderParam does not add isSimulator, so it is put here, before the signature
            // is computed, which keeps it covered by sign.
            params.put("isSimulator", isEmulator);      // 是否模拟器
            // This logs the OrderParams object through its toString, not the JSON body actually
            // sent.
            LogUtil.e("orderParams=====>" + orderParams);
            // Here url is only the path; it serves both as the URL suffix and as the signed
            // prefix, which keeps the two aligned by construction.
            String url = "uspay" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSignInSdkChannelID() + "/" + absSDK.getInstance().getSignInSubChannelID();
            String orderUrl = AUTH_URL + ORDER_SERVICE + url;
            LogUtil.d("usPayUrl=====>" + orderUrl);
            String sign = EncryptUtils.md5(url + params + absSDK.getInstance().getMergeAppKey()).toLowerCase();
            result = HttpUtils.httpPost(orderUrl, params, sign);
        } catch (Exception e) {
            e.printStackTrace();
            // Replaces whatever result held, so any exception yields the fixed failure text rather
            // than an empty string.
            result = "下单失败..";
        }
        return result;
    }

    /**
     * Builds the order body shared by order, reading token and channel values from the singleton
     * at call time. It declares JSONException rather than catching it, so the caller's catch
     * handles failures; isSimulator is left for the caller to add.
     */
    protected static JSONObject gentraOrderParam(OrderParams orderParams) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("udid", absSDK.getInstance().getUUID());
        params.put("usSdkVersion", absSDK.getInstance().getSDKVersionCode());   // sdk版本号
        params.put("androidId", absSDK.getInstance().getAndroidID());     // androidID
        params.put("oaid", CyvaTixApplication.getOaid());     // oaid
        params.put("imei", absSDK.getInstance().deviceID());
        params.put("brand", SDKTools.getBrand());     // 品牌
        params.put("model", SDKTools.getModel());   // 型号
        params.put("networkType", absSDK.getInstance().getNetWorkState()); // 网络连接类型
        params.put("mac", absSDK.getInstance().getMac());    // mac地址
        params.put("mobileVersion", SDKTools.getVersion());     // 手机系统版本号
        params.put("isWifi", SDKTools.isWifi(absSDK.getInstance().getContext()));    // 是否wifi状态
        params.put("romType", OSUtils.getVersion());    // 系统类型
        params.put("sdkChannelID", absSDK.getInstance().getMergeChannel()); // 渠道
        params.put("subChannelID", absSDK.getInstance().getSubChannelId()); // 子渠道
        params.put("uid", orderParams.getUid());
        params.put("nums", orderParams.getNums());      // 商品个数
        params.put("money", orderParams.getMoney());
        params.put("total", orderParams.getTotal());    // 总价格
        params.put("payLevel", orderParams.getPayLevel());
        params.put("gameOrder", orderParams.getGameOrder());
        params.put("productID", orderParams.getProductID());
        params.put("productName", orderParams.getProductName());
        params.put("roleID", orderParams.getRoleID());    // 角色ID
        params.put("roleName", orderParams.getRoleName());
        params.put("roleLevel", orderParams.getRoleLevel());
        params.put("serverID", orderParams.getServerID());
        params.put("serverName", orderParams.getServerName());
        params.put("token", absSDK.getInstance().getToken());
        params.put("notifyUrl", orderParams.getNotifyUrl());
        params.put("extension", orderParams.getExtension());
        params.put("ua", absSDK.getInstance().getUserAgent());
        // ysdkLoginData is added only when the merge channel is the string "15" and the SDK
        // channel id is the number 15; both must hold, so merge "15" with SDK id 6 omits it.
        if ("15".equals(absSDK.getInstance().getMergeChannel()) && 15 == absSDK.getInstance().getSdkChannelID()) {
            params.put("ysdkLoginData", orderParams.getYsdkLoginData());
        }
        // The same two-sided check for 6 adds channelInfo from getThridChannelKey under its fixed
        // key.
        if ("6".equals(absSDK.getInstance().getMergeChannel()) && 6 == absSDK.getInstance().getSdkChannelID()) {
            params.put("channelInfo", absSDK.getInstance().getThridChannelKey("vivoChannelInfo"));
        }
        return params;
    }

    /**
     * Requests order information for the merge order id, which is sent under the key orderInfo,
     * using the sign-in channel pair like order. The body is built inline with isSimulator
     * included. Returns the reply text, or the fixed "order failed" message if anything throws.
     */
    public static String orderInfo(OrderParams orderParams) {
        String isEmulator = SDKTools.isEmulator(absSDK.getInstance().getContext()) ? "1" : "0";
        LogUtil.e("orderInfoParams:" + orderParams);
        try {
            JSONObject params = new JSONObject();
            params.put("udid", absSDK.getInstance().getUUID());
            params.put("usSdkVersion", absSDK.getInstance().getSDKVersionCode());   // sdk版本号
            params.put("androidId", absSDK.getInstance().getAndroidID());     // androidID
            params.put("oaid", CyvaTixApplication.getOaid());     // oaid
            params.put("imei", absSDK.getInstance().deviceID());
            params.put("brand", SDKTools.getBrand());     // 品牌
            params.put("model", SDKTools.getModel());   // 型号
            params.put("networkType", absSDK.getInstance().getNetWorkState()); // 网络连接类型
            params.put("mac", absSDK.getInstance().getMac());    // mac地址
            params.put("isSimulator", isEmulator);      // 是否模拟器
            params.put("mobileVersion", SDKTools.getVersion());     // 手机系统版本号
            params.put("isWifi", SDKTools.isWifi(absSDK.getInstance().getContext()));    // 是否wifi状态
            params.put("romType", OSUtils.getVersion());    // 系统类型
            params.put("sdkChannelID", absSDK.getInstance().getMergeChannel()); // 渠道
            params.put("subChannelID", absSDK.getInstance().getSubChannelId()); // 子渠道
            params.put("token", absSDK.getInstance().getToken());
            params.put("orderInfo", orderParams.getMergeOrder());
            params.put("ua", absSDK.getInstance().getUserAgent());
            // These checks repeat those in gentraOrderParam; a channel-specific field added there
            // has to be added here too for both requests to carry it.
            if ("15".equals(absSDK.getInstance().getMergeChannel()) && 15 == absSDK.getInstance().getSdkChannelID()) {
                params.put("ysdkLoginData", orderParams.getYsdkLoginData());
            }
            if ("6".equals(absSDK.getInstance().getMergeChannel()) && 6 == absSDK.getInstance().getSdkChannelID()) {
                params.put("channelInfo", absSDK.getInstance().getThridChannelKey("vivoChannelInfo"));
            }
            String url = "usorder" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSignInSdkChannelID() + "/" + absSDK.getInstance().getSignInSubChannelID();
            String orderUrl = AUTH_URL + ORDER_INFO_SERVICE + url;
            LogUtil.d("usOrderUrl=====>" + orderUrl);
            String sign = EncryptUtils.md5(url + params + absSDK.getInstance().getMergeAppKey()).toLowerCase();
            String result = HttpUtils.httpPost(orderUrl, params, sign);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "下单失败..";
    }


    /**
     * Asks uscheckpay about the payment state of orderID, addressing and signing with the pay
     * channel pair. Returns the reply text, or "" if anything throws.
     */
    public static String payNotify(String orderID, int payState) {
        String isEmulator = SDKTools.isEmulator(absSDK.getInstance().getContext()) ? "1" : "0";
        String result = "";
        try {
            JSONObject params = new JSONObject();
            // This check compares the merge channel with the sign-in SDK channel id, not
            // getSdkChannelID as gentraOrderParam does. payState is sent only inside extension in
            // this case; otherwise it is not sent at all and extension is the empty string.
            if ("15".equals(absSDK.getInstance().getMergeChannel()) && 15 == absSDK.getInstance().getSignInSdkChannelID()) {
                JSONObject extension = new JSONObject();
                extension.put("payState", payState);
                extension.put("ysdkLoginData", absSDK.getInstance().getYsdkData());
                // extension is stored as JSON text, not as a nested object, so the outer body
                // carries it escaped, as in "extension":"{\"payState\":1,...}".
                params.put("extension", extension.toString());
            } else {
                params.put("extension", "");
            }
            params.put("udid", absSDK.getInstance().getUUID());
            params.put("androidId", absSDK.getInstance().getAndroidID());     // androidID
            params.put("oaid", CyvaTixApplication.getOaid());     // oaid
            params.put("imei", absSDK.getInstance().deviceID());
            params.put("brand", SDKTools.getBrand());     // 品牌
            params.put("model", SDKTools.getModel());   // 型号
            params.put("networkType", absSDK.getInstance().getNetWorkState()); // 网络连接类型
            params.put("mac", absSDK.getInstance().getMac());    // mac地址
            params.put("isSimulator", isEmulator);      // 是否模拟器
            params.put("mobileVersion", SDKTools.getVersion());     // 手机系统版本号
            params.put("isWifi", SDKTools.isWifi(absSDK.getInstance().getContext()));    // 是否wifi状态
            params.put("romType", OSUtils.getVersion());    // 系统类型
            params.put("usSdkVersion", absSDK.getInstance().getSDKVersionCode());   // sdk版本号
            params.put("sdkChannelID", absSDK.getInstance().getMergeChannel()); // 渠道
            params.put("subChannelID", absSDK.getInstance().getSubChannelId()); // 子渠道
            params.put("orderID", orderID);
            params.put("ua", absSDK.getInstance().getUserAgent());
            // The pay channel pair used here may differ from the sign-in pair used by order and
            // orderInfo for the same purchase.
            String url = "uscheckpay" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getPaySdkChannelID() + "/" + absSDK.getInstance().getPaySubChannelID();
            String creditUrl = AUTH_URL + CHECKPAY_SERVICE + url;
            LogUtil.d("usCheckPayUrl=====>" + creditUrl);
            String sign = EncryptUtils.md5(url + params + absSDK.getInstance().getMergeAppKey()).toLowerCase();
            LogUtil.e("usCheckPayUrlParams=====>" + params);
            result = HttpUtils.httpPost(creditUrl, params, sign);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Reports a custom event. Unlike most requests here, the body has no udid, sdkChannelID or
     * subChannelID. The route follows the login type, as in submitExtraData. Returns the reply
     * text, or a fixed failure message if anything throws.
     */
    public static String submitEvent(String eventID, String uid, String roleID, String eventData) {
        String isEmulator = SDKTools.isEmulator(absSDK.getInstance().getContext()) ? "1" : "0";
        LogUtil.e("event:" + eventData);
        try {
            JSONObject params = new JSONObject();
            params.put("eventId", eventID);
            params.put("uid", uid);
            params.put("roleID", roleID);     // 角色ID
            // eventData is put as a string; if it holds JSON text, it travels escaped inside the
            // outer object rather than as nested fields.
            params.put("data", eventData);     // 事件数据
            params.put("ua", absSDK.getInstance().getUserAgent());
            params.put("androidId", absSDK.getInstance().getAndroidID());     // androidID
            params.put("oaid", CyvaTixApplication.getOaid());     // oaid
            params.put("imei", absSDK.getInstance().deviceID());
            params.put("brand", SDKTools.getBrand());     // 品牌
            params.put("model", SDKTools.getModel());   // 型号
            params.put("networkType", absSDK.getInstance().getNetWorkState()); // 网络连接类型
            params.put("mac", absSDK.getInstance().getMac());    // mac地址
            params.put("isSimulator", isEmulator);      // 是否模拟器
            params.put("usSdkVersion", absSDK.getInstance().getSDKVersionCode());   // sdk版本号
            params.put("mobileVersion", SDKTools.getVersion());     // 手机系统版本号
            params.put("isWifi", SDKTools.isWifi(absSDK.getInstance().getContext()));    // 是否wifi状态

            params.put("romType", OSUtils.getVersion());    // 系统类型
            String result = "";
            String url = "";
            // Account-password logins use the merge channel pair in both URL and signature; other
            // logins use the login SDK channel pair.
            if (absSDK.getInstance().isAccountPwdLogin()) {
                url = AUTH_URL + EVENT_SERVICE + "client" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getMergeChannel() + "/" + absSDK.getInstance().getSubChannelId();
                LogUtil.d("usEventUrl=====>" + url);
                String sign = EncryptUtils.md5("client" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getMergeChannel() + "/" + absSDK.getInstance().getSubChannelId() + params + absSDK.getInstance().getMergeAppKey()).toLowerCase();
                LogUtil.e("usEventParams=====>" + params);
                result = HttpUtils.httpPost(url, params, sign);
            } else {
                url = AUTH_URL + EVENT_SERVICE + "client" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSdkChannelID() + "/" + absSDK.getInstance().getSubSdkChannel();
                LogUtil.d("usEventUrl=====>" + url);
                String sign = EncryptUtils.md5("client" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSdkChannelID() + "/" + absSDK.getInstance().getSubSdkChannel() + params + absSDK.getInstance().getMergeAppKey()).toLowerCase();
                LogUtil.e("usEventParams=====>" + params);
                result = HttpUtils.httpPost(url, params, sign);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message reads "custom event report failed" and is returned in the same String slot
        // as a server reply.
        return "上报自定义事件失败!!";
    }


    /**
     * Sends one heartbeat for the current user, with role and server fields when ud is given. The
     * route follows the login type; returns the reply text or a fixed failure message.
     */
    public static String upHeart(UserExtraData ud) {
        String isEmulator = SDKTools.isEmulator(absSDK.getInstance().getContext()) ? "1" : "0";
        try {
            JSONObject params = new JSONObject();
            // With a null ud, only user, token and device fields are sent; the role and server
            // keys are absent rather than null.
            if (ud != null) {
                params.put("serverID", ud.getServerID());     // 区服信息
                params.put("serverName", ud.getServerName());     // 区服信息
                params.put("roleID", ud.getRoleID());     // 角色信息
                params.put("roleName", ud.getRoleName());     // 角色信息
                params.put("roleLevel", ud.getRoleLevel());     // 角色信息
                params.put("payLevel", ud.getPayLevel());
            }
            params.put("uid", absSDK.getInstance().getUserID());     // 用户uid
            params.put("token", absSDK.getInstance().getToken());     // 用户token
            // times is the constant 60 on every call; this method sends a single heartbeat and
            // schedules nothing itself.
            params.put("times", 60);
            params.put("ua", absSDK.getInstance().getUserAgent());
            params.put("androidId", absSDK.getInstance().getAndroidID());     // androidID
            params.put("oaid", CyvaTixApplication.getOaid());     // oaid
            params.put("imei", absSDK.getInstance().deviceID());
            params.put("brand", SDKTools.getBrand());     // 品牌
            params.put("model", SDKTools.getModel());   // 型号
            params.put("networkType", absSDK.getInstance().getNetWorkState()); // 网络连接类型
            params.put("mac", absSDK.getInstance().getMac());    // mac地址
            params.put("isSimulator", isEmulator);      // 是否模拟器
            params.put("mobileVersion", SDKTools.getVersion());     // 手机系统版本号
            params.put("usSdkVersion", absSDK.getInstance().getSDKVersionCode());   // sdk版本号
            params.put("isWifi", SDKTools.isWifi(absSDK.getInstance().getContext()));    // 是否wifi状态
            params.put("romType", OSUtils.getVersion());

            String result = "";
            String url = "";
            // Same routing rule as submitEvent: the merge channel pair for account-password
            // logins, otherwise the login SDK channel pair.
            if (absSDK.getInstance().isAccountPwdLogin()) {
                url = AUTH_URL + HEART_SERVICE + "pong" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getMergeChannel() + "/" + absSDK.getInstance().getSubChannelId();
                LogUtil.d("upHeart=====>" + url);
                String sign = EncryptUtils.md5("pong" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getMergeChannel() + "/" + absSDK.getInstance().getSubChannelId() + params + absSDK.getInstance().getMergeAppKey()).toLowerCase();
                LogUtil.e("upHeart=====>" + params);
                result = HttpUtils.httpPost(url, params, sign);
            } else {
                url = AUTH_URL + HEART_SERVICE + "pong" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSdkChannelID() + "/" + absSDK.getInstance().getSubSdkChannel();
                LogUtil.d("upHeart=====>" + url);
                String sign = EncryptUtils.md5("pong" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getSdkChannelID() + "/" + absSDK.getInstance().getSubSdkChannel() + params + absSDK.getInstance().getMergeAppKey()).toLowerCase();
                LogUtil.e("upHeart=====>" + params);
                result = HttpUtils.httpPost(url, params, sign);
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message reads "heartbeat report failed" and is returned in place of a reply.
        return "上报心跳接口失败!!";
    }

    /**
     * Reports a reward video ad state (onAdOpen, onAdRewarded, onAdClose, ...) for the ad request
     * requestId. Sent on its own thread, since the ad callbacks run on the main thread and ignore
     * the reply.
     */
    public static void submitADState(final String requestId, final String state) {
        // Each call starts a new thread, and the method returns at once. The reply is only logged
        // and exceptions are only printed, so the caller learns nothing about the outcome. The
        // path always uses the merge channel pair, whatever the login type.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every singleton value, including user id and token, is read on the worker
                // thread, so it reflects the state when the thread runs, not when submitADState
                // was called.
                String isEmulator = SDKTools.isEmulator(absSDK.getInstance().getContext()) ? "1" : "0";
                try {
                    JSONObject params = new JSONObject();
                    params.put("requestId", requestId);
                    params.put("state", state);
                    params.put("uid", absSDK.getInstance().getUserID());
                    params.put("token", absSDK.getInstance().getToken());
                    params.put("udid", absSDK.getInstance().getUUID());
                    params.put("ua", absSDK.getInstance().getUserAgent());
                    params.put("androidId", absSDK.getInstance().getAndroidID());     // androidID
                    params.put("oaid", CyvaTixApplication.getOaid());     // oaid
                    params.put("imei", absSDK.getInstance().deviceID());
                    params.put("brand", SDKTools.getBrand());     // 品牌
                    params.put("model", SDKTools.getModel());   // 型号
                    params.put("networkType", absSDK.getInstance().getNetWorkState()); // 网络连接类型
                    params.put("mac", absSDK.getInstance().getMac());    // mac地址
                    params.put("isSimulator", isEmulator);      // 是否模拟器
                    params.put("usSdkVersion", absSDK.getInstance().getSDKVersionCode());   // sdk版本号
                    params.put("mobileVersion", SDKTools.getVersion());     // 手机系统版本号
                    params.put("isWifi", SDKTools.isWifi(absSDK.getInstance().getContext()));    // 是否wifi状态
                    params.put("romType", OSUtils.getVersion());    // 系统类型
                    // The adstate prefix on the EVENT_SERVICE host; path is reused unchanged as
                    // the signed prefix.
                    String path = "adstate" + "/" + absSDK.getInstance().getMergeAppId() + "/" + absSDK.getInstance().getMergeChannel() + "/" + absSDK.getInstance().getSubChannelId();
                    String url = AUTH_URL + EVENT_SERVICE + path;
                    LogUtil.d("adStateUrl=====>" + url);
                    String sign = EncryptUtils.md5(path + params + absSDK.getInstance().getMergeAppKey()).toLowerCase();
                    LogUtil.e("adStateParams=====>" + params);
                    String result = HttpUtils.httpPost(url, params, sign);
                    LogUtil.d("adState result:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Turns a login reply into an SDKToken. It returns an empty token for no reply or unparsable
     * JSON, a message-only token when code is not 1, and a full token otherwise.
     */
    private static SDKToken parseAuthResult(String result) {
        // A null or empty reply returns an empty token without attempting to parse it.
        if (result == null || TextUtils.isEmpty(result)) {
            return new SDKToken();
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing code defaults to 0 and counts as failure; only code 1 succeeds.
            // {"code":0,"msg":"x"} gives SDKToken("x"), and {"code":2} gives the default message,
            // which reads "verification error".
            int state = jsonObject.optInt("code", 0);
            if (state != 1) {
                String msg = jsonObject.optString("msg", "验证异常");
                LogUtil.e("auth failed. state = " + state + "; msg = " + msg);
                return new SDKToken(msg);
            }
            JSONObject data = jsonObject.optJSONObject("data");
            // Each missing field falls back to a default: ids become "0", names, token and
            // extension become "", and times and flags become 0.
            // {"code":1,"data":{"userID":"42","token":"t"}} gives uid "42", channelID "0",
            // sdkUserID "0", token "t" and loginTime 0.
            String channelID = data.optString("channelId", "0");
            String uid = data.optString("userID", "0");
            String sdkUserID = data.optString("sdkUserID", "0");
            String username = data.optString("username", "");
            String sdkUsername = data.optString("sdkUserName", "");
            String token = data.optString("token", "");
            int loginTime = data.optInt("loginTime", 0);
            int regTime = data.optInt("regTime", 0);
            int isReg = data.optInt("isReg", 0);
            int isNextDayLogin = data.optInt("isNextDayLogin", 0);
            String extension = data.optString("extension", "");
            // The constructor arguments are positional; swapping two of the String values would
            // still compile but would store them in the wrong fields.
            return new SDKToken(channelID, uid, sdkUserID, username, sdkUsername, token, loginTime, regTime, isReg, isNextDayLogin, extension);
        } catch (JSONException e) {
            // Malformed JSON lands here and falls through to the empty SDKToken below.
            e.printStackTrace();
        }
        return new SDKToken();
    }

}
