/*
 * Sends the SDK's activity, gift, user-centre and phone-binding requests to one backend endpoint
 * and returns the parsed reply. Each method follows the same path. It reads the app id, app key
 * and device UUID from static BaseInfo fields and the channel from the BaseInfo instance held by
 * ControlCenter, then puts an emulator flag and the caller's user or role fields into a
 * JSONObject. It signs that JSONObject with CommonFunctionUtils.getSignString, posts a form of
 * service, appid, sdkVersion, data and sign through HttpConnectionUtil, and copies the reply's
 * state and data objects into a new HttpResultData. The class declares no fields of its own, so
 * calls do not depend on each other's order.
 */
package com.cyvatix.sdk.inner.service;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.HG6KWUserExtraData;
import com.cyvatix.sdk.inner.base.InitInfo;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpConnectionUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.net.HttpUtility;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RedBagService extends HttpUtility {

    /**
     * Requests sdk.activity.userGain for the role in the argument and returns the reply; if
     * anything in the try block throws, such as a null argument, a failed post or a reply that is
     * not JSON, the stack trace is printed and the untouched HttpResultData made on the next line
     * is returned, so callers learn of failure from empty state and data rather than from an
     * exception.
     */
    public HttpResultData getUserGain(HG6KWUserExtraData hg6KWUserExtraData) {
        HttpResultData result = new HttpResultData();
        try {
            // The instance is only needed for gChannnel; app key, app id and UUID are read as
            // static fields of BaseInfo.
            BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
            String gAppKey = BaseInfo.gAppKey;
            String gAppId = BaseInfo.gAppId;
            String uid = hg6KWUserExtraData.getUid();
            String username = hg6KWUserExtraData.getUserName();
            String channel = baseInfo.gChannnel;
            String imeiCode = BaseInfo.UUID;
            String roleId = hg6KWUserExtraData.getRoleID();
            // The flag travels as the string "1" on an emulator and "0" otherwise, not as a JSON
            // boolean.
            String isSimulator = CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext()) ? "1" : "0";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isEmulator",isSimulator);
            jsonObject.put("uid",uid);
            jsonObject.put("username",username);

            jsonObject.put("channel", channel);
            jsonObject.put("imeiCode", imeiCode);
            jsonObject.put("roleId", roleId);

            jsonObject.put("createTime", hg6KWUserExtraData.getRoleCTime());
            jsonObject.put("serverId", hg6KWUserExtraData.getServerID());
            jsonObject.put("roleLevel", hg6KWUserExtraData.getRoleLV());
            jsonObject.put("uid", hg6KWUserExtraData.getUid());
            String service = "sdk.activity.userGain";
            // The sign is derived from the service name, app id, app key and the JSON, so every
            // field has to be in jsonObject before this call and nothing may be added afterwards.
            String sign = CommonFunctionUtils.getSignString(service, gAppId, gAppKey, jsonObject);

            Map<String, String> map = new HashMap<String, String>();
            map.put("service", service);
            map.put("appid", gAppId);
            map.put("sdkVersion", "V1.0.0");
            // The whole JSON payload goes as one string field because the form map only holds
            // strings; the server receives data and sign side by side.
            map.put("data", jsonObject.toString());
            map.put("sign", sign);
            LogUtil.d("getUserGain map:" + map);
            String resultStr = HttpConnectionUtil.getHttp().postRequset("https://sdk-api.example", map);
            LogUtil.d("getUserGain resultStr:" + resultStr);
            // A reply that is not a JSON object makes this constructor throw, which sends control
            // to the catch and yields the empty result.
            JSONObject resultJsonObject = new JSONObject(resultStr);
            // optJSONObject returns null when the key is absent or not an object, so state or data
            // can be null even when no exception occurred.
            result.state = resultJsonObject.optJSONObject("state");
            result.data = resultJsonObject.optJSONObject("data");
            LogUtil.i("getUserGain result: " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //获取活动奖励
    public HttpResultData getReward(HG6KWUserExtraData hg6KWUserExtraData, int rewardType, int rewardId) {
        // Claims an activity reward through sdk.activity.getReward, sending the role's identity,
        // level, name, creation time, server id and name, the channel, the device id, the
        // extendstr value and the caller's rewardType and rewardId, which are stored as JSON
        // numbers; failures end in the same empty result as getUserGain.
        HttpResultData result = new HttpResultData();
        try {
            BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
            String gAppKey = BaseInfo.gAppKey;
            String gAppId = BaseInfo.gAppId;


            String uid = hg6KWUserExtraData.getUid();
            String username = hg6KWUserExtraData.getUserName();
            String roleName = hg6KWUserExtraData.getRoleName();
            String roleId = hg6KWUserExtraData.getRoleID();
            String roleLv = hg6KWUserExtraData.getRoleLV();
            String serverId = hg6KWUserExtraData.getServerID();
            String serverName = hg6KWUserExtraData.getServerName();
            String channel = baseInfo.gChannnel;
            String imeiCode = BaseInfo.UUID;
            // The trailing underscore is needed because extends is a Java keyword; on the wire the
            // key is plain "extends".
            String extends_ = hg6KWUserExtraData.getExtendstr();
            String isSimulator = CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext()) ? "1" : "0";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isEmulator",isSimulator);
            jsonObject.put("uid", uid);
            jsonObject.put("username", username);
            jsonObject.put("roleId", roleId);

            jsonObject.put("roleLevel", roleLv);
            jsonObject.put("roleName", roleName);
            jsonObject.put("createTime", hg6KWUserExtraData.getRoleCTime());
            jsonObject.put("channel", channel);
            jsonObject.put("imeiCode", imeiCode);
            jsonObject.put("extends", extends_);

            jsonObject.put("rewardType", rewardType);
            jsonObject.put("rewardId", rewardId);
            jsonObject.put("serverId", serverId);
            jsonObject.put("serverName", serverName);
            // This log line shows the payload before signing, so it contains every field that goes
            // into data.
            LogUtil.i("getReward: " + jsonObject.toString());
            String service = "sdk.activity.getReward";
            String sign = CommonFunctionUtils.getSignString(service, gAppId, gAppKey, jsonObject);

            Map<String, String> map = new HashMap<String, String>();
            map.put("service", service);
            map.put("appid", gAppId);
            map.put("sdkVersion", "V1.0.0");
            map.put("data", jsonObject.toString());
            map.put("sign", sign);

            LogUtil.i("map: " + map);
            String resultStr = HttpConnectionUtil.getHttp().postRequset("https://sdk-api.example", map);
            LogUtil.i("resultStr: " + resultStr);

            JSONObject resultJsonObject = new JSONObject(resultStr);
            result.state = resultJsonObject.optJSONObject("state");
            result.data = resultJsonObject.optJSONObject("data");
            // The whole reply object is logged here, not just the state and data kept in result.
            LogUtil.i("getUserGain result1: " + resultJsonObject.toString());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //用户中心
    public HttpResultData getMyUserInfo(LoginResult loginResult, String service) {
        // Sends the same small payload (uuid, username, channel, device id and emulator flag) to
        // whatever service name the caller passes, and that same string is used both for the sign
        // and for the service form field, so the two always match.
        HttpResultData result = new HttpResultData();
        try {
            BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
            String gAppKey = BaseInfo.gAppKey;
            String gAppId = BaseInfo.gAppId;

            // Both the uuid field and imeiCode carry BaseInfo.UUID; only username comes from
            // loginResult.
            String uid = BaseInfo.UUID;
            // A null loginResult throws here and the caller gets the empty result from the catch.
            String username = loginResult.getUsername();

            String channel = baseInfo.gChannnel;
            String imeiCode = BaseInfo.UUID;
            String isSimulator = CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext()) ? "1" : "0";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isEmulator", isSimulator);
            jsonObject.put("uuid", uid);
            jsonObject.put("username", username);

            jsonObject.put("channel", channel);
            jsonObject.put("imeiCode", imeiCode);
            String sign = CommonFunctionUtils.getSignString(service, gAppId, gAppKey, jsonObject);

            Map<String, String> map = new HashMap<String, String>();
            map.put("service", service);
            map.put("appid", gAppId);
            map.put("sdkVersion", "V1.0.0");
            map.put("data", jsonObject.toString());
            map.put("sign", sign);
            LogUtil.d("map:" + map);
            String resultStr = HttpConnectionUtil.getHttp().postRequset("https://sdk-api.example", map);
            JSONObject resultJsonObject = new JSONObject(resultStr);
            result.state = resultJsonObject.optJSONObject("state");
            result.data = resultJsonObject.optJSONObject("data");
            LogUtil.i("getUserGain result: " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    //红包兑换
    public HttpResultData getRedeemRedGag(HG6KWUserExtraData hg6KWUserExtraData, int rewardType, int amount) {
        // Redeems through sdk.activity.exchange with both an amount and a rewardType, sending the
        // full role description (name, id, level, creation time, server id and name) along with
        // channel and device id; a call with two ints after the role data resolves to this
        // overload, one int to the next one.
        HttpResultData result = new HttpResultData();
        try {
            BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
            String gAppKey = BaseInfo.gAppKey;
            String gAppId = BaseInfo.gAppId;

            String uuid = BaseInfo.UUID;
            String username = hg6KWUserExtraData.getUserName();
            String time = hg6KWUserExtraData.getRoleCTime();
            String roleName = hg6KWUserExtraData.getRoleName();
            String roleId = hg6KWUserExtraData.getRoleID();
            String serverId = hg6KWUserExtraData.getServerID();
            String serverName = hg6KWUserExtraData.getServerName();
            String roleLevel = hg6KWUserExtraData.getRoleLV();
            String channel = baseInfo.gChannnel;
            String imeiCode = BaseInfo.UUID;
            String isSimulator = CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext()) ? "1" : "0";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", uuid);
            jsonObject.put("username", username);
            jsonObject.put("createTime", time);
            jsonObject.put("roleName", roleName);
            jsonObject.put("roleId", roleId);
            jsonObject.put("serverId", serverId);
            jsonObject.put("serverName", serverName);
            jsonObject.put("roleLevel", roleLevel);
            jsonObject.put("channel", channel);
            jsonObject.put("imeiCode", imeiCode);
            // amount and rewardType are put as ints, so they appear as JSON numbers inside data.
            jsonObject.put("amount", amount);
            jsonObject.put("rewardType", rewardType);

            String service = "sdk.activity.exchange";
            String sign = CommonFunctionUtils.getSignString(service, gAppId, gAppKey, jsonObject);

            Map<String, String> map = new HashMap<String, String>();
            map.put("service", service);
            map.put("appid", gAppId);
            map.put("sdkVersion", "V1.0.0");
            map.put("data", jsonObject.toString());
            map.put("sign", sign);
            // In this overload the emulator flag is sent as its own form field named simulator
            // instead of as isEmulator inside data, so it sits outside the JSON that was signed.
            map.put("simulator", isSimulator);
            // The reply is parsed without logging, unlike the other methods here.
            String resultStr = HttpConnectionUtil.getHttp().postRequset("https://sdk-api.example", map);
            JSONObject resultJsonObject = new JSONObject(resultStr);
            result.state = resultJsonObject.optJSONObject("state");
            result.data = resultJsonObject.optJSONObject("data");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 获取RedeemRedGag
    public HttpResultData getRedeemRedGag(HG6KWUserExtraData hg6KWUserExtraData, int amount) {
        // Same service and role payload as the three-argument overload but with no rewardType key,
        // and here the emulator flag is placed inside data as isEmulator.
        HttpResultData result = new HttpResultData();
        try {
            BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
            String gAppKey = BaseInfo.gAppKey;
            String gAppId = BaseInfo.gAppId;

            String uuid = BaseInfo.UUID;
            String username = hg6KWUserExtraData.getUserName();
            String time = hg6KWUserExtraData.getRoleCTime();
            String roleName = hg6KWUserExtraData.getRoleName();
            String roleId = hg6KWUserExtraData.getRoleID();
            String serverId = hg6KWUserExtraData.getServerID();
            String serverName = hg6KWUserExtraData.getServerName();
            String roleLevel = hg6KWUserExtraData.getRoleLV();
            String channel = baseInfo.gChannnel;
            String imeiCode = BaseInfo.UUID;
            String isSimulator = CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext()) ? "1" : "0";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isEmulator", isSimulator);
            jsonObject.put("uuid", uuid);
            jsonObject.put("username", username);
            jsonObject.put("createTime", time);
            jsonObject.put("roleName", roleName);
            jsonObject.put("roleId", roleId);
            jsonObject.put("serverId", serverId);
            jsonObject.put("serverName", serverName);
            jsonObject.put("roleLevel", roleLevel);
            jsonObject.put("channel", channel);
            jsonObject.put("imeiCode", imeiCode);
            // amount is the only field specific to this exchange; the rest describes the role,
            // channel and device.
            jsonObject.put("amount", amount);

            String service = "sdk.activity.exchange";
            String sign = CommonFunctionUtils.getSignString(service, gAppId, gAppKey, jsonObject);

            Map<String, String> map = new HashMap<String, String>();
            map.put("service", service);
            map.put("appid", gAppId);
            map.put("sdkVersion", "V1.0.0");
            map.put("data", jsonObject.toString());
            map.put("sign", sign);
            LogUtil.d("map:" + map);
            String resultStr = HttpConnectionUtil.getHttp().postRequset("https://sdk-api.example", map);

            JSONObject resultJsonObject = new JSONObject(resultStr);
            result.state = resultJsonObject.optJSONObject("state");
            result.data = resultJsonObject.optJSONObject("data");
            LogUtil.i("getRedeemRedGag result: " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //获取礼品列表
    public HttpResultData getGiftList(int page) {
        // Fetches one page of the gift list through sdk.activity.getGiftList; the payload
        // identifies only the device and channel, with no user or role fields.
        HttpResultData result = new HttpResultData();
        try {
            BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
            String gAppKey = BaseInfo.gAppKey;
            String gAppId = BaseInfo.gAppId;

            String uuid = BaseInfo.UUID;
            String channel = baseInfo.gChannnel;
            String imeiCode = BaseInfo.UUID;
            String isSimulator = CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext())?"1":"0";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isEmulator", isSimulator);
            jsonObject.put("uuid", uuid);
            // page is passed through unchanged, so its numbering follows whatever the server
            // expects.
            jsonObject.put("page", page);
            // num is always 10 and is not adjustable by the caller.
            jsonObject.put("num", 10);
            jsonObject.put("channel", channel);
            jsonObject.put("imeiCode", imeiCode);

            String service = "sdk.activity.getGiftList";
            String sign = CommonFunctionUtils.getSignString(service, gAppId, gAppKey, jsonObject);

            Map<String, String> map = new HashMap<String, String>();
            map.put("service", service);
            map.put("appid", gAppId);
            map.put("sdkVersion", "V1.0.0");
            map.put("data", jsonObject.toString());
            map.put("sign", sign);
            LogUtil.d("map:" + map);

            String resultStr = HttpConnectionUtil.getHttp().postRequset("https://sdk-api.example", map);

            JSONObject resultJsonObject = new JSONObject(resultStr);
            result.state = resultJsonObject.optJSONObject("state");
            result.data = resultJsonObject.optJSONObject("data");
            LogUtil.d("getGiftList result: " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //获取礼品CODE:giftid
	public HttpResultData getGitfCode(int giftId, LoginResult loginResult) {
		// Requests a code for one gift through sdk.activity.getCdk, identifying the user by the
		// username in loginResult and the device by BaseInfo.UUID; giftId goes into data as a JSON
		// number.
		HttpResultData result = new HttpResultData();
		try {
			BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
			String gAppKey = BaseInfo.gAppKey;
			String gAppId = BaseInfo.gAppId;

			String uuid = BaseInfo.UUID;
			String channel = baseInfo.gChannnel;
			String imeiCode = BaseInfo.UUID;
			String isSimulator = CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext())?"1":"0";
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("isEmulator", isSimulator);
			jsonObject.put("uuid", uuid);
			// A null loginResult throws here and the method returns the empty result.
			jsonObject.put("username", loginResult.getUsername());
			jsonObject.put("giftId", giftId);
			jsonObject.put("channel", channel);
			jsonObject.put("imeiCode", imeiCode);

			String service = "sdk.activity.getCdk";
			String sign = CommonFunctionUtils.getSignString(service, gAppId, gAppKey, jsonObject);

			Map<String, String> map = new HashMap<String, String>();
			map.put("service", service);
			map.put("appid", gAppId);
			map.put("sdkVersion", "V1.0.0");
			map.put("data", jsonObject.toString());
			map.put("sign", sign);
			LogUtil.d("map:" + map);

			String resultStr = HttpConnectionUtil.getHttp().postRequset("https://sdk-api.example", map);

			JSONObject resultJsonObject = new JSONObject(resultStr);
			result.state = resultJsonObject.optJSONObject("state");
			result.data = resultJsonObject.optJSONObject("data");
			LogUtil.d("getGitfCode result: " + result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * Binds a mobile number through sdk.user.bindMobile, sending the verification code, the
     * session id, the logged-in username and device details from InitInfo.
     */
    public HttpResultData getBindResult(String mobileNumber, String code) {
        HttpResultData result = new HttpResultData();
        // These lookups and the emulator check run before the try, so a null BaseInfo or login
        // object throws out to the caller instead of producing the empty result.
        BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
        String channel = baseInfo.gChannnel;
        String gAppKey = BaseInfo.gAppKey;
        String gAppId = BaseInfo.gAppId;
        String UUID = BaseInfo.UUID;
        String sid = BaseInfo.gSessionId;
        // The username comes from the login object on the BaseInfo instance, not from an argument.
        String username = baseInfo.login.getU();
        String isSimulator = CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext()) ? "1" : "0";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isEmulator", isSimulator);
            jsonObject.put("username", username);
            jsonObject.put("channel", channel);
            jsonObject.put("code", code);
            jsonObject.put("udid", UUID);
            jsonObject.put("mobile", mobileNumber);
            jsonObject.put("sid", sid);
            InitInfo initInfo = InitInfo.getInstance();
            String channel_id = initInfo.getChannel_ID();
            // org.json drops a key when its value is null, so mapping a null channel id to ""
            // keeps decryptChannel present as an empty string; the other InitInfo values are put
            // without this step.
            channel_id = channel_id == null ? "" : channel_id;
            String logicChannel = initInfo.getLogicChannel();
            String androidVersion = initInfo.getAndroidVersion();
            String manufacturer = initInfo.getManufacturer();
            String model = initInfo.getModel();
            String u8OldChannel = initInfo.getU8OldChannel();
            jsonObject.put("decryptChannel", channel_id);
            jsonObject.put("unDecryptChannel", logicChannel);
            jsonObject.put("androidVersion", androidVersion);
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("phoneModel", model);
            jsonObject.put("oldChannel", u8OldChannel);
            String service = "sdk.user.bindMobile";
            String sign = CommonFunctionUtils.getSignString(service, gAppId, gAppKey, jsonObject);
            // session id and verification code are kept out of the log
            JSONObject logObject = new JSONObject(jsonObject.toString());
            // The removals act on a separate copy parsed from jsonObject's text, so the data field
            // and the sign still include sid and code.
            logObject.remove("sid");
            logObject.remove("code");
            LogUtil.i(logObject.toString());
            Map<String, String> map = new HashMap<String, String>();
            map.put("service", service);
            map.put("sdkVersion", "V1.0.0");
            map.put("appid", gAppId);
            // androidId is an extra form field outside data; none of the other methods send it.
            map.put("androidId", BaseInfo.androidId);
            map.put("data", jsonObject.toString());
            map.put("sign", sign);

            String resultStr = HttpConnectionUtil.getHttp().postRequset("https://sdk-api.example", map);
            // The raw reply is logged before parsing, so it shows up even when parsing then fails.
            LogUtil.i("getBindResult resultStr: " + resultStr);
            JSONObject resultJsonObject = new JSONObject(resultStr);
            result.state = resultJsonObject.optJSONObject("state");
            result.data = resultJsonObject.optJSONObject("data");
            LogUtil.i("getBindResult: " + result.toString());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
