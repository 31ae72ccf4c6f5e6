package com.cyvatix.sdk.inner.ui.loading;

import android.content.Context;

import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;

/**
 * Registers an account and logs it in as LoadingLoginDialog does; a failure reopens REG.
 */
public class LoadingRegDialog extends LoadingLoginDialog {

	public LoadingRegDialog(Context context, String user, String pwd) {
		super(context, user, pwd);
		tipType = "2";
		loadingText = "注册中…";
	}

	@Override
	protected HttpResultData request() {
		return ControlCenter.getInstance().getmLoginService().register(user, pwd);
	}
}
