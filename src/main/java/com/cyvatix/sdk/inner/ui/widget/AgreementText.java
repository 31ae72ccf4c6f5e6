/*
 * Shows a fixed two-part label: a lead-in colored with a ForegroundColorSpan, then a link span
 * that asks the ControlUI singleton to open the first user agreement page when tapped. All three
 * constructors run the same setup, so the text is in place however the view is created.
 */
package com.cyvatix.sdk.inner.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.sdk.inner.platform.ControlUI;

public class AgreementText extends TextView {
    private String dexValue = "2";

    public AgreementText(Context context) {
        super(context);
        init(context);
    }

    public AgreementText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AgreementText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        setAgreementText();
    }

    // Builds the "read and agree" text with a clickable user agreement link
    private void setAgreementText() {
        final int textColor = Color.parseColor("#FFCED0DB");
        final int linkColor = Color.parseColor("#FF3838");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The builder is empty here, so start is 0, and each span covers exactly the range
        // appended between start and end.
        int start = builder.length();
        builder.append("我已阅读并同意 ");
        int end = builder.length();
        builder.setSpan(
                new ForegroundColorSpan(textColor),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // Reading the length again after the lead-in means only the link words are clickable.
        start = builder.length();
        builder.append("用户协议");
        end = builder.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.USER_AGREEMENT_1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        setText(builder);
        // Without LinkMovementMethod the ClickableSpan gets no taps, and the transparent highlight
        // hides the press background.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * This overload only stores the string and does not rebuild the text.
     */
    public void init(Context context, String dex) {
        dexValue = dex;
    }
}
