/*
 * Drives the inner SDK as a process-wide singleton. init stores the game Activity and fills
 * BaseInfo and InitInfo; after that, login, pay and logout hand their work to ControlUI dialogs or
 * to background TaskUtils requests. Results come back through onLoginResult, onPayResult and
 * onResult. These either call the game's CyvaTixChannelListener or, for codes 10001 to 10006, only
 * feed the media report from MediaReportFactory. Static BaseInfo fields (app id, session id,
 * loginResult) and Constants.timer are shared with other classes, and login answers -2 when init
 * has not yet set a context. The Activity lifecycle calls toggle the float ball and forward to the
 * media report.
 */
package com.cyvatix.sdk.inner.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cyvatix.sdk.CyvaTixChannelApplication;
import com.cyvatix.sdk.CyvaTixChannelListener;
import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.HG6KWUserExtraData;
import com.cyvatix.sdk.inner.base.InitInfo;
import com.cyvatix.sdk.inner.base.LoginInfo;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.base.PayParams;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.report.IMediaReport;
import com.cyvatix.sdk.inner.report.MediaReportFactory;
import com.cyvatix.sdk.inner.service.LoginService;
import com.cyvatix.sdk.inner.service.PayService;
import com.cyvatix.sdk.inner.ui.ActionListener;
import com.cyvatix.sdk.inner.ui.Float.FloatBallMgr;
import com.cyvatix.sdk.inner.ui.Float.RedFloatBallMgr;
import com.cyvatix.sdk.inner.ui.Float.Util;
import com.cyvatix.sdk.inner.ui.loading.LoadingLoginVisitorDialog;
import com.cyvatix.sdk.inner.ui.uiState;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.sdk.inner.utils.Constants;
import com.cyvatix.sdk.inner.utils.SharePreferences;
import com.cyvatix.sdk.inner.utils.task.RealNameUserTask;
import com.cyvatix.sdk.inner.utils.task.TaskCallback;
import com.cyvatix.sdk.inner.utils.task.TaskUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * 内层SDK的控制中心：初始化、登录、支付、登出与结果回调。
 * 回调码：-1 初始化失败，-2 登录失败/取消，-3 支付失败/取消；
 * 10001~10006 为媒体上报事件（登录、注册、创建角色、升级、登出、支付），只交给上报，不通知游戏。
 */
public class ControlCenter {

	/**
	 * onResult sends every code from 10001 to 10006 to reportMedia alone, so the game listener
	 * never receives these six codes.
	 */
	public static final int CODE_MEDIA_LOGIN = 10001;
	public static final int CODE_MEDIA_REGISTER = 10002;
	public static final int CODE_MEDIA_CREATE_ROLE = 10003;
	public static final int CODE_MEDIA_LEVEL = 10004;
	public static final int CODE_MEDIA_LOGOUT = 10005;
	public static final int CODE_MEDIA_PAY = 10006;

	/** 角色上报的 dataType：创建角色、进入游戏、升级、退出游戏 */
	private static final String DATA_TYPE_CREATE_ROLE = "2";
	private static final String DATA_TYPE_ENTER_GAME = "3";
	private static final String DATA_TYPE_LEVEL_UP = "4";
	private static final String DATA_TYPE_EXIT_GAME = "5";

	/**
	 * This is the preference key under which getUUID stores the device id it builds; once stored,
	 * every later init returns that value unchanged.
	 */
	private static final String KEY_UUID = "kw_uuid";

	/**
	 * Created lazily under the class lock in getInstance(Context). Whichever caller comes first
	 * decides whether the instance is a GdtControlCenter or a plain ControlCenter.
	 */
	private static ControlCenter instance;

	/**
	 * Holds per-instance session data, while gAppId, gSessionId, loginResult and loginList are
	 * static BaseInfo fields shared across the process.
	 */
	protected BaseInfo baseInfo;
	/** 游戏的 Activity（init 时传入） */
	private Context mContext;
	private CyvaTixChannelListener mListener;
	private final LoginService mLoginService;
	/**
	 * Started by onLoginResult when the login needs real-name timing, and cancelled by logout or
	 * by a login that does not need it.
	 */
	private final RealNameUserTask mRealNameUserTask = new RealNameUserTask();
	/** wdPay 传入的区服名，pay 的参数里没有它 */
	private String payServerName;

	/**
	 * The constructor is protected because GdtControlCenter.getInstance() yields a subtype stored
	 * in the same field. The LoginService made here is reused for logout.
	 */
	protected ControlCenter() {
		baseInfo = new BaseInfo();
		mLoginService = new LoginService();
	}

	/**
	 * Without a context the GDT meta-data check is skipped, so calling this first fixes the
	 * instance as a plain ControlCenter.
	 */
	public static ControlCenter getInstance() {
		return getInstance(null);
	}

	/**
	 * 第一次取实例时，若 meta-data 配置了 GDTActionSetId 与 GDTSecretKey，实例就是 GdtControlCenter
	 * （需要 Context 才能读 meta-data，所以 Application 用这个方法先取）。
	 */
	public static ControlCenter getInstance(Context context) {
		// GdtControlCenter is chosen only when the context is non-null and both GDTActionSetId and
		// GDTSecretKey are non-empty; any missing value gives a plain ControlCenter.
		synchronized (ControlCenter.class) {
			if (instance == null) {
				if (context != null
						&& !TextUtils.isEmpty(SDKTools.getMetaData(context, "GDTActionSetId"))
						&& !TextUtils.isEmpty(SDKTools.getMetaData(context, "GDTSecretKey"))) {
					instance = GdtControlCenter.getInstance();
				} else {
					instance = new ControlCenter();
				}
			}
		}
		// Read outside the lock; once set, the field is only ever assigned inside the null check,
		// so it never changes.
		return instance;
	}

	public BaseInfo getBaseInfo() {
		return baseInfo;
	}

	public Context getmContext() {
		return mContext;
	}

	public LoginService getmLoginService() {
		return mLoginService;
	}

	public void setListener(CyvaTixChannelListener listener) {
		mListener = listener;
	}

	/**
	 * Application.onCreate 时调用：资源查找先用 Application，创建媒体上报。
	 */
	public void onApplicationCreate(Application application) {
		// Resource lookups use the Application until init replaces the context with the game
		// Activity.
		uiUtils.setContext(application);
		// get() may return null after create, so it is null-checked here and in every later media
		// call.
		MediaReportFactory.create(application);
		if (MediaReportFactory.get() != null) {
			MediaReportFactory.get().onApplicationCreate(application);
		}
	}

	/**
	 * 初始化：保存 Activity，填入 BaseInfo、InitInfo 与界面状态，读出保存的账号，
	 * 然后由加载界面向服务器取 SDK 信息，成功后回调 onInit。
	 */
	public void init(Context context, String appId, String appKey) {
		LogUtil.d("ControlCenter init appId:" + appId);
		// The saved context is used by login, autoLogin, toasts, float balls and lifecycle
		// forwarding; steps that need an Activity are skipped when it is not one.
		mContext = context;
		BaseInfo.gAppId = appId;
		BaseInfo.gAppKey = appKey;
		// androidId has to be set before getUUID runs, because getUUID builds a new id from it.
		BaseInfo.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		BaseInfo.UUID = getUUID(context);
		if (BaseInfo.logoState == null) {
			BaseInfo.logoState = "";
		}
		InitInfo initInfo = InitInfo.getInstance();
		initInfo.init(context);
		// An empty channel id becomes "0", and isTest is "1" only when the meta-data value is
		// exactly "1".
		baseInfo.gChannnel = TextUtils.isEmpty(initInfo.getChannel_ID()) ? "0" : initInfo.getChannel_ID();
		baseInfo.isTest = "1".equals(CommonFunctionUtils.getMetaData(context, "isTest")) ? "1" : "0";

		BaseInfo.loginList = CommonFunctionUtils.getAccountListFromSharePreferences(context);
		// The last entry of the saved list is treated as the most recent login. An empty list
		// leaves login null, which sends login() down the switch-state path.
		baseInfo.login = BaseInfo.loginList.isEmpty() ? null : BaseInfo.loginList.get(BaseInfo.loginList.size() - 1);

		uiUtils.setContext(context);
		uiState.init(context);
		// Float-ball Util receives the context only when it is an Activity.
		if (context instanceof Activity) {
			Util.setContext((Activity) context);
		}

		// Only onInitSuccess is overridden, so the game hears onInit after the loading dialog
		// succeeds and this listener adds nothing otherwise.
		ControlUI.getInstance().doLoadingInit(baseInfo, context, appId, appKey, new ActionListener() {
			@Override
			public void onInitSuccess() {
				LogUtil.d("ControlCenter onInitSuccess");
				if (mListener != null) {
					mListener.onInit();
				}
			}
		});
	}

	/**
	 * 设备标识：首次由 androidId 与 oaid 生成（都没有时随机生成）并保存，之后不变。
	 */
	private static String getUUID(Context context) {
		// A stored id is returned first, so the id stays the same across launches even if
		// androidId or oaid later change.
		String uuid = SharePreferences.getString(context, KEY_UUID);
		if (!TextUtils.isEmpty(uuid)) {
			return uuid;
		}
		// Example: androidId "ABC" with no oaid gives "abc-". With neither value, the id is "diy",
		// then the current millis, then a random number from 100 to 999 (nextInt(900) + 100).
		String androidId = BaseInfo.androidId == null ? "" : BaseInfo.androidId.toLowerCase();
		String oaid = CyvaTixChannelApplication.getOaid() == null ? "" : CyvaTixChannelApplication.getOaid();
		if (!TextUtils.isEmpty(androidId) || !TextUtils.isEmpty(oaid)) {
			uuid = androidId + "-" + oaid;
		} else {
			uuid = "diy" + System.currentTimeMillis() + (new Random().nextInt(900) + 100);
		}
		SharePreferences.save(context, KEY_UUID, uuid);
		return uuid;
	}

	/**
	 * 登录：保存了手机登录的 token 时用 token 登录；保存了账号密码时自动登录；否则本设备的游客可登录时游客登录，不能时打开登录界面。
	 */
	public void login() {
		// Without init there is no context for preferences or UI, so the game gets code -2.
		if (mContext == null) {
			onResult(-2, "SDK未初始化");
			return;
		}
		String token = CommonFunctionUtils.getSharePreferences(mContext, "token");
		String loginType = CommonFunctionUtils.getSharePreferences(mContext, "loginType");
		LoginInfo login = baseInfo.login;
		// Phone token login needs loginType "phone", a stored token and a saved account name.
		// Otherwise a saved name plus password goes to doAutoLogin, and anything else goes to the
		// switch-state path.
		if ("phone".equals(loginType) && !TextUtils.isEmpty(token) && login != null && !TextUtils.isEmpty(login.getU())) {
			ControlUI.getInstance().doPhoneLogin(login.getU(), token);
		} else if (login != null && !TextUtils.isEmpty(login.getU()) && !TextUtils.isEmpty(login.getP())) {
			ControlUI.getInstance().doAutoLogin(mContext);
		} else {
			// 先取开关状态：开启游客登录且本设备有游客账号时登录游客；否则它的界面关闭后打开登录界面
			ControlUI.getInstance().doLoadingSwitchState(baseInfo, mContext, BaseInfo.gAppId, BaseInfo.gAppKey);
			// On dismiss, the dialog then held in CommUIplaform.dialog is checked. A
			// LoadingLoginVisitorDialog means the visitor flow handles login; any other dialog
			// opens the LOGIN screen.
			CommUIplaform.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					if (!(CommUIplaform.dialog instanceof LoadingLoginVisitorDialog)) {
						ControlUI.getInstance().startUI(mContext, CommUIplaform.LOGIN_TYPE.LOGIN);
					}
				}
			});
		}
	}

	/**
	 * 自动登录 account（空时为最近登录的账号），用保存的密码登录。
	 */
	public void autoLogin(String account) {
		// Starts from the most recent login. When several saved entries match the account, the
		// last match wins; an account with no match falls back to the most recent login.
		LoginInfo login = baseInfo.login;
		if (!TextUtils.isEmpty(account)) {
			for (LoginInfo info : BaseInfo.loginList) {
				if (account.equals(info.getU())) {
					login = info;
				}
			}
		}
		// With no usable account name the user has to log in by hand, so the LOGIN screen opens
		// instead of a request being sent.
		if (login == null || TextUtils.isEmpty(login.getU())) {
			ControlUI.getInstance().startUI(mContext, CommUIplaform.LOGIN_TYPE.LOGIN);
			return;
		}
		ControlUI.getInstance().doLoadingLogin(login.getU(), login.getP());
	}

	/**
	 * 登出：停止计时器，通知服务器结束会话，然后清除会话与保存的 token、移除悬浮球，回调 onLogout。
	 */
	public void logout() {
		LogUtil.d("ControlCenter logout");
		// Timers stop first, before the background request starts.
		cancelTimers();
		// The username is captured before the task runs, because OnPostTask later clears
		// loginResult.
		final String userName = BaseInfo.loginResult == null ? null : BaseInfo.loginResult.getUsername();
		TaskUtils task = new TaskUtils(new TaskCallback() {
			@Override
			public HttpResultData onBackGroudTask() {
				// With no logged-in user no request is sent and OnPostTask gets null, but local
				// cleanup and onLogout still run.
				if (TextUtils.isEmpty(userName)) {
					return null;
				}
				return mLoginService.logout(userName);
			}

			@Override
			public void onPreTask() {
			}

			@Override
			public void OnUpdateProgress(int progress) {
			}

			@Override
			public void OnPostTask(HttpResultData result) {
				LogUtil.d("logout result:" + result);
				// Must run before loginResult is cleared, since removeFloatBall reads
				// getRedBagStatus to choose which float ball to remove.
				removeFloatBall();
				if (mContext != null) {
					// Clearing the token stops the next login() from taking the phone-token path.
					CommonFunctionUtils.setSharePreferences(mContext, "token", "");
				}
				BaseInfo.gSessionId = null;
				BaseInfo.loginResult = null;
				baseInfo.isEnterGame = false;
				if (mListener != null) {
					mListener.onLogout();
				}
				// Goes to media only; the game was already told through onLogout.
				onResult(CODE_MEDIA_LOGOUT, "logout");
			}
		});
		task.execute();
	}

	/**
	 * 停止实名计时器（与合并层共用的 Constants.timer 置空，下次登录时重新开始）。
	 */
	private void cancelTimers() {
		// Constants.timer is shared with the merge layer. Nulling it lets onLoginResult start
		// RealNameUserTask again on the next login.
		if (Constants.timer != null) {
			Constants.timer.cancel();
			Constants.timer = null;
			Constants.mTimerTask = null;
		}
		mRealNameUserTask.cancel();
	}

	private void removeFloatBall() {
		// Needs loginResult to know which float ball was shown, and an Activity to remove it from.
		if (BaseInfo.loginResult == null || !(mContext instanceof Activity)) {
			return;
		}
		try {
			// The same red-bag status 1 test as setFloatBallVisibility, so the ball removed is the
			// one that was shown.
			if (BaseInfo.loginResult.getRedBagStatus() == 1) {
				RedFloatBallMgr.getInstance().removeFloatball((Activity) mContext);
			} else {
				FloatBallMgr.getInstance().removeFloatball((Activity) mContext);
			}
		} catch (Exception e) {
			// 悬浮球未显示或已被移除
			LogUtil.d("removeFloatball: " + e);
		}
	}

	/**
	 * 下次 pay 使用的区服名（wdPay 传入）。
	 */
	public void setPayServerName(String serverName) {
		// Kept until the next call. pay copies whatever value is current, which is null if wdPay
		// never set one.
		payServerName = serverName;
	}

	/**
	 * 支付：填入支付参数，需要实名而未实名时提示实名，否则向服务器取这笔支付可用的支付方式
	 * （sdk.pay.getPayState 的 payState，如 "3,10,6,4"），打开支付界面。
	 * orderId 为游戏订单号，userId 为支付账号，price 单位元。
	 */
	public void pay(String orderId, String userId,
					String serverId, String roleId, String roleName,
					String roleLevel, String goodsName, String payId,
					String price, String callBackInfo) {
		// These params become baseInfo.payParams, which reportMedia reads later for goods name,
		// price and role level when onPayResult arrives.
		PayParams payParams = new PayParams();
		payParams.setCpOrder(orderId);
		payParams.setUserName(userId);
		payParams.setServerId(serverId);
		payParams.setServerName(payServerName);
		payParams.setRoleID(roleId);
		payParams.setRoleName(roleName);
		payParams.setRoleLevel(roleLevel);
		payParams.setGoodsName(goodsName);
		payParams.setGoodsID(payId);
		payParams.setPrice(price);
		payParams.setExtendstr(callBackInfo);
		baseInfo.payParams = payParams;
		// Each pay resets WxPayFlag and sets gIsPay, which onPayResult clears.
		baseInfo.WxPayFlag = false;
		uiState.gIsPay = true;
		LogUtil.d("pay: " + payParams);

		LoginResult loginResult = BaseInfo.loginResult;
		// With the real-name switch on and the user unverified, only the tip shows and no request
		// is made. A null loginResult skips this check and asks for pay methods.
		if (loginResult != null && loginResult.isTrueNameSwitch() && !loginResult.isTrueName()) {
			ControlUI.getInstance().showPayTip();
		} else {
			TaskUtils task = new TaskUtils(new TaskCallback() {
				@Override
				public HttpResultData onBackGroudTask() {
					// payParams is captured from the enclosing method, so the local must stay
					// effectively final.
					return new PayService().getPayState(baseInfo, payParams);
				}

				@Override
				public void onPreTask() {
				}

				@Override
				public void OnUpdateProgress(int progress) {
				}

				@Override
				public void OnPostTask(HttpResultData result) {
					// Success requires state.code 1 and a data object. On failure the game gets -3
					// with the server msg, or a fixed text when no state came back
					// (LoginService-style requests leave state null on exceptions).
					if (result == null || result.state == null || result.state.optInt("code") != 1 || result.data == null) {
						onResult(-3, result == null || result.state == null ? "获取支付方式失败" : result.state.optString("msg"));
						return;
					}
					// Example: payState "3,10,6,4" becomes a mutable list [3, 10, 6, 4] in that
					// order; an empty payState gives one empty entry.
					ControlUI.getInstance().showPayDialog(new ArrayList<String>(Arrays.asList(result.data.optString("payState").split(","))));
				}
			});
			task.execute();
		}
	}

	/**
	 * 角色上报：保存角色数据；创建角色、升级上报媒体，进入游戏时回调 onEnterGameResult。
	 */
	public void submitExtraData(String dataType, String serverId, String serverName, String roleId,
								String roleName, String roleLevel, String payLevel, String roleCTime,
								String extension) {
		HG6KWUserExtraData data = new HG6KWUserExtraData();
		LoginResult loginResult = BaseInfo.loginResult;
		// Without a login, uid falls back to baseInfo.gUid and the user name is null.
		data.setUid(loginResult == null ? baseInfo.gUid : loginResult.getUuid());
		data.setUserName(loginResult == null ? null : loginResult.getUsername());
		data.setServerID(serverId);
		data.setServerName(serverName);
		data.setRoleID(roleId);
		data.setRoleName(roleName);
		data.setRoleLV(roleLevel);
		data.setRoleCTime(roleCTime);
		data.setExtendstr(extension);
		// The role data is stored for every dataType, including unknown ones, before the type
		// picks any callback.
		baseInfo.HG6KWUserExtraData = data;
		LogUtil.d("submitExtraData type:" + dataType + " role:" + roleId + " level:" + roleLevel + " payLevel:" + payLevel);

		// Create role sends roleId to media; enter game sets isEnterGame and tells the game; level
		// up reports only a level that parses; exit clears isEnterGame. Other types, including
		// null, do nothing more.
		if (DATA_TYPE_CREATE_ROLE.equals(dataType)) {
			onResult(CODE_MEDIA_CREATE_ROLE, "createRole", roleId);
		} else if (DATA_TYPE_ENTER_GAME.equals(dataType)) {
			baseInfo.isEnterGame = true;
			if (mListener != null) {
				mListener.onEnterGameResult();
			}
		} else if (DATA_TYPE_LEVEL_UP.equals(dataType)) {
			// Example: " 12 " trims to 12 and is reported, while "12a" or null parse to null and
			// the level event is dropped.
			Integer level = parseInt(roleLevel);
			if (level != null) {
				onResult(CODE_MEDIA_LEVEL, "level", level);
			}
		} else if (DATA_TYPE_EXIT_GAME.equals(dataType)) {
			baseInfo.isEnterGame = false;
		}
	}

	/**
	 * Returns null instead of throwing for null, blank or non-numeric text, so each caller can
	 * skip the value or use a default.
	 */
	private static Integer parseInt(String value) {
		try {
			return Integer.valueOf(value.trim());
		} catch (Exception e) {
			return null;
		}
	}

	public void exit() {
		ControlUI.getInstance().showExit();
	}

	/**
	 * 打开实名认证界面。
	 */
	public void IDVerification() {
		ControlUI.getInstance().showCertificationDialog(mContext);
	}

	public void onLoginResult(LoginResult loginResult) {
		LogUtil.d("onLoginResult:" + (loginResult == null ? null : loginResult.getUsername()));
		if (mListener != null) {
			mListener.onLoginResult(loginResult);
		}
		// A login with isOldUser false also counts as a registration, which is reported before the
		// login event.
		if (loginResult != null && !loginResult.isOldUser()) {
			onResult(CODE_MEDIA_REGISTER, "register");
		}
		// The LoginResult is passed so reportMedia can use its uuid rather than gUid.
		onResult(CODE_MEDIA_LOGIN, "login", loginResult);
		// 实名类型为 "4" 而未实名或未成年时，定时上报实名计时（绑定提示已开始计时即 Constants.timer 不为空时不重复）
		if (loginResult != null && "4".equals(loginResult.getTrueNameType())
				&& !(loginResult.isTrueName() && loginResult.isAdult()) && Constants.timer == null) {
			// cancel also runs when no timing is needed, stopping any task still running from an
			// earlier login.
			mRealNameUserTask.start();
		} else {
			mRealNameUserTask.cancel();
		}
	}

	/**
	 * 实名认证通过，通知游戏。
	 */
	public void onIDVerification() {
		if (mListener != null) {
			mListener.onIDVerification();
		}
	}

	public void onPayResult(String orderId) {
		LogUtil.d("onPayResult:" + orderId);
		// Clears the in-progress flag that pay set; the order id then goes to the game and to
		// media as the purchase id.
		uiState.gIsPay = false;
		if (mListener != null) {
			mListener.onPayResult(orderId);
		}
		onResult(CODE_MEDIA_PAY, "pay", orderId);
	}

	/**
	 * 结果回调。10001~10006 只交给媒体上报（子类另有上报），其余交给游戏的监听。
	 */
	public void onResult(int code, String msg, Object... data) {
		LogUtil.d("onResult code:" + code + " msg:" + msg);
		// Example: code 10004 reaches only reportMedia, while -3 reaches the game listener
		// together with msg.
		if (code >= CODE_MEDIA_LOGIN && code <= CODE_MEDIA_PAY) {
			reportMedia(code, data);
			return;
		}
		if (mListener != null) {
			mListener.onResult(code, msg);
		}
	}

	private void reportMedia(int code, Object... data) {
		IMediaReport report = MediaReportFactory.get();
		if (report == null) {
			return;
		}
		// data[0] is the optional payload: a LoginResult for login, roleId for create role, an
		// Integer level for level up, and the orderId for pay.
		Object first = data != null && data.length > 0 ? data[0] : null;
		switch (code) {
			case CODE_MEDIA_LOGIN:
				// Falls back to gUid when no LoginResult was passed, as happens when onLoginResult
				// gets null.
				report.login(first instanceof LoginResult ? ((LoginResult) first).getUuid() : baseInfo.gUid, true);
				break;
			case CODE_MEDIA_REGISTER:
				report.register(baseInfo.gUid, true);
				break;
			case CODE_MEDIA_CREATE_ROLE:
				report.onEventCreateGameRole(String.valueOf(first));
				break;
			case CODE_MEDIA_LEVEL:
				// Unboxes the Integer that submitExtraData passes only after a successful parse.
				report.onEventUpdateLevel((Integer) first);
				break;
			case CODE_MEDIA_LOGOUT:
				report.logout();
				break;
			case CODE_MEDIA_PAY:
				PayParams payParams = baseInfo.payParams;
				// Uses the params of the last pay call, and no purchase is reported without them.
				// A role level that does not parse is sent as 0.
				if (payParams != null) {
					Integer roleLevel = parseInt(payParams.getRoleLevel());
					report.onEventPurchase(String.valueOf(first), payParams.getGoodsName(), payParams.getPrice(),
							false, roleLevel == null ? 0 : roleLevel);
				}
				break;
		}
	}

	public void showToast(final String msg) {
		if (mContext == null) {
			return;
		}
		// Routed through runOnMainThread so this can be called from any thread.
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 在主线程执行：已在主线程时立即执行，否则投递到主线程。
	 */
	public void runOnMainThread(Runnable runnable) {
		// Comparing loopers tells whether the caller is on the main thread; otherwise the runnable
		// is posted to run there later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	public void onResume() {
		setFloatBallVisibility(View.VISIBLE);
		// The media report receives lifecycle calls only when the saved context is an Activity.
		IMediaReport report = MediaReportFactory.get();
		if (report != null && mContext instanceof Activity) {
			report.onResume((Activity) mContext);
		}
	}

	public void onPause() {
		setFloatBallVisibility(View.GONE);
		IMediaReport report = MediaReportFactory.get();
		if (report != null && mContext instanceof Activity) {
			report.onPause((Activity) mContext);
		}
	}

	/**
	 * 登录后的悬浮球（红包活动时为红包悬浮球）随游戏界面显示或隐藏。
	 */
	private void setFloatBallVisibility(int visibility) {
		// Before a login there is no float ball, so nothing changes.
		if (BaseInfo.loginResult == null) {
			return;
		}
		if (BaseInfo.loginResult.getRedBagStatus() == 1) {
			RedFloatBallMgr.getInstance().setFloatballVisibility(visibility);
		} else {
			FloatBallMgr.getInstance().setFloatballVisibility(visibility);
		}
	}

	/**
	 * 游戏 Activity 销毁：关闭SDK界面。
	 */
	public void onDestroy() {
		// SDK dialogs close first, then media gets exit with the Activity.
		ControlUI.getInstance().closeSDKUI();
		IMediaReport report = MediaReportFactory.get();
		if (report != null && mContext instanceof Activity) {
			report.exit((Activity) mContext);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		IMediaReport report = MediaReportFactory.get();
		if (report != null && mContext instanceof Activity) {
			report.onRequestPermissionsResult((Activity) mContext, requestCode, permissions, grantResults);
		}
	}
}
