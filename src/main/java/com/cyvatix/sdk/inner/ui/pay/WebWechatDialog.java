/*
 * Shows a pay URL in a WebView inside a borderless dialog. onCreate inflates the layout, makes the
 * close button dismiss, installs the shared link routing from initWebView with closeOnHandOff
 * false, drives the progress bar from the page's load progress, and then loads url. initWebView is
 * static, so other dialogs can pass in their own dialog and WebView and choose whether a hand-off
 * closes them. Subclasses reach the context and address through the protected fields.
 */
package com.cyvatix.sdk.inner.ui.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cyvatix.sdk.inner.ui.uiUtils;

/**
 * Pay page in a WebView with a close button and a progress bar. Links the WebView cannot load
 * (weixin://, alipays:// ...) are handed to the pay app.
 */
public class WebWechatDialog extends Dialog {

    /**
     * Protected so that subclasses such as IPaynowAliDialog can use it in their own listeners.
     */
    protected Context mContext;
    protected String url;

    public WebWechatDialog(Context context, String url) {
        super(context);
        mContext = context;
        this.url = url;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("pop_window_web_layout", "layout"));
        WebView webView = (WebView) findViewById(uiUtils.getResourceId("pop_window_webview", "id"));
        final ProgressBar progress = (ProgressBar) findViewById(uiUtils.getResourceId("webview_progress", "id"));
        findViewById(uiUtils.getResourceId("pop_window_close", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The routing is installed before loadUrl, so even the first redirect of the page goes
        // through shouldOverrideUrlLoading.
        initWebView(this, webView, false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar shows while progress is below 100 and is hidden at 100; for example, 40
                // shows a 40% bar.
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(url);
        // The back key does not close it; only the close button does, because this dialog passes
        // false for closeOnHandOff.
        setCancelable(false);
    }

    /**
     * http(s) pages load in the WebView; any other scheme opens the app that owns it. A page that
     * only passes the payment on closes then (closeOnHandOff); the others stay until closed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    static void initWebView(final Dialog dialog, WebView webView, final boolean closeOnHandOff) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https itself. Every other scheme
                // is handled here and returns true, so the WebView never tries to load a link it
                // cannot show.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    // No FLAG_ACTIVITY_NEW_TASK is added, so this relies on the dialog's context
                    // being able to start activities, as an Activity can.
                    dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    if (closeOnHandOff) {
                        dialog.dismiss();
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(dialog.getContext(), "未安装支付应用", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }
}
