/*
 * Shows a prompt that cannot be cancelled, asking the user to accept the user and privacy
 * agreements, with the two agreement names drawn red and underlined in the text. Pressing agree
 * closes the dialog, while pressing disagree opens the user-agreement web page and leaves the
 * prompt open.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.uiUtils;

public class AgreementTipDialog extends Dialog implements View.OnClickListener {

	private TextView com_hg6kw_tv_agreement_tip_agreement;
	private Button com_hg6kw_bt_agreement_tip_disagree;
	private Button com_hg6kw_bt_agreement_tip_agree;

	public AgreementTipDialog(Context context) {
		super(context);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		// Agree closes the prompt; disagree opens the user-agreement page with argument "0".
		if (v == com_hg6kw_bt_agreement_tip_agree) {
			dismiss();
		} else if (v == com_hg6kw_bt_agreement_tip_disagree) {
			// The dialog is not dismissed here, so it is still showing when the user returns from
			// the agreement page.
			ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.USER_AGREEMENT, "0");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(uiUtils.getResourceId("com_6kwsdk_ui_agreement_tip", "layout"));
		com_hg6kw_tv_agreement_tip_agreement = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_tv_agreement_tip_agreement", "id"));
		com_hg6kw_bt_agreement_tip_disagree = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_agreement_tip_disagree", "id"));
		com_hg6kw_bt_agreement_tip_agree = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_agreement_tip_agree", "id"));

		// With cancel disabled, back and outside touches cannot close the prompt, which leaves
		// agree as the only way to dismiss it.
		setCancelable(false);
		// 创建一个 SpannableStringBuilder对象
		SpannableStringBuilder ssb = new SpannableStringBuilder(
				"本应用必须同意用户协议及隐私协议才可以使用。注：点击“同意”按钮表示已经同意【用户协议】及【隐私协议】。");
		// 设置超链接
		ssb.setSpan(new TextClick(), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Indices count characters of the string: 7 to 11 covers the first agreement name and 12
		// to 16 the second, with each end excluded.
		ssb.setSpan(new TextClick(), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置TextView可点击
		com_hg6kw_tv_agreement_tip_agreement
				.setMovementMethod(LinkMovementMethod.getInstance());
		// 设置内容
		com_hg6kw_tv_agreement_tip_agreement.setText(ssb);

		com_hg6kw_bt_agreement_tip_disagree.setOnClickListener(this);
		com_hg6kw_bt_agreement_tip_agree.setOnClickListener(this);
	}


	/**
	 * Each span draws its text red and underlined, and its onClick has no body.
	 */
	private class TextClick extends ClickableSpan {
		@Override
		public void onClick(View widget) {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.RED);
			ds.setUnderlineText(true);
		}
	}

}
