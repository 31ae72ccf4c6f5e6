/*
 * Drives the Ipaynow plugin through a lazily created singleton. init sets up the plugin once with
 * a context and a result receiver, and pay hands the order data to that plugin. The receiver
 * closes the pay dialog and maps the plugin's response code onto ControlUI.exitPay. The plugin
 * must exist before pay uses it, so pay calls init itself, with the ControlCenter context, when no
 * plugin is set yet.
 */
package com.cyvatix.sdk.inner.utils;

import android.content.Context;

import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

/**
 * 现在支付（微信）：把服务器返回的 payData 交给支付插件，插件的结果交给 ControlUI.exitPay。
 */
public class IpaynowUtil {

	private static IpaynowUtil instance;
	private IpaynowPlugin mIpaynowPlugin;

	public static IpaynowUtil getInstance() {
		synchronized (IpaynowUtil.class) {
			if (instance == null) {
				instance = new IpaynowUtil();
			}
		}
		return instance;
	}

	public void init(Context context) {
		mIpaynowPlugin = IpaynowPlugin.getInstance().init(context);
		mIpaynowPlugin.setCallResultReceiver(new PayResultReceiver());
	}

	public void pay(String payData) {
		// If nothing has called init yet, the first pay creates the plugin and its receiver, so
		// the plugin call on the next line never finds the field null.
		if (mIpaynowPlugin == null) {
			init(ControlCenter.getInstance().getmContext());
		}
		mIpaynowPlugin.pay(payData);
	}

	/**
	 * respCode "00" 成功、"02" 取消，其余为失败；对应 exitPay 的 0、-152 与其他值。
	 */
	private static class PayResultReceiver implements ReceivePayResult {
		@Override
		public void onIpaynowTransResult(ResponseParams responseParams) {
			String respCode = responseParams.respCode;
			LogUtil.d("ipaynow result: " + respCode + " " + responseParams.errorCode + " " + responseParams.respMsg);
			ControlUI.getInstance().dismissPayDialog();
			if ("00".equals(respCode)) {
				ControlUI.getInstance().exitPay(0);
			} else if ("02".equals(respCode)) {
				ControlUI.getInstance().exitPay(-152);
			} else {
				ControlUI.getInstance().exitPay(-1);
			}
		}
	}
}
