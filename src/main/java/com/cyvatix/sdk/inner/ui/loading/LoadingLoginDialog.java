package com.cyvatix.sdk.inner.ui.loading;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.uiUtils;

/**
 * Spinner shown while an account login runs on its own thread. The reply goes through
 * TokenLogin's shared parse and success handling; a failure opens login/TipDialog of tipType.
 */
public class LoadingLoginDialog extends Dialog {

	protected Context mContext;
	protected String user;
	protected String pwd;
	/**
	 * login/TipDialog type shown on failure: "1" reopens LOGIN, "2" REG, "3" REG_PHONE.
	 */
	protected String tipType = "1";
	/**
	 * Saved as pref loginType; only "phone" makes the next login use the saved token.
	 */
	protected String loginType = "account";
	/**
	 * Stored with the account in the saved list; null keeps the stored one.
	 */
	protected String savePwd;
	protected String loadingText = "登录中…";
	private String errorMsg = "";

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			ControlUI.getInstance().closeSDKUI();
			dismiss();
			if (msg.what == 1) {
				TokenLogin.loginSuccess(mContext, loginType);
			} else {
				ControlUI.getInstance().showTip(tipType, "温馨提示", errorMsg);
			}
		}
	};

	public LoadingLoginDialog(Context context, String user, String pwd) {
		super(context);
		mContext = context;
		this.user = user;
		this.pwd = pwd;
		this.savePwd = pwd;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(uiUtils.getResourceId("com_6kwsdk_ui_loading_phone", "layout"));
		ImageView iv_loading = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_loading", "id"));
		TextView tv_loading = (TextView) findViewById(uiUtils.getResourceId("text_loading", "id"));
		// Switching account belongs to the automatic logins only.
		findViewById(uiUtils.getResourceId("switchAcc", "id")).setVisibility(View.GONE);
		tv_loading.setText(loadingText);

		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(3000);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		iv_loading.startAnimation(animation);
		setCancelable(false);

		new Thread() {
			public void run() {
				int code = 0;
				try {
					HttpResultData loginResult = request();
					code = loginResult.state.getInt("code");
					if (code == 1) {
						TokenLogin.parseLogin(mContext, loginResult, savePwd);
					} else {
						errorMsg = loginResult.state.getString("msg");
					}
				} catch (Exception e) {
					e.printStackTrace();
					code = -2;
					errorMsg = "登录异常";
				}
				mHandler.sendEmptyMessage(code);
			}
		}.start();
	}

	/**
	 * The login request; runs off the main thread.
	 */
	protected HttpResultData request() {
		return ControlCenter.getInstance().getmLoginService().login(user, pwd);
	}
}
