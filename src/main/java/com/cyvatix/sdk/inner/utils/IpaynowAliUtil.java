/*
 * A lazily created singleton whose pay call passes the server's payData straight to IpaynowUtil,
 * so both channels share one plugin and one result handler.
 */
package com.cyvatix.sdk.inner.utils;

/**
 * 现在支付（支付宝）：与 IpaynowUtil 用同一个支付插件和结果处理。
 */
public class IpaynowAliUtil {

	private static IpaynowAliUtil instance;

	public static IpaynowAliUtil getInstance() {
		synchronized (IpaynowAliUtil.class) {
			if (instance == null) {
				instance = new IpaynowAliUtil();
			}
		}
		return instance;
	}

	public void pay(String payData) {
		IpaynowUtil.getInstance().pay(payData);
	}
}
