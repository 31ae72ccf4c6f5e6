/*
 * Shows a non-cancelable real-name verification notice. Its only button starts verification
 * through ControlCenter and dismisses the dialog. Part of the body text, the notice title between
 * 《 and 》, is a clickable span. Tapping it asks ControlUI to show another dialog and does not
 * dismiss this one.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.uiUtils;

/**
 * 实名认证提示
 */
public class RealNameDialog extends Dialog {
    private final Context mContext;
    private TextView title, tip;
    private Button confirm;

    public RealNameDialog(Context context) {
        super(context);
        mContext = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_realname", "layout"));
        title = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_realname_title", "id"));
        tip = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_realname_content", "id"));
        confirm = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_realname_confirm", "id"));

        title.setText("温馨提示");

        String text = "尊敬的用户，您好！\n根据国家新闻出版署《关于进一步严格管理  切实防止未成年人沉迷网络游戏的通知》相关规定，游戏用户需要完成实名认证，请您尽快完善相关信息，否则将无法继续游玩！";
        // The notice's title opens its full text (RealNameTipDialog).
        SpannableString span = new SpannableString(text);
        // The end index is exclusive, so adding 1 to the position of 》 makes the span cover both
        // brackets. For example, with 《 at 20 and 》 at 50, the span covers indices 20 through 50.
        span.setSpan(new TextClick(), text.indexOf("《"), text.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.setText(span);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tip.setMovementMethod(LinkMovementMethod.getInstance());

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ControlCenter.getInstance().IDVerification();
                dismiss();
            }
        });
        // Only the confirm button closes this dialog; the back key and outside touches are
        // ignored.
        setCancelable(false);
    }

    /**
     * The clickable part of the tip text. It opens the full notice and leaves this dialog open
     * underneath.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View view) {
            ControlUI.getInstance().showRealNameTipDialog();
        }

        /**
         * Called each time the span is drawn; it replaces the default link colour and underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.RED);//点击后 不变色
            ds.setUnderlineText(false);//去掉下划线
        }
    }
}
