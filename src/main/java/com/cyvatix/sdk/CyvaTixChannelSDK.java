/*
 * Lazily created singleton facade. Each wd method and lifecycle hook forwards to ControlCenter,
 * ControlUI or RealNameTask, adding only small steps such as reading the logged-in user name.
 * wdInital hands a Context to ControlCenter.getInstance; the other methods reach ControlCenter
 * without one and take the context from getmContext.
 */
package com.cyvatix.sdk;

import android.content.Context;
import android.content.Intent;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.platform.CommUIplaform;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.utils.task.RealNameTask;

/**
 * 内层SDK的入口，把 wd* 调用交给 ControlCenter。
 */
public class CyvaTixChannelSDK {

	private static CyvaTixChannelSDK instance;

	private CyvaTixChannelSDK() {
	}

	public static CyvaTixChannelSDK getInstance() {
		// The class lock is taken on every call, even after creation, so concurrent first calls
		// cannot build two instances.
		synchronized (CyvaTixChannelSDK.class) {
			if (instance == null) {
				instance = new CyvaTixChannelSDK();
			}
		}
		return instance;
	}

	public void wdSetListener(CyvaTixChannelListener listener) {
		ControlCenter.getInstance().setListener(listener);
	}

	/**
	 * context 须为游戏的 Activity。
	 */
	public void wdInital(Context context, String appId, String appKey) {
		ControlCenter.getInstance(context).init(context, appId, appKey);
	}

	public void wdLogin() {
		ControlCenter.getInstance().login();
	}

	/**
	 * 打开 loginType 指定的登录界面（CommUIplaform.LOGIN_TYPE 的名字，如 "LOGIN"、"REG"、"REG_PHONE"）。
	 */
	public void wdLogin(String loginType) {
		// The string must match a LOGIN_TYPE constant exactly, case included. valueOf throws
		// IllegalArgumentException for any other name and NullPointerException for null.
		ControlUI.getInstance().startUI(ControlCenter.getInstance().getmContext(), CommUIplaform.LOGIN_TYPE.valueOf(loginType));
	}

	/**
	 * 实名认证：打开实名认证界面，认证通过时回调 onIDVerification。
	 */
	public void wdRealName() {
		ControlCenter.getInstance().IDVerification();
	}

	/**
	 * 防沉迷查询：上报当前账号的实名计时，超时时提示实名，被拒绝时提示并下线。
	 */
	public void wdQueryAntiAddiction() {
		// Needs a logged-in account, because BaseInfo.loginResult is dereferenced here with no
		// null check.
		new RealNameTask(ControlCenter.getInstance().getmContext()).realName(BaseInfo.loginResult.getUsername());
	}

	public void wdLogout() {
		ControlCenter.getInstance().logout();
	}

	public void wdExit() {
		ControlCenter.getInstance().exit();
	}

	/**
	 * 已登录账号的支付。money 单位元，cpOrderId 为游戏订单号。
	 */
	public void wdPay(String money, String serverName, String serverId, String roleName, String roleId,
					  String roleLevel, String productName, String productId, String cpOrderId, String extension) {
		// With no login, a null user name is passed on instead of throwing.
		String userName = BaseInfo.loginResult == null ? null : BaseInfo.loginResult.getUsername();
		ControlCenter controlCenter = ControlCenter.getInstance();
		// The server name is set separately because pay takes no server name argument.
		controlCenter.setPayServerName(serverName);
		// The argument order differs from wdPay's own: cpOrderId goes first and money near the
		// end. For example, wdPay("6", ..., "c1", ext) calls pay("c1", user, ..., "6", ext).
		controlCenter.pay(cpOrderId, userName, serverId, roleId, roleName, roleLevel, productName, productId, money, extension);
	}

	/**
	 * 不经内层登录、由调用方给出支付账号的支付。isReg6k 与 regTime 是该账号的注册信息，只记入日志。
	 */
	public void wdPay(String isReg6k, int regTime, String totalPrice, String userName, String serverName,
					  String serverId, String roleName, String roleId, String roleLevel, String productName,
					  String productId, String orderId, String extension) {
		LogUtil.d("wdPay user:" + userName + " isReg6k:" + isReg6k + " regTime:" + regTime);
		ControlCenter controlCenter = ControlCenter.getInstance();
		controlCenter.setPayServerName(serverName);
		// Same call as the other wdPay, except that the caller-supplied userName replaces the
		// logged-in one.
		controlCenter.pay(orderId, userName, serverId, roleId, roleName, roleLevel, productName, productId, totalPrice, extension);
	}

	public void wdSubExtraData(String dataType, String serverId, String serverName, String roleId, String roleName,
							   String roleLevel, String payLevel, String roleCTime, String extension) {
		// The arguments keep their order when passed into submitExtraData.
		ControlCenter.getInstance().submitExtraData(dataType, serverId, serverName, roleId, roleName, roleLevel,
				payLevel, roleCTime, extension);
	}

	/**
	 * 内层SDK不打开等待结果的 Activity，这里只记日志。
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d("onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
	}

	public void onActivityResume() {
		ControlCenter.getInstance().onResume();
	}

	public void onActivityPause() {
		ControlCenter.getInstance().onPause();
	}

	public void onActivityDestroy() {
		ControlCenter.getInstance().onDestroy();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		ControlCenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
