/*
 * Shows a title and an HTML-formatted message, and on confirmation overwrites the saved token
 * preference and logs out through ControlCenter. The constructor only keeps the texts; onCreate
 * applies them once the layout's views exist. The dialog is not cancelable, so the confirm button
 * is the only way to close it.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;

public class LogoutTipDialog extends Dialog {
    private Context mContext;
    private Button confirm;
    private TextView title;
    private TextView tip;
    private String tipTitle = "";
    private String tipContent = "";

    /**
     * The texts are stored here and shown in onCreate, since the views do not exist until the
     * layout is set.
     */
    public LogoutTipDialog(Context context, String title, String content) {
        super(context);
        this.mContext = context;
        this.tipTitle = title;
        this.tipContent = content;

        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(uiUtils.getResourceId("com_6kwsdk_ui_logout_tip", "layout"));

        title = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_logout_tip_title", "id"));
        tip = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_logout_tip_content", "id"));
        confirm = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_logout_tip_confirm", "id"));

        title.setText(tipTitle);
        // The content is parsed as HTML, so any markup in it is rendered as styled text rather
        // than shown literally.
        tip.setText(Html.fromHtml(tipContent));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 清除 token
                CommonFunctionUtils.setSharePreferences(mContext, "token", "");
                // Logout runs only after the token preference has been overwritten; the dialog
                // closes last.
                ControlCenter.getInstance().logout();
                LogoutTipDialog.this.dismiss();
            }
        });

        this.setCancelable(false);
    }
}
