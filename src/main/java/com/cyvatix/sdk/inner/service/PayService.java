/*
 * Builds and sends the SDK's payment requests to a single gateway: creating an order, asking for
 * payment state, fetching an app order for a pay channel and querying an order's result, plus
 * posting a pay page into a WebView. Each request method takes the same path. It reads the app id,
 * key, channel and device ids from BaseInfo and ControlCenter, adds an emulator flag to a JSON
 * data object, signs that object with the service name, wraps it in form parameters and posts it.
 * The response's "state" and "data" objects are copied into a fresh HttpResultData, which is
 * returned even when a step inside the try block throws.
 */
package com.cyvatix.sdk.inner.service;

import android.webkit.WebView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.PayParams;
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
 * 此类描述的是支付的时候工具类服务类
 * 
 */
public class PayService extends HttpUtility {
	/**
	 * 获得订单号
	 */
	public HttpResultData getOrderId(PayParams pay) {
		HttpResultData data = new HttpResultData();
		// The channel comes from the BaseInfo held by ControlCenter, while the app id, key, device
		// id and session id are static BaseInfo fields. A null BaseInfo throws here, before the
		// try, and reaches the caller.
		BaseInfo baseinfo = ControlCenter.getInstance().getBaseInfo();
		String ichannel = baseinfo.gChannnel;
		String key = BaseInfo.gAppKey;
		String _id = BaseInfo.gAppId;
		String udid = BaseInfo.UUID;
		String sid = BaseInfo.gSessionId;
		
		String isEmulator;
		
		// isEmulator is "1" when the current context is detected as an emulator and "0" otherwise,
		// and the same string goes into the signed data below.
		if (CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext())) {
			isEmulator = "1";
		} else {
			isEmulator = "0";
		}
		
		LogUtil.e("isEmulator:"+isEmulator);
		JSONObject dataObj = new JSONObject();
		try {

			// A null pay throws here and lands in the empty catch, so the caller gets an
			// HttpResultData whose state and data were never set.
			dataObj.put("username", pay.getUserName()); // 用户名
			dataObj.put("channel", ichannel); // 渠道ID
			dataObj.put("udid", udid); // 唯一设备ID
			dataObj.put("sid", sid); // session Id
			dataObj.put("goodsName", pay.getGoodsName()); // 商品名称
			dataObj.put("goodsID", pay.getGoodsID()); // 商品ID
			dataObj.put("role", pay.getRoleID()); // 角色ID
			dataObj.put("extends", pay.getExtendstr()); // 自定义数据
			dataObj.put("isEmulator", isEmulator); // 模拟器检测 0 非模拟器 1 模拟器
			// getSignString receives the same service name sent in params and the finished
			// dataObj, so new data fields belong above this call.
			String sign = CommonFunctionUtils.getSignString("sdk.pay.fororder", _id, key, dataObj);
			LogUtil.i("SIGN:" + sign);
			Map<String, String> params = new HashMap<String, String>();
			params.put("service", "sdk.pay.fororder"); // 服务逻辑
			params.put("appid", _id); // APP id
			params.put("androidId", BaseInfo.androidId); // androidId
			params.put("sdkVersion", "V1.0.0"); // SDK 版本
			// The whole data object travels as one JSON string form field, next to the plain
			// appid, androidId and version fields.
			params.put("data", dataObj.toString()); // 参数列表
			params.put("sign", sign); // 签名
			String result = HttpConnectionUtil.getHttp().postRequset("https://sdk-gateway.example", params);
			LogUtil.i("getH5OrderId:" + result);
			// A response that isn't valid JSON throws here. optJSONObject yields null for a
			// missing or non-object "state" or "data", so callers should check both.
			JSONObject resdata = new JSONObject(result);
			data.state = resdata.optJSONObject("state");
			data.data = resdata.optJSONObject("data");
		} catch (Exception e) {

		}
		return data;
	}

	/**
	 * 获取支付状态接口
	 * @param baseinfo
	 * @param pay
	 * @return
	 */
	public HttpResultData getPayState(BaseInfo baseinfo, PayParams pay) {
		// Unlike the other methods, the channel comes from the baseinfo argument, while the app id
		// and key still come from static fields.
		HttpResultData data = new HttpResultData();
		String _id = BaseInfo.gAppId;
		String key = BaseInfo.gAppKey;
		String ipaynowAli = null;
		// alipay_xz is read from the app's metadata. When it is absent, "0" is sent; otherwise the
		// metadata value is sent as is. It goes only into the outer params, not into the signed
		// data.
		if (CommonFunctionUtils.getMetaData(ControlCenter.getInstance().getmContext(), "alipay_xz") == null) {
			ipaynowAli = "0";
		} else {
			ipaynowAli = CommonFunctionUtils.getMetaData(ControlCenter.getInstance().getmContext(), "alipay_xz");
		}
		LogUtil.d("ipaynowAli:" + ipaynowAli);
		String isEmulator;
		
		if (CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext())) {
			isEmulator = "1";
		} else {
			isEmulator = "0";
		}
		
		LogUtil.e("isEmulator:"+isEmulator);
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("username", pay.getUserName());
			dataObj.put("udid", BaseInfo.UUID);
			dataObj.put("channel", baseinfo.gChannnel);
			dataObj.put("price", pay.getPrice());
			dataObj.put("isEmulator", isEmulator);
			String sign = CommonFunctionUtils.getSignString("sdk.pay.getPayState", _id, key,
					dataObj);
			LogUtil.i("sign:" + sign);
			Map<String, String> params = new HashMap<String, String>();
			params.put("service", "sdk.pay.getPayState");
			params.put("appid", _id);
			params.put("androidId", BaseInfo.androidId);
			params.put("sdkVersion", "V1.0.0");
			// price appears twice: inside the signed data object and again as a plain form field.
			params.put("price", pay.getPrice());
			params.put("data", dataObj.toString());
			params.put("alipay_xz", ipaynowAli);
			params.put("sign", sign);
			String resp = HttpConnectionUtil.getHttp().postRequset("https://sdk-gateway.example", params);
			JSONObject resultObj = new JSONObject(resp);
			data.state = resultObj.optJSONObject("state");
			data.data = resultObj.optJSONObject("data");
			LogUtil.i("getPayState:" + resultObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * sdk获取应用订单
	 * @param payChannel
	 * @return
	 */
	public HttpResultData getOrderInfo(String payChannel) {
		// Order details come from baseinfo.payParams, not from an argument, so payParams must be
		// set before this call. A null payParams throws inside the try and returns a result with
		// state and data unset.
		HttpResultData data = new HttpResultData();
		BaseInfo baseinfo = ControlCenter.getInstance().getBaseInfo();
		PayParams pay = baseinfo.payParams;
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
			dataObj.put("username", pay.getUserName());
			dataObj.put("udid", BaseInfo.UUID);
			dataObj.put("price", pay.getPrice());
			dataObj.put("channel", baseinfo.gChannnel);
			dataObj.put("payChannel", payChannel);
			dataObj.put("serverName", pay.getServerName());
			dataObj.put("serverId", pay.getServerId());
			dataObj.put("roleName", pay.getRoleName());
			dataObj.put("roleID", pay.getRoleID());
			dataObj.put("roleLevel", pay.getRoleLevel());
			dataObj.put("goodsName", pay.getGoodsName());
			dataObj.put("goodsID", pay.getGoodsID());
			dataObj.put("cpOrder", pay.getCpOrder());
			dataObj.put("extends", pay.getExtendstr());
			dataObj.put("isEmulator", isEmulator);
			LogUtil.i("data: " + dataObj.toString());
			String sign = CommonFunctionUtils.getSignString("sdk.pay.getAppOrder", appid, key,
					dataObj);
			LogUtil.i("sign: " + sign);
			Map<String, String> params = new HashMap<String, String>();
			params.put("service", "sdk.pay.getAppOrder");
			params.put("appid", appid);
			params.put("androidId", BaseInfo.androidId);
			params.put("sdkVersion", "V1.0.0");
			// forReferer and forNewWx are fixed to "1" for this service, and getWeChatOrder sends
			// the same pair.
			params.put("forReferer", "1");
			params.put("forNewWx", "1");
			params.put("data", dataObj.toString());
			params.put("sign", sign);

			String result = HttpConnectionUtil.getHttp().postRequset("https://sdk-gateway.example", params);
			LogUtil.i("getOrderInfo:"+result);
			JSONObject resultObj = new JSONObject(result);
			data.state = resultObj.optJSONObject("state");
			data.data = resultObj.optJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Sends the same sdk.pay.getAppOrder request, with the same fields and flags, as getOrderInfo.
	 * Only the logging differs, so a change to one should be mirrored in the other.
	 */
	public HttpResultData getWeChatOrder(String payChannel) {
		HttpResultData data = new HttpResultData();
		BaseInfo base = ControlCenter.getInstance().getBaseInfo();
		String appid = BaseInfo.gAppId;
		String key = BaseInfo.gAppKey;
		PayParams pay = base.payParams;
		String isEmulator;
		
		if (CommonFunctionUtils.isEmulator(ControlCenter.getInstance().getmContext())) {
			isEmulator = "1";
		} else {
			isEmulator = "0";
		}
		
		LogUtil.e("isEmulator:"+isEmulator);
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("username", pay.getUserName());
			dataObj.put("udid", BaseInfo.UUID);
			dataObj.put("price", pay.getPrice());
			dataObj.put("channel", base.gChannnel);
			dataObj.put("payChannel", payChannel);
			dataObj.put("serverName", pay.getServerName());
			dataObj.put("serverId", pay.getServerId());
			dataObj.put("roleName", pay.getRoleName());
			dataObj.put("roleID", pay.getRoleID());
			dataObj.put("roleLevel", pay.getRoleLevel());
			dataObj.put("goodsName", pay.getGoodsName());
			dataObj.put("goodsID", pay.getGoodsID());
			dataObj.put("cpOrder", pay.getCpOrder());
			dataObj.put("extends", pay.getExtendstr());
			dataObj.put("isEmulator", isEmulator);
			String sign = CommonFunctionUtils.getSignString("sdk.pay.getAppOrder", appid, key,
					dataObj);
			Map<String, String> params = new HashMap<String, String>();
			params.put("service", "sdk.pay.getAppOrder");
			params.put("appid", appid);
			params.put("androidId", BaseInfo.androidId);
			params.put("sdkVersion", "V1.0.0");
			params.put("forReferer", "1");
			params.put("forNewWx", "1");
			params.put("data", dataObj.toString());
			params.put("sign", sign);

			String result = HttpConnectionUtil.getHttp().postRequset("https://sdk-gateway.example", params);
			JSONObject resultObj = new JSONObject(result);
			data.state = resultObj.optJSONObject("state");
			data.data = resultObj.optJSONObject("data");
			LogUtil.i("getWeChatInfo: " + resultObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Queries the gateway for one order by id through sdk.pay.query. Only the order id, channel
	 * and emulator flag are signed.
	 */
	public HttpResultData checkPayResult(String orderId) {
		HttpResultData data = new HttpResultData();
		BaseInfo base = ControlCenter.getInstance().getBaseInfo();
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
			dataObj.put("order_id", orderId);
			dataObj.put("channel", base.gChannnel);
			dataObj.put("isEmulator", isEmulator);
			String sign = CommonFunctionUtils.getSignString("sdk.pay.query", appid, key, dataObj);
			Map<String, String> params = new HashMap<String, String>();
			params.put("service", "sdk.pay.query");
			params.put("appid", appid);
			params.put("androidId", BaseInfo.androidId);
			params.put("sdkVersion", "V1.0.0");
			params.put("data", dataObj.toString());
			params.put("sign", sign);

			String result = HttpConnectionUtil.getHttp().postRequset("https://sdk-gateway.example", params);
			JSONObject resultObj = new JSONObject(result);
			data.state = resultObj.optJSONObject("state");
			data.data = resultObj.optJSONObject("data");
			LogUtil.i("checkPayResult: " + resultObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}



	/**
	 * Posts the body "&money=<price>" to the pay URL stored in payParams; for example, a price of
	 * "6" gives "&money=6". getBytes uses the platform default charset, and WebView calls such as
	 * postUrl belong on the UI thread. Any exception, such as a missing payParams, is printed and
	 * dropped.
	 */
	public void pay(WebView view) {
		try {
			BaseInfo base = ControlCenter.getInstance().getBaseInfo();
			String price = String.valueOf(base.payParams.getPrice());
			view.postUrl(base.payParams.getPayUrl(), ("&money=" + price).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
