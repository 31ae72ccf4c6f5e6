/*
 * Serves as the single process-wide entry point through which a game drives initialization, login,
 * payment, role reporting, sharing, activity lifecycle forwarding and the rewarded-video cooldown.
 * Setup runs in order: onAppAttachBaseContext loads plugin parameters and metadata; init(Activity,
 * Boolean) binds the activity and asks for permissions; initSDK fetches channel info from
 * SDKVerify and parses it into the channel ids; initPlg then starts the plgUser/plgPay plugins
 * and, for sdkChannelID 2 with a mergeChannel other than "2", the pUser6kw/pPay6kw channel. Login,
 * logout, pay, share and several plugin actions first check isInited, showing a retry dialog when
 * it is false, and check isLogined where a user is needed. Results come back through onAuthResult,
 * onInit, onPayResult and onLogout, which update the shared state and notify the registered
 * IListener. Lifecycle calls meant for plgUser are queued on initServer and delivered once onInit
 * has run.
 */
package com.cyvatix.mergeSdk.merge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.cyvatix.hg6kweasypermission.EasyPermissionHelper;
import com.cyvatix.mergeSdk.merge.dialog.ExitDialog;
import com.cyvatix.mergeSdk.merge.dialog.PermissionDescDialog;
import com.cyvatix.mergeSdk.merge.dialog.PermissionDialog;
import com.cyvatix.mergeSdk.merge.impl.Channel6kwAD;
import com.cyvatix.mergeSdk.merge.impl.Channel_6kwanPay;
import com.cyvatix.mergeSdk.merge.impl.Channel_6kwanUser;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.login.LoginDialog;
import com.cyvatix.sdk.inner.base.LoginInfo;
import com.cyvatix.mergeSdk.merge.observer.InitServer;
import com.cyvatix.mergeSdk.merge.observer.Observer;
import com.cyvatix.mergeSdk.merge.param.OrderParams;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.SDKParams;
import com.cyvatix.mergeSdk.merge.param.ShareParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.plugin.impl.ad.CommonVideoAdCallback;
import com.cyvatix.mergeSdk.merge.plugin.plgPay;
import com.cyvatix.mergeSdk.merge.plugin.plgShare;
import com.cyvatix.mergeSdk.merge.plugin.plgUser;
import com.cyvatix.mergeSdk.merge.task.Do6kwanPay;
import com.cyvatix.mergeSdk.merge.task.UpHeartTask;
import com.cyvatix.mergeSdk.merge.utils.IMEIUtil;
import com.cyvatix.mergeSdk.merge.utils.IntenetUtil;
import com.cyvatix.mergeSdk.merge.utils.MacAddressManager;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;
import com.cyvatix.mergeSdk.merge.verify.SDKVerify;
import com.cyvatix.sdk.inner.utils.SharePreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class absSDK {

	private String mergeAppId;
	private String mergeAppKey;
	private String mergeChannel;
	private String paySubChannelID;
	/**
	 * Set from the server channel info by parseResult, and reset to the parsed mergeChannel by
	 * doLogin. The test sdkChannelID == 2 with mergeChannel not "2" sends login, logout, role data
	 * and some lifecycle calls to pUser6kw; any other value sends them to plgUser.
	 */
	private int sdkChannelID = 0;
	/**
	 * Starts equal to sdkChannelID but is overwritten by the "sdkChannelID" field of each order
	 * response in pay(). switchPay sends it as payCooperation.
	 */
	private int paySdkChannelID = 0;

	private String signInSubChannelID;
	/**
	 * getUserInfo also overwrites it from the token extension after an account/password login.
	 */
	private int signInSdkChannelID = 0;

	private String ysdkData;
	private String sdkVersion = "4.3.0.1";
	/**
	 * Only onInit sets this true. A failed init(String), a failed initSDK response and
	 * onResult(-10) all set it false.
	 */
	private boolean isInited = false;
	private boolean isActivate = false;
	/**
	 * Set true only on a successful onAuthResult and cleared by onLogout. login(), pay(), share()
	 * and the role and event submits check it.
	 */
	private boolean isLogined = false;
	private boolean isSwitchLogin = false;
	/**
	 * True after doLogin hands login to plgUser. doPay uses it to choose plgPay over pPay6kw, and
	 * onLogout clears it.
	 */
	private boolean isPlgLogin = false;
	private SDKParams developInfo; // 原 SDK 内部参数
	private String userAgent = "";
	/**
	 * Both message kinds carry an SDKToken in obj and end in onAuthResult; kind 1 only adds a log
	 * line. The no-argument Handler binds to the looper of the thread running the constructor,
	 * which is the thread of the first getInstance call.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				SDKToken token = (SDKToken) msg.obj;
				LogUtil.e("应急包登录" + token);
				onAuthResult(token);
			} else if (msg.what == 2) {
				SDKToken token = (SDKToken) msg.obj;
				onAuthResult(token);
			}
		}
	};
	/**
	 * Saved account credentials. They are filled from the channel info (parseResult), from shared
	 * preferences in login(), or from the token extension (getUserInfo), and autoLogin sends them.
	 */
	String user = "";
	String pwd = "";
	/**
	 * Holds the price in hundredths. A client order sets it to price × 100, so 6.0 becomes 600. A
	 * server order sets it to the raw "money" value.
	 */
	private float gdtPayPrice = 1;

	private String channelInfo;
	/**
	 * Default text until isSuccess, isActivateSuccess or onResult(-10) replace it with a server or
	 * caller message.
	 */
	String errMsg = "SDK未初始化";
	private String updateURL;
	private String isUpdate;
	public boolean isAccountPwdLogin = false;
	/**
	 * Set true by parseResult when a non-empty update URL arrives; nothing in this class sets it
	 * back to false. While it is true, login() and onInit show the update dialog and return, and
	 * initSDK skips initPlg.
	 */
	public boolean isShowUpdateDialog = false;

	/**
	 * Loaded from shared preferences in init(Activity, Boolean). SDKTools.update_loginList adds
	 * users from the channel info and from the login token to it.
	 */
	public ArrayList<LoginInfo> loginList;

	private ExitDialog exitDialog;               //退出提示框
	private Activity mContext;
	private LoginDialog loginDialog;
	private Handler mainThreadHandler;
	private Handler mHandler;
	private PermissionDialog permissionDialog;
	private com.cyvatix.mergeSdk.merge.dialog.UpdateDialog updateDialog;
	/**
	 * Lazily created by getInstance.
	 */
	private static absSDK instance;
	private Channel_6kwanUser pUser6kw;
	private Channel_6kwanPay pPay6kw;
	//广告
	Channel6kwAD p6kwAD;
	/**
	 * Copied from the login token. regTime is passed to Do6kwanPay.
	 */
	private int loginTime = 0;
	private int regTime = 0;

	/**
	 * setSDKListener keeps at most one entry, and each callback loops over the list.
	 */
	private List<IListener> listeners;

	public static absSDK getInstance() {
		if (instance == null) {
			instance = new absSDK();
		}
		return instance;
	}

	/**
	 * mainThreadHandler uses the main looper, so runOnMainThread queues work on the UI thread from
	 * any caller thread.
	 */
	private absSDK() {
		mainThreadHandler = new Handler(Looper.getMainLooper());
		listeners = new ArrayList<IListener>();
	}

	public String getYsdkData() {
		return ysdkData;
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}

	public boolean isDebug() {
		return DEBUG;
	}

	/**
	 * Null until onAppAttachBaseContext has run. init, isFx, login and showToast read it without a
	 * null check.
	 */
	public Bundle getMetaData() {
		return metaData;
	}

	private Bundle metaData;
	/**
	 * "1" when login went through pUser6kw, and "0" for auto-login, the login dialog and plugin
	 * login. switchPay pays directly through doPay when it is "1".
	 */
	private String isReg6k = "0";
	private String finalUserName;
	private String appid = "";
	private String cpLoginKey = "";
	private String cpPayKey = "";

	public String getMergeAppId() {
		return this.mergeAppId;
	}

	public String getMergeAppKey() {
		return this.mergeAppKey;
	}

	public boolean isAccountPwdLogin() {
		return isAccountPwdLogin;
	}

	public void setAccountPwdLogin(boolean accountPwdLogin) {
		isAccountPwdLogin = accountPwdLogin;
	}

	public String getMergeChannel() {
		return this.mergeChannel;
	}

	public int getSdkChannelID() {
		return this.sdkChannelID;
	}

	public int getPaySdkChannelID() {
		return paySdkChannelID;
	}

	public String getPaySubChannelID() {
		return paySubChannelID;
	}
	private String subChannel;
	public String getSubSdkChannel() {
		return subChannel;
	}
	private String subChannelId;
	public String getSubChannelId() {
		return this.subChannelId;
	}


	public int getSignInSdkChannelID() {
		return this.signInSdkChannelID;
	}

	public String getSignInSubChannelID() {
		return signInSubChannelID;
	}

	public String getUUID() {
		// These device helpers use mContext, which stays null until init(Activity, Boolean) has
		// run.
		return SDKTools.creatUUID(this.mContext);
	}

	public String getAndroidID() {
		return SDKTools.getAndroidID(this.mContext);
	}

	public String deviceID() {
		return SDKTools.deviceID(this.mContext);
	}

	public String getMeid() {
		return IMEIUtil.getMeidOnly(mContext, 0);
	}

	public String getMac() {
		return MacAddressManager.getAdresseMAC(mContext);
	}

	public String getNetWorkState() {
		return IntenetUtil.getNetworkState(mContext);
	}

	public String getOrderID() {
		return orderID;
	}
	public String getOrderID_6k() {
		return orderID_6k;
	}

	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * 获取详细初始化参数
	 * @return
	 */
	public String getChannelInfo() {
		return channelInfo;
	}

	/**
	 * @param mergeAppId 应用ID
	 * @param mergeAppKey 应用KEY
	 * @param data 其他进阶参数
	 */
	public void setMergeParams(String mergeAppId, String mergeAppKey, SDKParams data) {
		this.mergeAppId = mergeAppId;
		this.mergeAppKey = mergeAppKey;
		this.mergeChannel = developInfo != null && developInfo.contains("MERGE_CHANNEL") ?
				developInfo.getString("MERGE_CHANNEL") : "2";
		Log.i("MergeSDK","developInfo:" + data.toJSONString());

	}

	/**
	 * 获取SDK的版本
	 * @return SDK的版本
	 */
	public String getSDKVersionCode() {
		// A SDK_VERSION_CODE value from the parameters also replaces the cached sdkVersion, so
		// later calls return it even if developInfo changes.
		if (developInfo != null && developInfo.contains("SDK_VERSION_CODE")) {
			this.sdkVersion = developInfo.getString("SDK_VERSION_CODE");
			return sdkVersion;
		} else {
			return this.sdkVersion;
		}
	}
	public String getGameVersion() {
		if (developInfo != null && developInfo.contains("GAME_VERSION")) {
			return developInfo.getString("GAME_VERSION");
		} else {
			return "1";
		}
	}

	/**
	 * 设置SDK的监听器
	 * @param listener 实现了SDK接口的监听器
	 */
	public void setSDKListener(IListener listener) {
		// Registering a new listener drops the old one. Registering A and then B leaves only B. A
		// null listener, or one already present, leaves the list unchanged.
		if(!listeners.contains(listener) && listener != null) {
			listeners.clear();
			listeners.add(listener);
		}
	}

	/**
	 * 获取SDK用户ID
	 * @return SDK用户ID
	 */
	public String getSDKUserID() {
		return sdkUserID;
	}

	public int getIsReg() {
		return this.isReg;
	}

	public int getIsNextDayLogin() {
		return this.isNextDayLogin;
	}

	/**
	 * 获取用户标识
	 * @return 用户标识
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * 获取用户登录令牌
	 * @return 用户登录令牌
	 */
	public String getToken() {
		return loginToken;
	}

	/**
	 * 获取用户登录令牌
	 * @return 用户登录令牌
	 */
	public SDKToken getSDKToken() {
		return tokenData;
	}

	private String sdkUserID = "0";
	private String userID = "0";
	private String loginToken = "0";
	private int isReg = 0;
	private int isNextDayLogin = 0;
	private SDKToken tokenData = null;
	private String orderID = null;
	private String orderID_6k = "";
	private String extension_6K;

	/**
	 * 获取SDK的上下文
	 * @return SDK的上下文
	 */
	public Context getmContext() {
		return mContext;
	}

	/**
	 * Order matters here: plugin info must load before getSDKParams and getMetaData read it, and
	 * developInfo must be set before setMergeParams derives mergeChannel. ctx must be an Activity,
	 * since it is cast to build the two channel objects.
	 */
	public void onAppAttachBaseContext(Context ctx, String mergeAppId, String mergeAppKey) {
		PluginFactory.getInstance().loadPluginInfo(ctx);
		developInfo = PluginFactory.getInstance().getSDKParams(ctx);
		setMergeParams(mergeAppId, mergeAppKey, developInfo);

		this.metaData = PluginFactory.getInstance().getMetaData(ctx);
		pUser6kw = new Channel_6kwanUser((Activity) ctx);
		pPay6kw = new Channel_6kwanPay((Activity) ctx);
	}

	public void onApplicationCreate(Context ctx) {
	}

	public void init(Activity ctx, Boolean showLog) {
		// When a second, different activity calls init, the earlier one is finished and replaced,
		// so the SDK only ever holds the latest game activity.
		if (this.mContext != null && !this.mContext.equals(ctx)) {
			Log.d("MergeSDK", "Warning!Reduplicate game activity was detected.Activity will finish immediately!");
			this.mContext.finish();
		}
		this.mContext = ctx;
		// onCreate reads the WebView user agent and queues the plgUser onCreate call until init
		// succeeds.
		this.onCreate(mContext);

		loginList = SDKTools.getLoginListFromSharePreferences(mContext); // 取出本地存储的老用户信息集合
		// A SHOW_LOG metadata entry overrides the showLog argument; the argument is used only when
		// the entry is absent.
		DEBUG = metaData.getBoolean("SHOW_LOG", showLog);

		// The manifest subChannelId fills all four sub-channel fields, with "0" when it is
		// missing. parseResult later replaces them with the server values.
		subChannelId = SDKTools.getMetaData(mContext,"subChannelId") == null ?
				"0" : SDKTools.getMetaData(mContext, "subChannelId");
		paySubChannelID = SDKTools.getMetaData(mContext,"subChannelId")==null?
				"0":SDKTools.getMetaData(mContext,"subChannelId");
		signInSubChannelID = SDKTools.getMetaData(mContext,"subChannelId")==null?
				"0":SDKTools.getMetaData(mContext,"subChannelId");
		subChannel = SDKTools.getMetaData(mContext, "subChannelId") == null ?
				"0" : SDKTools.getMetaData(mContext, "subChannelId");
		// loadInit shows the permission explanation dialog or asks for permissions directly; the
		// channel info request itself is started by initSDK.
		loadInit();
			//开启广告
			Boolean openAD = metaData.getBoolean("IMPLEMENTATION_AD", false);
			if(openAD)
			{
				p6kwAD = new Channel6kwAD();
				p6kwAD.initADSDK(mContext);
			}
	}

	public void loadInit() {
		LogUtil.e("initSDK=====>" + Build.VERSION.SDK_INT);
		PermissionDescDialog fxDailog = new PermissionDescDialog(mContext);
		// The explanation dialog appears only on its first display and only when IS_FX is true in
		// the metadata. In every other case the permission request goes straight to the system.
		if (fxDailog.isFirstShow() && isFx()) {
			LogUtil.d("initSDK=====> fxDailog show");
			fxDailog.show();
		} else {
			LogUtil.d("initSDK=====> check and request permission");
			fxDailog.requestPermission();
		}
	}

	/**
	 * @param channelInfo 应用初始化标记
	 */
	public void init(String channelInfo) {
		boolean succ = isSuccess(channelInfo);
		if (!succ) {
			LogUtil.e("init failed=====>" + errMsg);
			isInited = false;
			onResult(-10, errMsg);
			return;
		}
		this.channelInfo = channelInfo;
		// parseResult sets all channel fields itself and returns sdkChannelID, so the three
		// assignments store the same value. Each call parses the string again.
		sdkChannelID = parseResult(channelInfo);  //判断走哪个渠道
		paySdkChannelID = parseResult(channelInfo);
		signInSdkChannelID = parseResult(channelInfo);
		initPlg();
	}

	@SuppressLint("StaticFieldLeak")
	public void initSDK() {
		LogUtil.e("GameVersion=====>"+ getGameVersion());
		if (isInited) {
			return;
		}
		AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... objects) {
				return SDKVerify.channelInfo();
			}

			@Override
			protected void onPostExecute(String s) {
				if (s==null||s.equals("")){
					LogUtil.e("channleInfo is null, please retry init method");
					return;
				}
				boolean succ = isSuccess(s);    //判断初始化是否成功
				if (!succ) {
					LogUtil.e("init channel info failed, please contact SDK developer");
					isInited = false;
					onResult(-10, errMsg);
					return;
				}
				channelInfo = s;
				sdkChannelID = parseResult(s);  //判断走哪个渠道
				paySdkChannelID = parseResult(s);
				signInSdkChannelID = parseResult(s);
				activateSDK();
				// When an update is pending, plugin init is skipped here, so the game gets no
				// onInit until the update dialog path goes on.
				if (!isShowUpdateDialog) { // 有更新提示时，取消提示后（UpdateDialog）再初始化渠道
					initPlg();
				}
			}
		};
		task.execute();
	}

	@SuppressLint("StaticFieldLeak")
	public void activateSDK() {
		LogUtil.e("isActivate: " + SDKTools.getBoolean(mContext, "isActivate"));
		if(SDKTools.getBoolean(mContext, "isActivate")) {
			return;
		}
		AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... objects) {
				return SDKVerify.activate();
			}

			@Override
			protected void onPostExecute(String s) {
				boolean succ = isActivateSuccess(s);
				if(!succ) {
					SDKTools.putBoolean(mContext, "isActivate", false);
				} else {
					SDKTools.putBoolean(mContext, "isActivate", true);
				}
			}
		};
		task.execute();

	}

	/**
	 * Only code 1 counts as activated. A missing or unparseable reply, or any other code such as 0
	 * or 2, is a failure. The reply's msg also replaces errMsg.
	 */
	private boolean isActivateSuccess(String s) {
		if (TextUtils.isEmpty(s)) {
			return false;
		}
		int code = 0;
		try {
			JSONObject obj = new JSONObject(s);
			code = obj.optInt("code", 0);
			errMsg = obj.optString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		if (code == 1) {
			return true;
		}
		return false;
	}


	/**
	 * 打开设置页面
	 */
	public void openSetting() {
		// System.exit(0) ends the process right after the settings screen is requested, so the app
		// has to be started again after the user changes permissions.
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
		intent.setData(uri);
		mContext.startActivity(intent);
		System.exit(0);
	}

	/**
	 * 权限弹框
	 */
	private void showPermissionDialog() {
		// A single dialog instance is reused and not shown twice while it is visible.
		if (permissionDialog == null) {
			permissionDialog = new PermissionDialog(mContext);
		}
		if (!permissionDialog.isShowing()) {
			permissionDialog.show();
		}
	}

	/**
	 * 更新弹框
	 *
	 */
	private void showUpdateDialog(String isUpdate) {
		// The dialog is built once with the updateURL and isUpdate of the first call; later calls
		// reuse it and ignore the new isUpdate argument.
		if (updateDialog == null) {
			updateDialog = new com.cyvatix.mergeSdk.merge.dialog.UpdateDialog(mContext, updateURL, isUpdate);
		}
		if (!updateDialog.isShowing()) {
			updateDialog.show();
		}
	}

	/**
	 * Looser than isActivateSuccess: any code except 0 is success. {"code":2} passes, while {}
	 * fails because a missing code defaults to 0. The msg field is copied into errMsg either way.
	 */
	private boolean isSuccess(String s) {
		if (TextUtils.isEmpty(s)) {
			return false;
		}
		int code = 0;
		try {
			JSONObject obj = new JSONObject(s);
			code = obj.optInt("code", 0);
			errMsg = obj.optString("msg");
			if (code == 0) {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean isFx() {
		return metaData.getBoolean("IS_FX", false);
	}

	/**
	 * Unwraps JSON objects that the server sends as quoted strings.
	 * {"code":1,"data":"{\"sdkChannelID\":2}"} first loses its backslashes, then "{ becomes { and
	 * }" becomes }, leaving {"code":1,"data":{"sdkChannelID":2}}. Only code 1 updates the fields.
	 * On any other code, or on a parse error, the previous sdkChannelID is returned.
	 */
	private int parseResult(String s) {
		String new_s = s.replaceAll("\\\\", "").
				replaceAll("\"\\{", "\\{").
				replaceAll("\\}\"", "\\}");
		try {
			JSONObject obj = new JSONObject(new_s);
			int code = obj.optInt("code", 0);
			if (code == 1) {
				JSONObject dataObj = obj.optJSONObject("data");
				sdkChannelID = dataObj.optInt("sdkChannelID", 0); // 渠道
				subChannel = dataObj.optString("subChannelId"); // 子渠道
				LogUtil.e("subChannel=====>"+subChannel);
				paySubChannelID = dataObj.optString("subChannelId");
				paySdkChannelID = dataObj.optInt("sdkChannelID", 0);
				signInSdkChannelID = dataObj.optInt("sdkChannelID", 0);
				signInSubChannelID = dataObj.optString("subChannelId");
				extension_6K = dataObj.optString("extension");
				// The account/password check flag is read from the server only when mergeChannel
				// is "15"; for other channels it keeps its value, "0" by default.
				if ("15".equals(mergeChannel)) {
					isCheckAccountPwd = dataObj.optString("isCheckAccountPwd", "0");
				}
				isUpdate = dataObj.optString("isUpdate", "");
				// The update URL arrives Base64-encoded and is decoded only when isUpdateGame is
				// "1".
				if ("1".equals(dataObj.optString("isUpdateGame", ""))) {
					updateURL = new String(Base64.decode(dataObj.optString("updateURL", ""), Base64.DEFAULT));
				}

				// 兼容应急包存放的用户信息
				user = dataObj.optString("user", "");
				pwd = dataObj.optString("pwd", "");
				if (!TextUtils.isEmpty(user)) {
					SDKTools.update_loginList(mContext, loginList, user, pwd);
				}

				String adExtension =  dataObj.optString("adExtension");
				if (!TextUtils.isEmpty(adExtension)) {
					adExtension = new String(Base64.decode(adExtension,Base64.DEFAULT));
					LogUtil.e("extension=====>"+adExtension);
				}
				// Once a URL is known the update dialog is shown right away, and the flag then
				// blocks login() and onInit.
				if (!TextUtils.isEmpty(updateURL)) {
					isShowUpdateDialog = true;
				}
				if (isShowUpdateDialog) {
					showUpdateDialog(isUpdate);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sdkChannelID;
	}

	/**
	 * The dialog is built with isExit true, so its retry button runs initSDK again.
	 */
	private void reInit() {
		LogUtil.e("context=====>"+ mContext);
		showExitDialog("初始化未成功，是否重试？", "退出游戏", "重试", true);
	}

	private String loginResult;
	public String getLoginResult() {
		return loginResult;
	}

	/**
	 * Starts the plugins directly on the given activity, without the channel-info checks or the
	 * pUser6kw/pPay6kw setup that initPlg does.
	 */
	public void init(Activity context) {
		plgUser.getInstance(context).init(context);
		plgPay.getInstance(context).init(context);
	}


	/**
	 * plgUser and plgPay are always started. The pUser6kw/pPay6kw channel is started as well only
	 * for sdkChannelID 2 with a mergeChannel other than "2". Any exception is caught and printed,
	 * so a failing plugin does not stop the caller.
	 */
	public void initPlg() {
		// 初始化渠道
		try {
			plgUser.getInstance(mContext).init(mContext);
			plgPay.getInstance(mContext).init(mContext);
			if (sdkChannelID== 2) {
				if(!"2".equals(mergeChannel)){
					LogUtil.e("initPlg6kw...");
					pUser6kw.init(mContext);
					pPay6kw.init(mContext);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * mainThreadHandler is set in the constructor, so runOnUiThread is only a fallback. Posting
	 * always queues the action, even when the caller is already on the main thread.
	 */
	public void runOnMainThread(Runnable action) {
		if (mainThreadHandler != null) {
			mainThreadHandler.post(action);
		} else {
			if (mContext != null) {
				mContext.runOnUiThread(action);
			}
		}
	}

	/**
	 * 登录
	 */
	public void login() {
		LogUtil.e("login start");
		// The checks run in a fixed order: a pending update dialog, then missing init, then an
		// existing login (-90). Only after all three is a login route chosen.
		if (isShowUpdateDialog) {
			showUpdateDialog(isUpdate);
			return;
		}
		if (!isInited) {
			reInit();
			return;
		}
		if (isLogined && this.tokenData != null) {
			onResult(-90, "用户已登录！");
			return;
		}
		LogUtil.e("111"+":"+metaData.getBoolean("game_emergency", false));
		LogUtil.e("111"+":"+sdkChannelID);
		// With the game_emergency metadata flag, the pUser6kw route is used when it applies.
		// Otherwise saved credentials lead to autoLogin, and without them the login dialog opens.
		if(metaData.getBoolean("game_emergency", false)){
			if (sdkChannelID== 2&&!"2".equals(mergeChannel)) {
				LogUtil.e("pUser6kw.login");
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						isReg6k = "1";
						pUser6kw.login();
					}
				});
			} else {
				// Credentials from the channel info take priority; the ones stored in shared
				// preferences by getUserInfo are used only when the channel info brought none.
				if (TextUtils.isEmpty(user)) {
					user = SDKTools.getStringKeyForValue(mContext, "user");
					pwd = SDKTools.getStringKeyForValue(mContext, "pwd");
				}
				if (TextUtils.isEmpty(user)) {
					isReg6k = "0";
					showLoginDialog();
				} else {
					autoLogin();
				}
			}
			return;
		}

		LogUtil.e("isCheckAccountPwd=====>"+isCheckAccountPwd);
		// When the server enables the account/password check, saved credentials are tried first.
		// Without that check, login always goes through selectLogin.
		if ("1".equals(isCheckAccountPwd)) {
			LogUtil.e("authLogin=====>"+sdkChannelID +mergeChannel);
			if (sdkChannelID == 2&&!"2".equals(mergeChannel)) {
				LogUtil.e("pUser6kw.login");
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						isReg6k = "1";
						pUser6kw.login();
					}
				});
			} else {
				if (TextUtils.isEmpty(user)) {
					user = SDKTools.getStringKeyForValue(mContext, "user");
					pwd = SDKTools.getStringKeyForValue(mContext, "pwd");
				}
				if (TextUtils.isEmpty(user)) {
					selectLogin();
				} else {
					LogUtil.e("user=====>"+user);
					autoLogin();
				}
			}
		} else {
			LogUtil.e("selectLogin=====>"+isCheckAccountPwd);
			selectLogin();
		}

	}

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		LogUtil.e("autoLogin");
		isReg6k = "0";
		JSONObject object = new JSONObject();
		try {
			object.put("user", user);
			object.put("pwd", pwd);
			isAccountPwdLogin = true;
			Auth6kwTask task = new Auth6kwTask();
			task.execute(object.toString());
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 普通登录
	 */
	private void selectLogin() {
		LogUtil.e("login=====>"+sdkChannelID +mergeChannel);
		if (sdkChannelID == 2&&!"2".equals(mergeChannel)) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					isReg6k = "1";
					pUser6kw.login();
				}
			});
		} else {
			doLogin();
		}
	}

	/**
	 * 执行登录
	 */
	private void doLogin() {
		LogUtil.e("doLogin start");
		if (metaData.getBoolean("game_emergency", false)) {
			sdkChannelID = Integer.parseInt(mergeChannel);
			paySdkChannelID = Integer.parseInt(mergeChannel);
			signInSdkChannelID = Integer.parseInt(mergeChannel) ;
			subChannelId = SDKTools.getMetaData(mContext,"subChannelId")==null? "0":SDKTools.getMetaData(mContext,"subChannelId");
			paySubChannelID = SDKTools.getMetaData(mContext,"subChannelId")==null? "0":SDKTools.getMetaData(mContext,"subChannelId");
			signInSubChannelID = SDKTools.getMetaData(mContext,"subChannelId")==null?"0":SDKTools.getMetaData(mContext,"subChannelId");
			subChannel = SDKTools.getMetaData(mContext, "subChannelId")==null?"0":SDKTools.getMetaData(mContext, "subChannelId");
			showLoginDialog();
			return;
		}
		isCheckAccountPwd = "0";
		isReg6k = "0";
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				plgUser.getInstance(mContext).login();
				// Set so that doPay later sends payment through plgPay instead of pPay6kw.
				isPlgLogin = true;
				sdkChannelID = Integer.parseInt(mergeChannel);
				paySdkChannelID = Integer.parseInt(mergeChannel);
				signInSdkChannelID = Integer.parseInt(mergeChannel);
				subChannelId = SDKTools.getMetaData(mContext,"subChannelId")==null? "0":SDKTools.getMetaData(mContext,"subChannelId");
				paySubChannelID = SDKTools.getMetaData(mContext,"subChannelId")==null? "0":SDKTools.getMetaData(mContext,"subChannelId");
				signInSubChannelID = SDKTools.getMetaData(mContext,"subChannelId")==null?"0":SDKTools.getMetaData(mContext,"subChannelId");
				subChannel = SDKTools.getMetaData(mContext, "subChannelId")==null?"0":SDKTools.getMetaData(mContext, "subChannelId");
			}
		});
	}

	private void showLoginDialog() {
		if (loginDialog == null) {
			loginDialog = new LoginDialog(mContext);
		}
		if (!loginDialog.isShowing()) {
			loginDialog.show();
		}
	}

	/**
	 * Unlike login(), this overload skips the update-dialog check and returns silently when a user
	 * is already logged in.
	 */
	public void login(final String customData) {
		if (!isInited) {
			reInit();
			return;
		}
		if (isLogined) {
			return;
		}
		this.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				plgUser.getInstance(mContext).login(customData);
			}
		});
	}

	/**
	 * 切换账号
	 */
	public void switchLogin() {
		if (!isInited) {
			reInit();
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				plgUser.getInstance(mContext).switchLogin();
			}
		});
	}

	/**
	 * 登出
	 */
	public void logout() {
		LogUtil.e("logout start");
		if (!isInited) {
			reInit();
			return;
		}
		if (!isLogined) {
			onResult(-40, "用户未登录");
			return;
		}
		if ("1".equals(isCheckAccountPwd)) {
			if (sdkChannelID == 2&&!"2".equals(mergeChannel)) {
				LogUtil.e("dengchu ");
				pUser6kw.logout();
			} else {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						plgUser.getInstance(mContext).logout();
					}
				});
			}
		} else {
			if (sdkChannelID == 2&&!"2".equals(mergeChannel)) {
				pUser6kw.logout();
			} else {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						plgUser.getInstance(mContext).logout();
					}
				});
			}
		}
	}

	/**
	 * 支付
	 *
	 * @param data
	 */
	public void pay(PayParams data, boolean isClientPay) {
		if (!isInited) {
			reInit();
			return;
		}
		if (!isLogined) {
			onResult(-40, "用户未登录");
			return;
		}
		// The ratio must be non-zero; a zero ratio is reported as -40.
		if (data.getRatio() == 0) {
			onResult(-40, "ratio不能是0");
			return;
		}
		if (isClientPay) {
			String result = order(getOrderParams(data));
			if (result == null) {
				LogUtil.e("获取订单失败,result=====>"+result);
				onResult(-50, "获取订单失败,result:"+result);
				return;
			}
			try {
				JSONObject obj = new JSONObject(result);
				JSONObject dataObj = obj.optJSONObject("data");
				int code = obj.optInt("code", 0);
				if (code == 1) {
					LogUtil.e("获取订单成功,result=====>"+result);
					// price is in whole units, so 6.0 gives gdtPayPrice 600.0.
					gdtPayPrice = data.getPrice()*100;
					orderID_6k = dataObj.optString("orderID");
					String extension = dataObj.optString("extension");
					data.setOrderID(orderID_6k);
					data.setExtension(extension);
					data.setUsExtension(dataObj.optString("usExtension"));
					// The order response decides the pay channel; a reply without "sdkChannelID"
					// sets it to 0.
					paySdkChannelID = dataObj.optInt("sdkChannelID", 0); // 渠道
					paySubChannelID = dataObj.optString("subChannelId"); // 子渠道
					String notifyUrl = dataObj.optString("notifyUrl");
					// notifyUrl is Base64 in the response and is decoded before being put into the
					// PayParams.
					notifyUrl = new String(Base64.decode(notifyUrl, Base64.DEFAULT));
					data.setPayNotifyUrl(notifyUrl);
				} else {
					if (!TextUtils.isEmpty(obj.optString("msg"))) {
						onResult(-50, obj.optString("msg"));
						// The fixed token-failure message also logs the user out, so the next pay
						// attempt fails with "not logged in" instead.
						if("令牌校验失败".equals(obj.optString("msg"))){
							logout();
						}
					} else {
						onResult(-50, "获取订单失败");
					}

					LogUtil.e("获取订单失败. state = " + code + "; msg = " + obj.optString("msg", "获取订单失败"));
					return;
				}
			} catch (JSONException e) {
				LogUtil.e("获取订单异常,result=====>"+result);
				e.printStackTrace();
				return;
			}
		} else {
			String result = orderInfo(getOrderInfoParams(data));
			if (result == null) {
				LogUtil.e("获取订单失败,result=====》"+result);
				onResult(-50, "获取订单失败,result:"+result);
				return;
			}
			try {
				JSONObject obj = new JSONObject(result);
				JSONObject dataObj = obj.optJSONObject("data");
				int code = obj.optInt("code", 0);
				if (code == 1) {
					LogUtil.e("获取订单成功,result=====》"+result);
					String extension = dataObj.optString("extension");
					// orderID_6k already holds the merge order id here, because getOrderInfoParams
					// stored it while the request was being built.
					data.setOrderID(orderID_6k);
					data.setExtension(extension);
					data.setProductID(dataObj.optString("productID"));
					data.setProductName(dataObj.optString("productName"));
					// money is in hundredths: "600" gives price 6.0 and gdtPayPrice 600. nums must
					// be an integer string.
					float money = Float.parseFloat(dataObj.optString("money"));
					data.setPrice(money/100);
					gdtPayPrice = money;
					data.setBuyNum(Integer.parseInt(dataObj.optString("nums")));
					data.setRoleID(dataObj.optString("roleID"));
					data.setRoleName(dataObj.optString("roleName"));
					data.setRoleLevel(dataObj.optString("roleLevel"));
					data.setServerID(dataObj.optString("serverID"));
					data.setServerName(dataObj.optString("serverName"));
					// Server orders always use ratio 10, whatever the caller passed.
					data.setRatio(10);
					paySdkChannelID = dataObj.optInt("sdkChannelID", 0); // 渠道
					paySubChannelID = dataObj.optString("subChannelId"); // 子渠道
					data.setUsExtension(dataObj.optString("usExtension"));
					data.setPayLevel(dataObj.optString("payLevel"));
					String notifyUrl = dataObj.optString("notifyUrl");
					notifyUrl = new String(Base64.decode(notifyUrl, Base64.DEFAULT));
					data.setPayNotifyUrl(notifyUrl);
				} else {
					if(!TextUtils.isEmpty(obj.optString("msg"))){
						onResult(-50, obj.optString("msg"));
						if("令牌校验失败".equals(obj.optString("msg"))){
							logout();
						}

					}else {
						onResult(-50, "获取订单失败");
					}
					LogUtil.e("获取订单失败. state = " + code + "; msg = " + obj.optString("msg", "获取订单失败"));
					return;
				}
			} catch (JSONException e) {
				LogUtil.e("获取订单异常,result=====>"+result);
				e.printStackTrace();
				return;
			}
		}
		switchPay(data);
	}
	/**
	 * Creates an order without paying and returns its id, or "" for every failure. A non-zero
	 * ratio is forced to 10 before the request. On success the order id is stored in orderID_6k,
	 * and usExtension is used as the extension.
	 */
	public String getOrder(PayParams data) {
		if (!isInited) {
			reInit();
			return "";
		}
		if (!isLogined) {
			onResult(-40, "用户未登录");
			return "";
		}
		if (data.getRatio() == 0) {
			onResult(-50, "ratio不能是0");
			return "";
		}
		if(data.getRatio()!=10){
			data.setRatio(10);
		}
			String result = order(getOrderParams(data));
			if (result == null) {
				LogUtil.e("获取订单失败,result=====>"+result);
				onResult(-50, "获取订单失败,result:"+result);
			}
		else {
			try {
				JSONObject obj = new JSONObject(result);
				JSONObject dataObj = obj.optJSONObject("data");
				int code = obj.optInt("code", 0);
				if (code == 1) {
					LogUtil.e("获取订单成功,result=====>"+result);
					orderID_6k = dataObj.optString("orderID");
					String extension = dataObj.optString("usExtension");
					data.setOrderID(orderID_6k);
					data.setExtension(extension);

					return orderID_6k;
				} else {
					String state = obj.optString("msg", "获取订单失败");
					onResult(-50, "获取订单失败");
					LogUtil.e("获取订单失败. state = " + code + "; msg = " + state);
				}
			} catch (JSONException e) {
				LogUtil.e("获取订单异常,result=====>"+result);
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Prepares the pay extension and picks the pay path. Sessions logged in through pUser6kw
	 * (isReg6k "1") go straight to doPay. Other sessions get a JSON extension with userName and
	 * payCooperation. That payment then goes through Do6kwanPay when paySdkChannelID differs from
	 * 15 while mergeChannel is "15", or when the account check is on and pay keys are known, and
	 * through doPay otherwise.
	 */
	private void switchPay(final PayParams data) {
		getUserInfo(tokenData);
		if(isReg6k.equals("1")){
			doPay(data);
		}else {
					try {
						if (isAccountPwdLogin) {
							// After an account/password login, extension_6K already holds the
							// decoded JSON from getUserInfo. In the other branch it still holds
							// the Base64 text from the channel info and is decoded first.
							if (!TextUtils.isEmpty(extension_6K)) {
								JSONObject paramsJson = new JSONObject(extension_6K);
								appid = paramsJson.optString("appid");
								cpLoginKey = paramsJson.optString("cpLoginKey");
								cpPayKey = paramsJson.optString("cpPayKey");

								// The user name is mergeAppId_subChannelId_sdkUserID, cut to 30
								// characters: "1001_0_123456" has 13 and is kept whole, while a
								// longer name keeps only its first 30 characters.
								String userName = this.mergeAppId + "_" + subChannelId + "_" + tokenData.getSdkUserID();
								if (userName.length() > 30) {
									userName = userName.substring(0, 30);
								}
								finalUserName = userName;
								paramsJson.put("userName", finalUserName);
								paramsJson.put("payCooperation", this.paySdkChannelID);
								data.setUserName(finalUserName);
								data.setExtension(paramsJson.toString());
							}
						} else {
							//判断自有合作方来限制账号充值
							String extension = new String(Base64.decode(extension_6K, Base64.DEFAULT));
							if (!TextUtils.isEmpty(extension)) {
								JSONObject paramsJson = new JSONObject(extension);
								appid = paramsJson.optString("appid");
								cpLoginKey = paramsJson.optString("cpLoginKey");
								cpPayKey = paramsJson.optString("cpPayKey");
								if (sdkChannelID == 2&&!"2".equals(mergeChannel)) {
									String userName = tokenData.getSdkUsername();
									if(TextUtils.isEmpty(userName)){
										paramsJson.put("userName", tokenData.getSdkUserID());
									}else {
										paramsJson.put("userName", tokenData.getSdkUsername());
									}
									paramsJson.put("payCooperation", this.paySdkChannelID);
									data.setUserName(userName);
									data.setExtension(paramsJson.toString());
								} else {
									String userName = this.mergeAppId + "_" + subChannelId + "_" + tokenData.getSdkUserID();
									if (userName.length() > 30) {
										userName = userName.substring(0, 30);
									}
									finalUserName = userName;
									paramsJson.put("userName", finalUserName);
									paramsJson.put("payCooperation", this.paySdkChannelID);
									data.setUserName(finalUserName);
									data.setExtension(paramsJson.toString());
								}
							}

						}
						// A non-empty usExtension from the order replaces the extension built
						// above. It is Base64 in the cross-channel case (pay channel not 15 under
						// mergeChannel "15") and plain JSON otherwise.
						String usExtension = data.getUsExtension();
						if (!TextUtils.isEmpty(usExtension)) {
							if (paySdkChannelID != 15 && "15".equals(mergeChannel)) {
								String payObj = new String(Base64.decode(usExtension, Base64.DEFAULT));
								JSONObject payObj2 = new JSONObject(payObj);
								appid = payObj2.optString("appid");
								cpLoginKey = payObj2.optString("cpLoginKey");
								cpPayKey = payObj2.optString("cpPayKey");
								if (sdkChannelID == 2&&!"2".equals(mergeChannel)) {
									String userName = tokenData.getSdkUsername();
									if(TextUtils.isEmpty(userName)){
										payObj2.put("userName", tokenData.getSdkUserID());
									}else {
										payObj2.put("userName", tokenData.getSdkUsername());
									}
									payObj2.put("payCooperation", this.paySdkChannelID);
									data.setUserName(userName);
									data.setExtension(payObj2.toString());
								} else {
									String userName = this.mergeAppId + "_" + subChannelId + "_" + tokenData.getSdkUserID();
									if (userName.length() > 30) {
										userName = userName.substring(0, 30);
									}
									finalUserName = userName;
									payObj2.put("userName", finalUserName);
									payObj2.put("payCooperation", this.paySdkChannelID);
									data.setUserName(finalUserName);
									data.setExtension(payObj2.toString());
								}
							} else {
								JSONObject payObj = new JSONObject(usExtension);
								String userName = tokenData.getSdkUsername();
								if(TextUtils.isEmpty(userName)){
									payObj.put("userName", tokenData.getSdkUserID());
								}else {
									payObj.put("userName", tokenData.getSdkUsername());
								}
								payObj.put("payCooperation", this.paySdkChannelID);
								data.setUserName(userName);
								data.setExtension(payObj.toString());
							}
						}

						if (paySdkChannelID != 15 && "15".equals(mergeChannel)) {
							this.runOnMainThread(new Runnable() {
								@Override
								public void run() {
									Do6kwanPay task = new Do6kwanPay(mContext, isReg6k, regTime, data, appid, cpLoginKey, cpPayKey);
									task.is6kwanPay();
								}
							});
						} else if (TextUtils.equals(isCheckAccountPwd, "1")) {
							// With no pay keys from any source, the order's usExtension carries
							// the payment through doPay. Otherwise a new extension is built and
							// Do6kwanPay is used.
							if (TextUtils.isEmpty(appid) && TextUtils.isEmpty(cpLoginKey) && TextUtils.isEmpty(cpPayKey)) {
								JSONObject payObj = new JSONObject(usExtension);
								String userName = tokenData.getSdkUsername();
								if(TextUtils.isEmpty(userName)){
									payObj.put("userName", tokenData.getSdkUserID());
								}else {
									payObj.put("userName", tokenData.getSdkUsername());
								}
								payObj.put("payCooperation", this.paySdkChannelID);
								data.setUserName(userName);
								data.setExtension(payObj.toString());
								doPay(data);
							} else {
								JSONObject payObj = new JSONObject();

								if (sdkChannelID == 2&&!"2".equals(mergeChannel)) {
									String userName = tokenData.getSdkUsername();
									if(TextUtils.isEmpty(userName)){
										payObj.put("userName", tokenData.getSdkUserID());
									}else {
										payObj.put("userName", tokenData.getSdkUsername());
									}
									payObj.put("payCooperation", this.paySdkChannelID);
									data.setUserName(userName);
									data.setExtension(payObj.toString());
								} else {
									String userName = this.mergeAppId + "_" + subChannelId + "_" + tokenData.getSdkUserID();
									if (userName.length() > 30) {
										userName = userName.substring(0, 30);
									}
									finalUserName = userName;
									payObj.put("userName", finalUserName);
									payObj.put("payCooperation", this.paySdkChannelID);
									data.setUserName(finalUserName);
									data.setExtension(payObj.toString());
								}
								this.runOnMainThread(new Runnable() {
									@Override
									public void run() {
										Do6kwanPay task = new Do6kwanPay(mContext, isReg6k, regTime, data, appid, cpLoginKey, cpPayKey);
										task.is6kwanPay();
									}
								});
							}
						} else {
							doPay(data);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						onResult(-50, "获取订单失败");
					}
		}
	}

	/**
	 * The route chosen at login decides the pay channel: plgPay after doLogin, pPay6kw otherwise.
	 */
	private void doPay(final PayParams data) {
		this.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.e("isPlgLogin:" + isPlgLogin);
				if (isPlgLogin) {
					plgPay.getInstance(mContext).pay(data);
				} else {
					pPay6kw.pay(data);
				}
			}
		});
	}

	/**
	 * 获取订单
	 *
	 * @param params
	 */

	public String order(OrderParams params) {
		if (!isInited) {
			reInit();
			return null;
		}
		params.setUid(Integer.parseInt(userID));
		orderID = SDKVerify.order(params);
		return orderID;
	}
	public String orderInfo(OrderParams params){
		if (!isInited) {
			reInit();
			return null;
		}
		// The uid is not set here; the request built by getOrderInfoParams carries only the merge
		// order id and the login data.
		orderID = SDKVerify.orderInfo(params);
		return orderID;
	}
	public void realName() {
		if (!isInited) {
			reInit();
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				plgUser.getInstance(mContext).realNameRegister();
			}
		});
	}

	/**
	 * 分享
	 *
	 * @param params
	 */
	public void share(final ShareParams params) {
		if (!isInited) {
			reInit();
			return;
		}
		if (!isLogined) {
			onResult(-40, "用户未登录");
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The toast is shown on the main thread just before the plgShare call.
				Toast.makeText(mContext,"调用分享接口",Toast.LENGTH_SHORT).show();
				plgShare.getInstance().share(params);
			}
		});
	}

	/**
	 * 获取上下文
	 *
	 * @return
	 */

	public Activity getContext() {
		return mContext;
	}

	/**
	 * 玩吧退出方法
	 */
	public void wdExit() {
		plgUser.getInstance(mContext).exit();
	}

	/**
	 * 回调接口
	 *
	 * @param resultCode  状态码
	 * @param msg         信息
	 */
	public void onResult(int resultCode, String msg) {
		showToast(msg);
		if (resultCode == -10) {
			isInited = false;
			errMsg = msg;
			LogUtil.e("init failed=====>"+errMsg);
		}
		for (IListener listener : listeners) {
			listener.onResult(resultCode, msg);
		}
	}

	/**
	 * Kept for the heartbeat task started in onAuthResult, which sends null until the first
	 * submitExtraData call.
	 */
	private UserExtraData userExtraData;
	/**
	 * 角色信息上传
	 *
	 * @param data
	 */
	public void submitExtraData(UserExtraData data) {
		LogUtil.e("submitExtraData start");
		if (!isLogined) {
			onResult(-40, "用户未登录");
			return;
		}
		data.setUserID(tokenData.getUserID());
		data.setUserName(tokenData.getSdkUsername());
		userExtraData = data;
		if (sdkChannelID == 2&&!"2".equals(mergeChannel)) {
			pUser6kw.submitExtraData(userExtraData);
		} else {
			plgUser.getInstance(mContext).submitExtraData(data);
		}
		String result = SDKVerify.submitExtraData(data);
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("code") == 1) {
					data.setRoleCTime(jsonObject.getJSONObject("data").getString("roleCreateTime"));

					LogUtil.d("extraData:"+data.getRoleCTime());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		submitExtraData(result, data);
	}
	/**
	 * The plugin is called on the main thread, while the server report runs on the caller's thread
	 * right away.
	 */
	public void submitEvent(String eventTag, String uid, String areaID, String eData) {
		LogUtil.e("submitExtraData start");
		if (!isLogined) {
			onResult(-40, "用户未登录");
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {

				plgUser.getInstance(mContext).submitEvent(eventTag,uid,areaID,eData);
			}
		});

		SDKVerify.submitEvent(eventTag,uid,areaID,eData);

	}
	/**
	 * 通知内部订单号
	 *
	 * @param data
	 */
	public String onPayNotify(String data, int payCooperation) {
		return SDKVerify.payNotify(data, payCooperation);
	}

	public String onPayNotifyViVo(String data, String tradeAmount, int payLevel) {
		return SDKVerify.payNotify(data, payLevel);
	}


	/**
	 * 提交礼包码
	 *
	 * @param gift
	 */
	public void postGiftCode(final String gift) {
		if (!isInited) {
			reInit();
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				plgUser.getInstance(mContext).postGiftCode(gift);
			}
		});
	}

	public void queryAntiAddiction() {
		if (!isInited) {
			reInit();
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				plgUser.getInstance(mContext).queryAntiAddiction();
			}
		});
	}

	/**
	 * 登录回调接口
	 *
	 * @param result
	 */
	public void onLoginResult(final String result) {
		ysdkData = result;
		LogUtil.e("onLoginResule :  " + result);

		new Thread(new Runnable() {
			@Override
			public void run() {
				SDKToken token = SDKVerify.auth(result);
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						onAuthResult(token);
					}
				});
			}
		}).start();
	}
	 /**
	  * Verifies and applies the result synchronously on the caller's thread, then returns the same
	  * token for the caller to inspect.
	  */
	 public SDKToken  onChannelLoginResult(String channelData) {
		ysdkData =channelData;
		 LogUtil.e("channel: " + channelData);
		 SDKToken token = SDKVerify.auth(channelData);
		onAuthResult(token);
	return 	token;
	}


	class AuthTask extends AsyncTask<String, Void, SDKToken> {

		@Override
		protected SDKToken doInBackground(String... params) {
			SDKToken token = SDKVerify.auth(params[0]);
			LogUtil.e("AuthTask Token:" + token);
			return token;
		}

		@Override
		protected void onPostExecute(final SDKToken token) {
			LogUtil.e("AuthTask Token1:" + token);
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					onAuthResult(token);
				}
			});
		}
	}
   //自动登录应急包用户
	public class Auth6kwTask extends AsyncTask<String, Void, SDKToken> {
		@Override
		protected SDKToken doInBackground(String... params) {
			String app = params[0];
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return SDKVerify.auth6kw(app);
		}

		@Override
		protected void onPostExecute(SDKToken token) {
			LogUtil.e("应急包登录");
			onAuthResult(token);
		}

	}

	/**
	 * 500毫秒后执行登录
	 */
	public void onLoginOther() {
		mainThreadHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				doLogin();
			}
		}, 500);
	}

	/**
	 * token must be non-null, since it is used before isSuc is checked. A success copies the user
	 * fields, marks the login, notifies the listener and saves the credentials from the extension.
	 * A failure under the account check only shows a toast. Any other failure reports -60, and for
	 * mergeChannel "2" or "20" it also logs out of pUser6kw.
	 */
	public void  onAuthResult(SDKToken token){
		LogUtil.e("onAuthResult:"+token);
		this.tokenData =token;
		tokenData.setChannelId(mergeChannel);
		token.setChannelId(mergeChannel);
		if(token.isSuc()){
			sdkUserID = token.getSdkUserID();
			userID = token.getUserID();
			loginToken =  token.get6kToken();
			isReg = token.getIsReg();
			isNextDayLogin = token.getIsNextDayLogin();
			loginTime = token.getLoginTime();
			regTime = token.getRegTime();
			loginResult =token.toString();
			isLogined = true;
			for (IListener listener : listeners) {
				listener.onLoginResult(token);
			}
			getUserInfo(this.tokenData);
			showToast("登录成功!");
			//开始心跳
			if (Constants.timer==null&&Constants.mTimerTask==null){
				Constants.timer = new Timer();
				Constants.mTimerTask = new TimerTask() {
					@Override
					public void run() {
						try {
							Thread.sleep(60000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						UpHeartTask task = new UpHeartTask(userExtraData);
						task.execute();
					}
				};
				Constants.timer.schedule(Constants.mTimerTask,0,60000);

			}
			if (isReg==1&&isNextDayLogin==0){
				LogUtil.e("GDTREG=====>"+isReg);


			}
			if (isNextDayLogin==1&&isReg==0){
				LogUtil.e("GDTNextDay=====>"+isNextDayLogin);

			}

			} else {
				if ("1".equals(isCheckAccountPwd)) {
					showToast("登录失败:"+token.getErrorMsg());
				}else {
					LogUtil.e("验证失败=====>"+token.getErrorMsg());
					onResult(-60, "msg:" + token.getErrorMsg());
					if(mergeChannel.equals("2")||mergeChannel.equals("20")){
						pUser6kw.logout();
					}
				}
			}
				}
	private String isCheckAccountPwd = "0";
	/**
	 * An extension without "{" is treated as non-JSON and skipped. After an account/password
	 * login, the "param" field is decoded for the sign-in channel and pay keys. If appid,
	 * cpLoginKey or cpPayKey is missing, getString throws and the catch runs before the
	 * credentials are saved.
	 */
	private void getUserInfo(SDKToken tokenData) {
		String result = tokenData.getExtension();

		if (!result.contains("{")) {
			return;
		}
		try {
			JSONObject extensionObj = new JSONObject(result);
			user = extensionObj.optString("user", "");
			pwd = extensionObj.optString("pwd", "");
			if (isAccountPwdLogin) {
				signInSdkChannelID = extensionObj.optInt("sdkChannelID", 0);
				signInSubChannelID = extensionObj.optString("subChannelId"); // 子渠道
				extension_6K = new String(Base64.decode(extensionObj.optString("param", ""), Base64.DEFAULT));
				JSONObject appInfoObj = new JSONObject(extension_6K);
				appid = appInfoObj.getString("appid");
				cpLoginKey = appInfoObj.getString("cpLoginKey");
				cpPayKey = appInfoObj.getString("cpPayKey");
			}

			// Credentials are saved to preferences and to the login list only when the extension
			// names a user, so login() can auto-login next time.
			if (TextUtils.isEmpty(user)) {
				return;
			} else {
				SDKTools.setSharePreferences(mContext, "user", user);
				SDKTools.setSharePreferences(mContext, "pwd", pwd);
			}
			SDKTools.update_loginList(mContext, loginList, user, pwd);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 注销回调
	 */
	public void onLogout() {
		isLogined = false;
		this.tokenData = null;
		isPlgLogin = false;
		isAccountPwdLogin = false;
		showToast("登出成功");
		for (IListener listener : listeners) {
			listener.onLogout();
		}

	}
	
	/**
	 * Lifecycle and result calls bound for plgUser are added here with addObserver, and
	 * notifyObserver runs them, either immediately once init has finished or from onInit.
	 */
	InitServer initServer = new InitServer();
	/**
	 * 初始化成功回调接口
	 */
	public void onInit() {
		LogUtil.e("onInit");
		// The queued lifecycle calls are delivered before isInited becomes true and before the
		// listener's onInit.
		initServer.notifyObserver();
		isInited = true; // 重新设置初始化标志
		for (IListener listener : listeners) {
			listener.onInit();
			LogUtil.e("init success!!!");
		}
		LogUtil.e("isShowUpdateDialog=====>"+isShowUpdateDialog);
		if (isShowUpdateDialog) {
			showUpdateDialog(isUpdate);
			return;
		}
		if (sdkChannelID == 2) {
			return;
		}
	}

	/**
	 * 支付回调接口
	 *
	 * @param message 信息
	 * @param mark    渠道标记
	 */
	public void onPayResult(String message, int mark) {
		if (mark == 1) {
			showToast("消费成功");
		} else {
			showToast("充值成功");
		}
		for (IListener listener : listeners) {
			listener.onPayResult(orderID_6k);
		}
	}

	/**
	 * 实名认证回调接口
	 */
	public void onIDVerification() {
		LogUtil.e("6kwSDK IDVerification success.");
		showToast("实名认证成功");
		for (IListener listener : listeners) {
			listener.onIDVerification();
		}
	}

	/**
	 * 角色上报回调接口
	 * @param result 结果
	 * @param data 信息
	 */
	public void submitExtraData(String result, UserExtraData data) {
		String new_s = result.replaceAll("\\\\", "").
				replaceAll("\"\\{", "\\{").
				replaceAll("\\}\"", "\\}");
		try {
			JSONObject jsonObject = new JSONObject(new_s);
			int code = jsonObject.optInt("code", 0);
			if (code != 1) {
				if(!TextUtils.isEmpty(jsonObject.optString("msg"))){
					showToast(jsonObject.optString("msg"));
					if("令牌校验失败".equals(jsonObject.optString("msg"))){
						logout();
					}
				}else {
					showToast("提交角色信息失败！！");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 玩吧通关卡
	 *
	 * @param activity activity
	 */
	public void wdonPassKeyGameCard(Activity activity) {
		if (mContext == null) {
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				plgUser.getInstance(mContext).onPassKeyGameCard(mContext);
			}
		});
	}

	/**
	 * 申请权限会调用的回调，使用EasyPermission来返回权限的值
	 *
	 * @param requestCode  requestCode
	 * @param permissions  permissions
	 * @param grantResults grantResults
	 */
	public void wdonRequestPermissionsResult(final int requestCode, final String[] permissions,
											 final int[] grantResults) {
		// The permission result goes to EasyPermissionHelper at once. The plgUser copy is queued
		// until init has finished.
		EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
		initServer.addObserver(new Observer() {
			@Override
			public void onFinsh() {
				LogUtil.e("wdonRequestPermissionsResult!!!");
				plgUser.getInstance(mContext).onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		});
		if (isInited) {
			initServer.notifyObserver();
		}
	}

	/**
	 * 保存实例状态时调用
	 *
	 */
	public void wdonSaveInstanceState(final Bundle outState) {
		initServer.addObserver(new Observer() {
			@Override
			public void onFinsh() {
				LogUtil.e("wdonSaveInstanceState!!!");
				plgUser.getInstance(mContext).onSaveInstanceState(outState);
			}
		});
		if (isInited) {
			initServer.notifyObserver();
		}
	}

	/**
	 * 配置变化时调用
	 */
	public void wdonConfigurationChanged(final Configuration newConfig) {
		initServer.addObserver(new Observer() {
			@Override
			public void onFinsh() {
				LogUtil.e("wdonConfigurationChanged!!!");
				plgUser.getInstance(mContext).onConfigurationChanged(newConfig);
			}
		});
		if (isInited) {
			initServer.notifyObserver();
		}
	}

	/**
	 * 统一的回调接口
	 *
	 */
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (mContext == null) {
			return;
		}
		initServer.addObserver(new Observer() {
			@Override
			public void onFinsh() {
				LogUtil.e("onActivityResult!!!");
				plgUser.getInstance(mContext).onActivityResult(requestCode, resultCode, data);
			}
		});
		if (isInited) {
			initServer.notifyObserver();
		}
	}

	/**
	 * 统一的回调接口
	 *
	 * @param activity activity
	 */
	public void onCreate(final Activity activity) {
		LogUtil.e("onCreate=====>"+activity);
		// Creating the WebView reads the default user agent that getUserAgent returns. Android
		// requires WebView creation on the UI thread, so onCreate, and init which calls it, must
		// run there.
		WebView webView = new WebView(activity);
		userAgent = webView.getSettings().getUserAgentString();
		Log.d("MergeSDK", "userAgent:" + userAgent);
		initServer.addObserver(new Observer() {
			@Override
			public void onFinsh() {
				LogUtil.e("onCreate!!!");
				plgUser.getInstance(activity).onCreate(activity);
			}
		});
		if (isInited) {
			initServer.notifyObserver();
		}
	}

	/**
	 * 统一的回调接口
	 *
	 * @param activity activity
	 */
	public void onStart(final Activity activity) {
		initServer.addObserver(new Observer() {
			@Override
			public void onFinsh() {
				LogUtil.e("onStart!!!");
				plgUser.getInstance(activity).onStart(activity);
			}
		});
		if (isInited) {
			initServer.notifyObserver();
		}
	}

	/**
	 * 统一的回调接口
	 *
	 * @param activity activity
	 */
	public void onPause(final Activity activity) {
		// pUser6kw gets the pause at once, and plgUser also receives it through the queue. For
		// onResume and onDestroy only one of the two is called.
		if (sdkChannelID == 2&&!"2".equals(mergeChannel)) {
			pUser6kw.onPause(activity);
		}
		initServer.addObserver(new Observer() {
			@Override
			public void onFinsh() {
				LogUtil.e("onPause!!!");
				plgUser.getInstance(activity).onPause(activity);
			}
		});
		if (isInited) {
			initServer.notifyObserver();
		}
	}

	/**
	 * 统一的回调接口
	 *
	 * @param activity activity
	 */
	public void onResume(final Activity activity) {
		LogUtil.e("onResume=====>"+activity);
		// A null activity is ignored, so nothing is queued for it.
		if (activity == null) {
			return;
		}
		if (sdkChannelID == 2&&!"2".equals(mergeChannel)) {
			LogUtil.e("6kwonResume!!!");
			pUser6kw.onResume(activity);
		} else {
			initServer.addObserver(new Observer() {
				@Override
				public void onFinsh() {
					LogUtil.e("onResume!!!");
					plgUser.getInstance(activity).onResume(activity);
				}
			});
			if (isInited) {
				initServer.notifyObserver();
			}
		}
	}

	/**
	 * 统一的回调接口
	 *
	 * @param intent intent
	 */
	public void onNewIntent(final Intent intent) {
		if (mContext == null) {
			return;
		}
		initServer.addObserver(new Observer() {
			@Override
			public void onFinsh() {
				LogUtil.e("onNewIntent!!!");
				plgUser.getInstance(mContext).onNewIntent(intent);
			}
		});
		if (isInited) {
			initServer.notifyObserver();
		}
	}

	/**
	 * 统一的回调接口
	 *
	 * @param activity activity
	 */
	public void onStop(final Activity activity) {
		initServer.addObserver(new Observer() {
			@Override
			public void onFinsh() {
				LogUtil.e("onStop!!!");
				plgUser.getInstance(activity).onStop(activity);
			}
		});
		if (isInited) {
			initServer.notifyObserver();
		}
	}

	/**
	 * 统一的回调接口
	 *
	 * @param activity activity
	 */
	public void onDestroy(final Activity activity) {
		if (sdkChannelID == 2&&!"2".equals(mergeChannel)) {
			pUser6kw.onDestroy(activity);
		}else {
			initServer.addObserver(new Observer() {
				@Override
				public void onFinsh() {
					LogUtil.e("onDestroy!!!");
					plgUser.getInstance(activity).onDestroy(activity);
				}
			});
			if (isInited) {
				initServer.notifyObserver();
			}
		}
	}

	/**
	 * 统一的回调接口
	 *
	 * @param activity activity
	 */
	public void onRestart(final Activity activity) {
		initServer.addObserver(new Observer() {
			@Override
			public void onFinsh() {
				LogUtil.e("onRestart!!!");
				plgUser.getInstance(activity).onRestart(activity);
			}
		});
		if (isInited) {
			initServer.notifyObserver();
		}
	}

	/**
	 * Set in init(Activity, Boolean) from SHOW_LOG or the showLog argument, and returned by
	 * isDebug.
	 */
	private boolean DEBUG = false;

	/**
	 * 显示toast
	 * @param msg msg
	 */
	public void showToast(final String msg) {
		LogUtil.e(msg + "");
		if (mContext == null) {
			return;
		}
		if (metaData.getBoolean("SHOW_TOAST", true)) {
			this.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
					toast.setText(msg);
					toast.show();
				}
			});
		}
	}

	/**
	 * Amounts are sent in hundredths: price 6.0 with buyNum 2 gives money 600 and total 1200. The
	 * uid comes from userID, so the user must be logged in for it to be meaningful.
	 */
	private OrderParams getOrderParams(PayParams data) {
		OrderParams p = new OrderParams();
		p.setIsClientPay("1");
		p.setUid(Integer.parseInt(userID));
		p.setNums(data.getBuyNum());
		p.setMoney(data.getPrice() * 100);
		p.setTotal(data.getPrice() * data.getBuyNum() * 100);
		p.setGameOrder(data.getOrderID());
		p.setProductID(data.getProductID());
		p.setProductName(data.getProductName());
		p.setRoleID(data.getRoleID());
		p.setRoleName(data.getRoleName());
		p.setRoleLevel(data.getRoleLevel());
		p.setServerID(data.getServerID());
		p.setServerName(data.getServerName());
		p.setNotifyUrl(data.getPayNotifyUrl());
		p.setExtension(data.getExtension());
		p.setYsdkLoginData(ysdkData);
		p.setPayLevel(data.getPayLevel());
		return p;
	}
	private OrderParams getOrderInfoParams(PayParams data){
		OrderParams p = new OrderParams();
		p.setMergeOrder(data.getMergeOrderID());
		// Storing the merge order id here is what lets pay() later put it into the PayParams and
		// send it to onPayResult listeners.
		orderID_6k = data.getMergeOrderID();
		p.setYsdkLoginData(ysdkData);
		return p;
	}


	/**
	 * Each call dismisses any earlier dialog and builds a new non-cancelable one, so the latest
	 * message is shown. With isExit true, retry dismisses it and runs initSDK again; with false,
	 * retry only dismisses it.
	 */
	public void showExitDialog(String msg, String exit, String retry, final boolean isExit) {
		if (exitDialog == null) {
			exitDialog = new ExitDialog.Builder(mContext).setMessage(msg).setExit(exit).setRetry(retry).setCancelable(false)//设置不能被控制取消
					.setCancelOutside(false)//设置点击外部后不能取消
					.setRetryListener(new ExitDialog.RetryClickListener() {
						@Override
						public void onRetryClick() {
							if(isExit){
								dismissExitDialog();
								initSDK();
							}else {
								dismissExitDialog();
							}
						}
					}).create();
		} else {
			exitDialog.dismiss();
			exitDialog = new ExitDialog.Builder(mContext).setMessage(msg).setExit(exit).setRetry(retry).setCancelable(false)//设置不能被控制取消
					.setCancelOutside(false)//设置点击外部后不能取消
					.setRetryListener(new ExitDialog.RetryClickListener() {
						@Override
						public void onRetryClick() {
							if(isExit){
								dismissExitDialog();
								initSDK();
							}else {
								dismissExitDialog();
							}
						}
					}).create();
		}
		exitDialog.show();
	}
	public void dismissExitDialog(){
		if(exitDialog!=null&&exitDialog.isShowing()){
			exitDialog.dismiss();
		}
	}

	public String getThridChannelKey(String key) {
		return SharePreferences.getString(mContext, key);
	}
	/**
	 * Does nothing when the ad module was not created.
	 */
	public void onShowReWardVideo( Activity activity, String adID, CommonVideoAdCallback callback) {
		if (p6kwAD!=null){
		p6kwAD.onShowReWardVideo(activity,adID,callback);
				}
	}

	//激励视频播放后的冷却：计时结束前不能再次请求广告
	private static final long AD_RELOAD_INTERVAL = 30 * 1000;
	/**
	 * Written only by recycleAfterPlayReward and the cooldown timer: false from the start of each
	 * cooldown until the timer finishes.
	 */
	boolean canRequestAdAgain = true;
	private AdReloadCountDownTimer adReloadTimer;

	/**
	 * Called after every rewarded-video event, so each event restarts a full 30 s cooldown;
	 * cancelling the previous timer keeps only one running. The timer is built inside the posted
	 * runnable, so it is created on the main thread and its onTick and onFinish flag writes run
	 * there too.
	 */
	public void recycleAfterPlayReward() {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (adReloadTimer != null) {
					adReloadTimer.cancel();
				}
				canRequestAdAgain = false;
				adReloadTimer = new AdReloadCountDownTimer(absSDK.this, AD_RELOAD_INTERVAL, 1000);
				adReloadTimer.start();
			}
		});
	}
}
