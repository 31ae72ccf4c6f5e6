package com.cyvatix.sdk;

import com.cyvatix.sdk.inner.base.LoginResult;

/**
 * 内层SDK的回调。onResult 的码：-1 初始化失败，-2 登录失败或取消，-3 支付失败或取消。
 */
public interface CyvaTixChannelListener {

	void onResult(int code, String msg);

	void onInit();

	/**
	 * loginResult.getExtension() 为登录回包，交给合并层校验。
	 */
	void onLoginResult(LoginResult loginResult);

	void onLogout();

	/**
	 * orderId 为平台订单号。
	 */
	void onPayResult(String orderId);

	void onEnterGameResult();

	void onIDVerification();

	/**
	 * 需要改用其他方式登录时回调；默认不处理。
	 */
	default void onLoginOther() {
	}
}
