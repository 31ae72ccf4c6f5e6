package com.cyvatix.sdk.inner.ui.loading;

import android.content.Context;

import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;

/**
 * Logs in the visitor account of this device as LoadingLoginDialog does; it has no password.
 */
public class LoadingLoginVisitorDialog extends LoadingLoginDialog {

	public LoadingLoginVisitorDialog(Context context) {
		super(context, null, null);
	}

	@Override
	protected HttpResultData request() {
		return ControlCenter.getInstance().getmLoginService().visitorLogin();
	}
}
