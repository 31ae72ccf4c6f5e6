/*
 * Builds and sends a signed POST request for an SDK service and turns the JSON reply into an
 * HttpResultData. postData copies the caller's map into a JSON object, signs the service, app id,
 * app key and that data with CommonFunctionUtils, and posts the four fields through
 * HttpConnectionUtil. From the reply it copies the state object and, for every service except
 * sdk.info.checkPwd, the data object.
 */
package com.cyvatix.sdk.inner.utils.task;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpConnectionUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpTask {

    /**
     * http网络请求，postRequset的参数：
     * "service": service,
     * "appid": appid,
     * "data": data,
     * "sign": sign
     */
    public HttpResultData postData(String service, HashMap<String, Object> parames) {
        String url = "https://qd.sdk.example";
        ControlCenter.getInstance().getBaseInfo();
        String appid = BaseInfo.gAppId;
        String key = BaseInfo.gAppKey;
        JSONObject data = new JSONObject();
        HttpResultData result = new HttpResultData();

        try {
            // A null map throws here and ends in the catch, so the caller gets the freshly built
            // result with nothing set by this method.
            for (String k : parames.keySet()) {
                data.put(k, parames.get(k));
            }

            // The signature is computed only after every entry has been copied into data, so the
            // signed data matches the data that is sent.
            String sign = CommonFunctionUtils.getSignString(service, appid, key, data);
            Map<String, String> parame = new HashMap<String, String>();
            parame.put("service", service);
            parame.put("appid", appid);
            parame.put("data", data.toString());
            parame.put("sign", sign);
            String res = HttpConnectionUtil.getHttp().postRequset(url, parame);
            // A reply that is not a JSON object throws here, and the result is returned without
            // state or data being set.
            JSONObject jsonObject = new JSONObject(res);
            if(jsonObject.optJSONObject("state") != null)
                result.state = jsonObject.optJSONObject("state");

            // For the password check only state is copied, so callers of that service read the
            // outcome from state alone.
            if(!"sdk.info.checkPwd".equals(service))
                result.data = jsonObject.optJSONObject("data");

            LogUtil.d("postData: " + result.toString());

        } catch (Exception e) {
            // 请求或解析失败时返回已有的结果
        }

        return result;
    }

}
