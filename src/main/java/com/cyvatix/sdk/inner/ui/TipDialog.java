/*
 * Shows an untitled dialog whose message is supplied at construction and rendered as HTML, with a
 * fixed title. The window is configured in the constructor and the layout is inflated in onCreate.
 * Pressing confirm asks ControlCenter to start identity verification and then closes the dialog.
 */
package com.cyvatix.sdk.inner.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatix.sdk.inner.platform.ControlCenter;

public class TipDialog extends Dialog {

    private TextView title;

    private TextView tip;

    private Button confirm;

    private String content;

    public TipDialog(@NonNull Context context, String content) {
        super(context);
        this.content = content;
        // Window features must be requested before any content is added, so this runs here rather
        // than after setContentView in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and views are looked up by resource name at runtime, not by generated R
        // constants.
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_realname", "layout"));
        title = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_realname_title", "id"));
        tip = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_realname_content", "id"));
        confirm = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_realname_confirm", "id"));

        title.setText("温馨提示");
        // Any markup in content is rendered as formatting rather than shown as literal tags.
        tip.setText(Html.fromHtml(content));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlCenter.getInstance().IDVerification();
                dismiss();
            }
        });
        // Back key and outside taps cannot close the dialog; the confirm button is its only exit.
        setCancelable(false);
    }
}
