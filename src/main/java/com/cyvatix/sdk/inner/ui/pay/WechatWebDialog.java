package com.cyvatix.sdk.inner.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.cyvatix.sdk.inner.ui.uiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat H5 pay page, loaded with the Referer the pay server expects. It closes once it has handed
 * weixin:// on to WeChat; PayDialog then queries the order when it has the focus again.
 */
public class WechatWebDialog extends Dialog {

    private String url;
    private String referer;

    public WechatWebDialog(Context context, String url, String referer) {
        super(context);
        this.url = url;
        this.referer = referer;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("com_6kwsdk_wechat_pay_web", "layout"));
        WebView webView = (WebView) findViewById(uiUtils.getResourceId("wechat_pay_webview", "id"));
        WebWechatDialog.initWebView(this, webView, true);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Referer", referer);
        webView.loadUrl(url, headers);
    }
}
