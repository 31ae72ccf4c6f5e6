package com.cyvatix.mergeSdk.merge.utils;

import com.cyvatix.sdk.inner.net.HttpConnectionUtil;

import org.json.JSONObject;

/**
 * POST helper of the merge layer (SDKVerify): JSON body, signature in the "sign" header.
 */
public class HttpUtils {

    /**
     * Posts exactly params.toString() (the text the signature covers) and returns the reply
     * body, or "" on any failure; never null.
     */
    public static String httpPost(String url, JSONObject params, String sign) {
        try {
            return HttpConnectionUtil.post(url, "application/json", params.toString(), "sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
