/*
 * Shows a customer-service dialog with three clickable views. A back image reopens the FORGET
 * screen through ControlUI. A text view's trimmed text is used as the chat account in a chat-app
 * deep link, and an image opens a fixed web page. The window is set up in the constructor, which
 * runs before onCreate calls setContentView, as requestFeature requires. onClick tells the views
 * apart by reference to the fields that onCreate fills.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;

/**
 * 客服中心
 */
public class OtherDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView com_hg6kw_iv_other_back;
    private ImageView com_hg6kw_iv_other_web;
    private TextView com_hg6kw_tv_other_qq;
    private ImageView iv_logo;
    private ImageView com_hg6kw_iv_other_kefu;

    public OtherDialog(Context context) {
        super(context);
        mContext = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is a fully transparent colour, so only the layout's own background is
        // drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name through uiUtils.getResourceId rather than
        // through R constants.
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_other", "layout"));
        com_hg6kw_iv_other_back = (ImageView)findViewById(uiUtils.getResourceId(
                "com_hg6kw_iv_other_back", "id"));
        com_hg6kw_iv_other_web = (ImageView)findViewById(uiUtils.getResourceId(
                "com_hg6kw_iv_other_web", "id"));
        com_hg6kw_tv_other_qq = (TextView)findViewById(uiUtils.getResourceId(
                "com_hg6kw_tv_other_qq", "id"));
        iv_logo = (ImageView)findViewById(uiUtils.getResourceId("iv_logo", "id"));
        // The logo is hidden only when logoState is exactly "close"; any other value leaves it
        // visible.
        if (BaseInfo.logoState.equals("close")) {
            iv_logo.setVisibility(View.GONE);
        }
        com_hg6kw_iv_other_back.setOnClickListener(this);
        com_hg6kw_iv_other_web.setOnClickListener(this);
        com_hg6kw_tv_other_qq.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        // Identity checks against the stored views; a click from any other view does nothing.
        if (v == com_hg6kw_iv_other_back) {
            ControlUI.getInstance().startUI(mContext,ControlUI.LOGIN_TYPE.FORGET);
        } else if (v == com_hg6kw_tv_other_qq) {
            // The chat account comes from the displayed text, trimmed, so " 12345 " gives
            // uin=12345 in the link.
            String qqString = com_hg6kw_tv_other_qq.getText().toString().trim();
            // The deep link is only fired when the app's package is installed; otherwise a short
            // toast reports it missing.
            if (CommonFunctionUtils.checkApkExist(mContext, "com.tencent.mobileqq")) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqString + "&version=1";
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
            }
        } else if (v == com_hg6kw_iv_other_web) {
            // Opens the fixed site in whatever app handles ACTION_VIEW for that URI.
            Uri uri = Uri.parse("http://www.gamesite.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

}
