package com.cyvatix.sdk.inner.utils;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.ipaynow.plugin.api.IpaynowPlugin;

/**
 * 现在支付（支付宝）：与 IpaynowUtil 用同一个支付插件，首次支付时用 ControlCenter 的 Activity 初始化。
 */
public class IpaynowAliUtil {

	private static IpaynowAliUtil instance;
	private IpaynowPlugin mIpaynowPlugin;

	public static IpaynowAliUtil getInstance() {
		synchronized (IpaynowAliUtil.class) {
			if (instance == null) {
				instance = new IpaynowAliUtil();
			}
		}
		return instance;
	}

	public void pay(String payData) {
		if (mIpaynowPlugin == null) {
			mIpaynowPlugin = IpaynowPlugin.getInstance().init(ControlCenter.getInstance().getmContext());
		}
		mIpaynowPlugin.setCallResultReceiver(new IpaynowUtil.PayResultReceiver());
		mIpaynowPlugin.pay(payData);
	}
}
