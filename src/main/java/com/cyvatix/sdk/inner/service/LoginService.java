/*
 * Builds and posts login-related requests to one gateway. Each public method names a service and
 * lists name, value pairs; request turns these into a JSON data field, signs it with the app id
 * and key, and parses the reply into an HttpResultData. Most calls go through post, which uses the
 * static BaseInfo app id and key that init sets. getSdkInfo and switchState take the id and key as
 * arguments instead. Every call returns a result object rather than null.
 */
package com.cyvatix.sdk.inner.service;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpConnectionUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.net.HttpUtility;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录服务: SDK info, account/phone/visitor/token login, register, verification codes, password
 * reset and logout. Each request is the signed form PayService sends; "service" is the request
 * flag of sdk/inner/net/RequestCallback. On an exception state and data stay null.
 */
public class LoginService extends HttpUtility {

	private static final String URL = "https://sdk-gateway.example";

	public HttpResultData getSdkInfo(String appId, String appKey) {
		// Takes app id and key as arguments instead of the BaseInfo statics that post uses.
		return request(appId, appKey, "getsdkinfo", "udid", BaseInfo.UUID, "isEmulator", isEmulator());
	}

	public HttpResultData login(String username, String password) {
		return post("login", "username", username, "password", password, "udid", BaseInfo.UUID, "isEmulator", isEmulator());
	}

	public HttpResultData register(String username, String password) {
		return post("registerByAccount", "username", username, "password", password, "udid", BaseInfo.UUID, "isEmulator", isEmulator());
	}

	public HttpResultData getPhoneCode(String phone) {
		return post("loginAndRegWithPhoneCode", "phone", phone, "udid", BaseInfo.UUID);
	}

	public HttpResultData phoneLogin(String phone, String code) {
		return post("loginAndRegWithPhone", "phone", phone, "code", code, "udid", BaseInfo.UUID, "isEmulator", isEmulator());
	}

	public HttpResultData loginLoadingPhone(String phone, String phone2, String token) {
		// Sent as service "token", with the first argument as phone and the second as username.
		return post("token", "phone", phone, "username", phone2, "token", token, "udid", BaseInfo.UUID);
	}

	public HttpResultData switchState(String appId, String appKey) {
		return request(appId, appKey, "getLoginType", "udid", BaseInfo.UUID);
	}

	public HttpResultData visitorLogin() {
		return post("thirdPartyAutoLogin", "udid", BaseInfo.UUID, "isEmulator", isEmulator());
	}

	public HttpResultData getFindPwdCode(String username, String phone) {
		return post("getFindPasswordVerificationCode", "username", username, "phone", phone);
	}

	public HttpResultData verifyFindPwdCode(String username, String phone, String code) {
		return post("verifyFindPasswordVerificationCode", "username", username, "phone", phone, "code", code);
	}

	public HttpResultData resetPassword(String username, String newPassword) {
		return post("findPassword", "username", username, "password", newPassword);
	}

	public HttpResultData getBindPhoneCode(String phone) {
		// Reads the username from BaseInfo.loginResult, so it can only be called after a login has
		// set it.
		return post("getBindPhoneVerificationCode", "username", BaseInfo.loginResult.getUsername(), "phone", phone);
	}

	public HttpResultData logout(String username) {
		// Sends the current static session id, which ControlCenter.logout clears only after this
		// request has returned.
		return post("logout", "username", username, "sid", BaseInfo.gSessionId);
	}

	private String isEmulator() {
		// The flag is "1" or "0", checked against the context saved by ControlCenter.init.
		return CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext()) ? "1" : "0";
	}

	private HttpResultData post(String service, String... fields) {
		return request(BaseInfo.gAppId, BaseInfo.gAppKey, service, fields);
	}

	/**
	 * Signs the data fields (name, value pairs) with service, appId and appKey, posts the form and
	 * fills state and data from the reply.
	 */
	private HttpResultData request(String appId, String appKey, String service, String... fields) {
		HttpResultData result = new HttpResultData();
		try {
			JSONObject data = new JSONObject();
			// Fields are read as name, value pairs: ("username", "a", "password", "b") gives
			// {"username":"a","password":"b"}, and an odd trailing name is dropped.
			for (int i = 0; i + 1 < fields.length; i += 2) {
				data.put(fields[i], fields[i + 1]);
			}
			// The sign covers service, appId, appKey and the data object exactly as sent, so the
			// data must not change after this line.
			String sign = CommonFunctionUtils.getSignString(service, appId, appKey, data);
			Map<String, String> params = new HashMap<String, String>();
			params.put("service", service);
			params.put("appid", appId);
			params.put("androidId", BaseInfo.androidId);
			params.put("sdkVersion", "V1.0.0");
			params.put("data", data.toString());
			params.put("sign", sign);
			String resp = HttpConnectionUtil.getHttp().postRequset(URL, params);
			// A reply that is not a JSON object throws, leaving state and data null. A missing
			// state or data key also gives null through optJSONObject.
			JSONObject resultObj = new JSONObject(resp);
			result.state = resultObj.optJSONObject("state");
			result.data = resultObj.optJSONObject("data");
			LogUtil.i(service + " state: " + result.state);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
