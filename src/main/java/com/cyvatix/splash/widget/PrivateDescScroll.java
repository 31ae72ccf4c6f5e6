/*
 * Scrollable privacy notice built entirely in code. Each constructor calls init, which picks the
 * SDK name, assembles one styled text of plain black segments and three yellow links, and adds it
 * as the only child. Each link opens an AgreementDialog for its own agreement type. After the text
 * is laid out, a posted task shrinks its width to that of the first line and centers it
 * horizontally.
 */
package com.cyvatix.splash.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.splash.dialog.AgreementDialog;
import com.cyvatix.splash.util.Brand;

public class PrivateDescScroll extends ScrollView {
    Context context;
    private String sdkName;

    public PrivateDescScroll(Context context) {
        super(context);
        init(context);
    }

    public PrivateDescScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrivateDescScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Same naming rule as PrivacyExitDialog: non-empty SDKName meta-data, else the brand name.
        String tempSdkName = CommonFunctionUtils.getMetaData(context, "SDKName");
        if (tempSdkName != null && !tempSdkName.equals("")) {
            sdkName = tempSdkName;
        } else {
            sdkName = Brand.getBrandName();
        }
        final LongText text = new LongText(context);
        // Plain segments use opaque black. The six-digit link color has no alpha part, so
        // parseColor makes it fully opaque.
        int themeFontColor = Color.parseColor("#FF000000");
        final int linkColor = Color.parseColor("#FFC600");
        int start;
        int end;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Each segment records start before and end after its append, then styles exactly that
        // range. For example, the first segment spans 0 up to its own length, and the next segment
        // starts there.
        start = builder.length();
        builder.append("1.为保障用户的权益，请您在注册登录以及使用" + sdkName + "所提供的各种产品和服务前，仔细阅读并同意");
        end = builder.length();
        // SPAN_INCLUSIVE_EXCLUSIVE extends a span to text inserted at its start but not at its
        // end.
        builder.setSpan(new ForegroundColorSpan(themeFontColor),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = builder.length();
        builder.append("《" + sdkName + "平台用户协议》");
        end = builder.length();
        // Each tap opens a new AgreementDialog for type xieyiPlat. updateDrawState sets only the
        // color, and without the super call the default underline is not applied.
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                AgreementDialog dialog = new AgreementDialog(context, "xieyiPlat");
                                dialog.show();
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(linkColor);
                            }
                        },
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = builder.length();
        builder.append("和");
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(themeFontColor),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = builder.length();
        builder.append("《" + sdkName + "平台隐私协议》");
        end = builder.length();
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                AgreementDialog dialog = new AgreementDialog(context, "privacy");
                                dialog.show();
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(linkColor);
                            }
                        },
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = builder.length();
        builder.append("协议内同时还包括");
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(themeFontColor),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = builder.length();
        builder.append("《" + sdkName + "平台虚拟货币/道具的使用细则》");
        end = builder.length();
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // The third link passes type virtual, which AgreementDialog
                                // appends to its query URL.
                                AgreementDialog dialog = new AgreementDialog(context, "virtual");
                                dialog.show();
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(linkColor);
                            }
                        },
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = builder.length();
        builder.append("以便了解我们收集、使用、储存等信息的情况，以及对相关信息的保护措施。\n");
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(themeFontColor),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // This paragraph starts on its own line because the previous segment ends with a newline.
        start = builder.length();
        builder.append("2.为确保您的游戏体验，我们可能会收集、使用必要的信息：" +
                "\n设备信息：用于读取唯一设备识别符，方便找回丢失账号密码，保障账号使用安全。" +
                "\n存储权限(必选)：用于访问您的存储空间，向您提供游戏资源缓存、更新、下载。"
        );
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(themeFontColor),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        text.setText(builder);
        //设置行距
        text.setLineSpacing(0, 1.5f);
        // Size is in dip, so it scales with screen density.
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        //一定要设置MovementMethod，否则点击无反应
        text.setMovementMethod(LinkMovementMethod.getInstance());
        //去掉单击后的点击背景
        text.setHighlightColor(Color.TRANSPARENT);
        // Deferred with post so it runs after the view is attached and laid out; getLayout() is
        // needed to find where the first line ends.
        text.post(new Runnable() {
            @Override
            public void run() {
                // 获取TextView的第一行文字
                String line0Content = text.getText().subSequence(0, text.getLayout().getLineEnd(0)).toString();
                // 测量该行文字的宽度
                int line0Width = (int) text.getPaint().measureText(line0Content);
                Log.e("LongText", line0Width + "++++++++++++++++++" + line0Content);
                ViewGroup.LayoutParams lp = text.getLayoutParams();
                // Width becomes the measured first line, truncated to int. For example, a 640.7 px
                // line gives 640, so later lines wrap within that width and the block is as wide
                // as its first line.
                lp.width = line0Width;
                //每一种布局参数均需要实现居中布局
                if (lp instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER_HORIZONTAL;
                }
                if (lp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER_HORIZONTAL;
                }
                if (lp instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                // Reassigning the params triggers a new layout with the narrower width and the
                // centering.
                text.setLayoutParams(lp);
            }
        });
        // The text is the scroll view's only child, since ScrollView hosts a single direct child.
        addView(text);
    }
}
