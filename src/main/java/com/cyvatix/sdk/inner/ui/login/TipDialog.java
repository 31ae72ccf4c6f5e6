/*
 * Shows a modal notice with a title and an HTML-formatted body, using a layout and views looked up
 * by resource name. The confirm button decides what follows. For the offline-notice title, it
 * clears the saved token and logs out. Otherwise the type code picks which login or registration
 * screen to reopen, and the content is reported with result code -2.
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
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;

/**
 * 提示弹窗
 */
public class TipDialog extends Dialog {

	private Context mContext;
	private TextView title;
	private TextView tip;
	private String tipTitle = "";
	private String tipContent = "";
	private Button confirm;
	private String tipType = "";

	/**
	 * The type code selects the screen opened on confirm: "1" login, "2" registration, "3" phone
	 * registration; any other value only dismisses.
	 */
	public TipDialog(Context context,String type,String tipTitle,String tipContent) {
		super(context);
		mContext = context;
		this.tipTitle = tipTitle;
		this.tipContent = tipContent;
		this.tipType = type;
		//去掉标题栏
		 getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		 // A transparent window background leaves only the layout's own drawn area visible.
		 getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(uiUtils.getResourceId("com_6kwsdk_ui_tip", "layout"));
		title = findViewById(uiUtils.getResourceId("com_hg6kw_tip_title", "id"));
		tip = findViewById(uiUtils.getResourceId("com_hg6kw_tip_content", "id"));
		confirm = findViewById(uiUtils.getResourceId("com_hg6kw_tip_confirm", "id"));

		title.setText(tipTitle);
		// The content is parsed as HTML, so markup in it renders as formatting.
		tip.setText(Html.fromHtml(tipContent));

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A title match is checked first, so the type code is ignored for the offline
				// notice.
				if ("下线通知".equals(tipTitle)) {
					CommonFunctionUtils.setSharePreferences(mContext, "token", "");
					ControlCenter.getInstance().logout();
					dismiss();
				} else {
					TipDialog.this.dismiss();
					if (tipType.equals("1")) {
						ControlCenter.getInstance().onResult(-2,tipContent);
						ControlUI.getInstance().startUI(mContext,ControlUI.LOGIN_TYPE.LOGIN);
					} else if (tipType.equals("2")) {
						ControlUI.getInstance().startUI(mContext,ControlUI.LOGIN_TYPE.REG);
						ControlCenter.getInstance().onResult(-2,tipContent);
					} else if (tipType.equals("3")) {
						ControlUI.getInstance().startUI(mContext,ControlUI.LOGIN_TYPE.REG_PHONE);
						ControlCenter.getInstance().onResult(-2,tipContent);
					}
				}
			}
		});
		// The back key and outside taps cannot close the dialog, leaving the confirm button as the
		// user's way out.
		setCancelable(false);// 使得该对话框不能被取消。
	}
}
