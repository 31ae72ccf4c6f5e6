/*
 * Extends CommUIplaform as a lazily created singleton that adds web pages and a tip dialog.
 * startUI maps a WEB_TYPE to a page type, closes any open web dialog and opens an AgreementDialog.
 * Agreement types without an agreementType open by page type alone; every other case opens the
 * turn URL with a signed form carrying the current user, session and app id. A static Handler lets
 * the loading screen receive results from the login thread.
 */
package com.cyvatix.sdk.inner.platform;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.ui.TipDialog;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.splash.dialog.AgreementDialog;

/**
 * 平台UI的唯一实例：登录类界面由 CommUIplaform 打开，这里另有网页界面与实名提示。
 */
public class ControlUI extends CommUIplaform {

	/** 协议与平台网页的跳转地址，type 选择页面 */
	private static final String TURN_URL = "https://sdk.sample.example/sdk_turn_url.php?type=";

	/**
	 * Created once under the class lock; the private constructor keeps other classes from making
	 * more.
	 */
	private static ControlUI instance;

	/** 正在登录的加载界面（TokenLogin）注册的 Handler，登录线程把结果发给它 */
	private static Handler mHandler;

	/**
	 * Only one web dialog is kept, and each startUI dismisses the previous one before replacing
	 * it.
	 */
	private static Dialog webDialog;

	/**
	 * (WEB浏览器类型)
	 */
	public enum WEB_TYPE {
		/**
		 * Most names become their lowercase name as the page type; the five agreement names map as
		 * getPageType shows.
		 */
		PAY, USER, SERVICE, GAME, GIFT, STRATEGY, NEWS, BBS, USER_AGREEMENT, ID_VERIFICATION, GET_PWD, USER_AGREEMENT_VIRTUAL, USER_AGREEMENT_PRIVACY,
		USER_AGREEMENT_1, USER_AGREEMENT_2, MALL, PROMOTE, PWD, TRUE_NAME
	}

	private ControlUI() {
	}

	public static ControlUI getInstance() {
		synchronized (ControlUI.class) {
			if (instance == null) {
				instance = new ControlUI();
			}
		}
		return instance;
	}

	public static Handler getmHandler() {
		return mHandler;
	}

	public static void setmHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Uses the context saved by ControlCenter.init, which is null before init.
	 */
	public void startUI(WEB_TYPE type) {
		startUI(getControlCenter().getmContext(), type, null);
	}

	/**
	 * agreementType 随页面请求一起发送（如 AgreementTipDialog 的 "0"）。
	 */
	public void startUI(WEB_TYPE type, String agreementType) {
		startUI(getControlCenter().getmContext(), type, agreementType);
	}

	public void startUI(Context context, WEB_TYPE type) {
		startUI(context, type, null);
	}

	private void startUI(Context context, WEB_TYPE type, String agreementType) {
		if (webDialog != null) {
			webDialog.dismiss();
		}
		String pageType = getPageType(type);
		LogUtil.d("startUI web: " + type + " -> " + pageType);
		// An agreement type given an agreementType takes the URL branch so the type reaches the
		// server. Example: USER_AGREEMENT with "0" sends type xieyiPlat plus agreementType=0.
		if (isAgreement(type) && TextUtils.isEmpty(agreementType)) {
			// 协议页面不带用户信息，与闪屏的协议对话框相同
			webDialog = new AgreementDialog(context, pageType);
		} else {
			String url = TURN_URL + pageType;
			if (!TextUtils.isEmpty(agreementType)) {
				url = url + "&agreementType=" + agreementType;
			}
			webDialog = new AgreementDialog(context, pageType, url, getPostData(pageType));
		}
		webDialog.show();
	}

	private static boolean isAgreement(WEB_TYPE type) {
		return type == WEB_TYPE.USER_AGREEMENT || type == WEB_TYPE.USER_AGREEMENT_1
				|| type == WEB_TYPE.USER_AGREEMENT_2 || type == WEB_TYPE.USER_AGREEMENT_PRIVACY
				|| type == WEB_TYPE.USER_AGREEMENT_VIRTUAL;
	}

	/**
	 * 跳转地址的 type：用户协议 xieyiPlat、隐私协议 privacy、虚拟币规则 virtual，其余为类型名的小写。
	 */
	private static String getPageType(WEB_TYPE type) {
		switch (type) {
			case USER_AGREEMENT:
			case USER_AGREEMENT_1:
			case USER_AGREEMENT_2:
				return "xieyiPlat";
			case USER_AGREEMENT_PRIVACY:
				return "privacy";
			case USER_AGREEMENT_VIRTUAL:
				return "virtual";
			default:
				// Example: MALL gives "mall" and TRUE_NAME gives "true_name".
				return type.name().toLowerCase();
		}
	}

	/**
	 * 与协议页面相同的表单，带上当前登录的用户名、会话与应用ID。
	 */
	private static String getPostData(String pageType) {
		// Each missing value becomes empty text so the form never contains "null". The sign covers
		// pageType, user name and session id.
		String userName = BaseInfo.loginResult == null ? "" : BaseInfo.loginResult.getUsername();
		String sid = BaseInfo.gSessionId == null ? "" : BaseInfo.gSessionId;
		String appId = BaseInfo.gAppId == null ? "" : BaseInfo.gAppId;
		userName = userName == null ? "" : userName;
		return "&username=" + userName + "&sid=" + sid + "&appid=" + appId
				+ "&sign=" + CommonFunctionUtils.getSignFloat(pageType, userName, sid);
	}

	/**
	 * 实名计时超时等提示；确认后进入实名认证。
	 */
	public void showTip(String content) {
		// The previous tip in mDialog2 is dismissed first, so this method leaves at most one tip
		// open.
		if (mDialog2 != null) {
			mDialog2.dismiss();
		}
		mDialog2 = new TipDialog(getControlCenter().getmContext(), content);
		mDialog2.show();
	}
}
