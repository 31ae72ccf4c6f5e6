/*
 * Sends the real-name timing request for one username to the same gateway the pay requests use,
 * signing a data object that holds the username and an emulator flag. The response's "state" and
 * "data" objects are returned in a new HttpResultData, and a failure inside the try leaves them
 * unset.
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
 * 实名服务
 */
public class RealNameService extends HttpUtility {
	/**
	 * realName:  
	 * @Title: realName
	 * @Description: 实名计时接口
	 * @param username
	 */
	public HttpResultData realName(String username) {
		HttpResultData data = new HttpResultData();
		String service = "sdk.realName.timing";
		BaseInfo baseinfo = ControlCenter.getInstance().getBaseInfo();
		String appid = BaseInfo.gAppId;
		String key = BaseInfo.gAppKey;
		String isEmulator;
		
		if (CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext())) {
			isEmulator = "1";
		} else {
			isEmulator = "0";
		}

		LogUtil.e("isEmulator:"+isEmulator);
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("username", username);
			dataObj.put("isEmulator", isEmulator);
			// The service string feeds both the signature and the "service" form field, so
			// changing it here keeps the two in step.
			String sign = CommonFunctionUtils.getSignString(service, appid, key, dataObj);
			LogUtil.i("sign:"+sign);
			Map<String, String> params = new HashMap<String, String>();
			params.put("service", service);
			params.put("appid", appid);
			params.put("androidId", BaseInfo.androidId);
			params.put("sdkVersion", "V1.0.0");
			params.put("data", dataObj.toString());
			params.put("sign", sign);
			String result = HttpConnectionUtil.getHttp().postRequset("https://sdk-gateway.example", params);
			// A non-JSON response throws here and is printed. optJSONObject gives null for a
			// missing state or data.
			JSONObject resultObj = new JSONObject(result);
			data.state = resultObj.optJSONObject("state");
			data.data = resultObj.optJSONObject("data");
			LogUtil.i("realname:" + resultObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}
}
