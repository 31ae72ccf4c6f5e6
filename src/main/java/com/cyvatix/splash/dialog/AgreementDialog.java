/*
 * Shows a full-screen dialog whose WebView loads an agreement page, or a given page, by HTTP POST.
 * The constructors only store the type and the optional page URL and body. onCreate builds the
 * WebView, picks the URL and body, and posts the request to the main looper, so it runs after
 * onCreate returns. Links clicked inside the page load in the same view. The dialog is made not
 * cancelable, so the close button is the way out.
 */
package com.cyvatix.splash.dialog;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.splash.util.PrefsHelper;

public final class AgreementDialog extends BaseDialog2 implements View.OnClickListener {
    private ImageView closeButton;
    /**
     * Base address: the agreement type is appended as the value of its type query parameter.
     */
    private String turnUrl = "https://sdk.sample.example/sdk_turn_url.php?type=";
    private Context context;
    private String type;
    /** Set for a page opened with the player's form (ControlUI); null for an agreement. */
    private String pageUrl, postData;

    protected WebView webView;

    public AgreementDialog(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    /**
     * Used when a specific page and its POST body are given; both replace the values onCreate
     * would otherwise build from type.
     */
    public AgreementDialog(Context context, String type, String pageUrl, String postData) {
        this(context, type);
        this.pageUrl = pageUrl;
        this.postData = postData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans rather than resizes when the keyboard opens, so the WebView keeps its size while a
        // focused field moves into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(getResourceId("com_6kwsdk_web_agreement", "layout"));
        closeButton = (ImageView) findViewById(getResourceId("con_hg6kw_iv_close", "id"));
        webView = (WebView) findViewById(getResourceId("com_hg6kw_webview", "id"));

        closeButton.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);

        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);

        // File URLs may not reach other file or web origins, even though file access itself is
        // allowed above.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("WebView:" + url);
                // Loading the URL here and returning true keeps each navigation inside this dialog
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Reject pages whose certificate fails validation
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });

        // A non-empty stored company is added as an extra query parameter; e.g. type privacy with
        // company c1 ends in ?type=privacy&company=c1. A given pageUrl takes precedence over both.
        String company = PrefsHelper.getPrefs(context).getString("company");
        final String url;
        if (pageUrl != null) {
            url = pageUrl;
        } else if (company != null && !company.equals("")) {
            url = turnUrl + type + "&company=" + company;
        } else {
            url = turnUrl + type;
        }
        Log.d("SampleSDK", "url:" + url);
        // The default form-encoded body carries empty user fields plus a signature computed from
        // the type and two empty strings.
        final String finalPostData = postData != null ? postData : "&username=&sid=&appid=&sign=" + CommonFunctionUtils.getSignFloat(type, "", "");
        // Posting to the main looper defers the load until after onCreate has set the content.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.postUrl(url, finalPostData.getBytes());
            }
        });
        // Back press cannot dismiss the dialog; the close button handled in onClick dismisses it.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }
    }

}
