/*
 * Shows a spinning "auto-login" dialog that logs a phone account in with a saved token and routes
 * the result. onCreate starts the animation, registers mHandler with ControlUI and, 3 seconds
 * after the animation starts, runs LoginThread unless the switch-account button has set code to 1.
 * LoginThread calls the login service off the main thread, fills shared BaseInfo through
 * parseLogin and posts the reply code to whichever handler ControlUI holds. The handler closes the
 * SDK UI, then either finishes the login through loginSuccess or reopens phone registration. The
 * static parseLogin, loginSuccess and saveAccount hold the steps other login dialogs share.
 */
package com.cyvatix.sdk.inner.ui.loading;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.LoginInfo;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.Float.FloatBallMgr;
import com.cyvatix.sdk.inner.ui.Float.RedFloatBallMgr;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.sdk.inner.utils.Dao.NoticeDBDao;
import com.cyvatix.sdk.inner.utils.Dao.NoticeDomain;

import org.json.JSONObject;

public class TokenLogin extends Dialog {

	private Context mContext; // 上下文对象
	private String token; //token
	private String phone; //电话
	private ImageView iv_loading;
	private TextView tv_loading;
	private ImageView switchAcc;

	protected NoticeDBDao mNoticeDBDao;

	private long startTime;
	/**
	 * Written by LoginThread on its own thread and read by mHandler on the main thread when the
	 * code is not 1; it holds the server's msg or the exception text.
	 */
	String errorMsg = "";
	private final int MSG_REG_FAIL = 3; // 游戏注册失败标志
	/**
	 * Set to 1 by the switch-account button so that the delayed runnable skips the login;
	 * LoginThread's local code variable shadows this field.
	 */
	private int code = 0;//界面跳转状态

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void handleMessage(Message msg) {

			// The SDK UI is closed first on every branch, so each branch opens whatever comes
			// next.
			ControlUI.getInstance().closeSDKUI();

			if (msg.what == 1) { // 登录成功
				loginSuccess(mContext, "phone");
			} else if (msg.what == MSG_REG_FAIL) {
				ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.REG_PHONE);
			} else {
				ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.REG_PHONE);
				// Any code other than 1 or 3 reaches here, including -2 from an exception, and
				// reports -2 to the game with errorMsg.
				ControlCenter.getInstance().onResult(-2, errorMsg);
			}
		}
	};


	/**
	 * Window features must be requested before content is set, which is why they are set here and
	 * not in onCreate.
	 */
	public TokenLogin(Context context, String phone,String token) {
		super(context);
		mContext = context;
		this.token = token;
		this.phone = phone;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		setContentView(uiUtils.getResourceId("com_6kwsdk_ui_loading_phone", "layout"));
		iv_loading = findViewById(uiUtils.getResourceId("com_hg6kw_loading", "id"));
		tv_loading = findViewById(uiUtils.getResourceId("text_loading", "id"));
		switchAcc = findViewById(uiUtils.getResourceId("switchAcc", "id"));

		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(3000);

		// 以匀速进行动画
		animation.setInterpolator(new LinearInterpolator());
		// 设置播放动画的次数
		animation.setRepeatCount(Animation.INFINITE);

		iv_loading.startAnimation(animation);

		/** 动画开始监听 animation start listener */
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				tv_loading.setText("自动登录中…");
				// The delay keeps the loading screen up for 3 seconds so that the user has time to
				// press switch account before the token login starts.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						//延迟3秒的执行
						if (code == 1){
							return;
						}
						new LoginThread(mContext,phone,token).start();
					}
				}, 3000);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		switchAcc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Switching goes through the same handler branch as a failed registration, so it
				// closes the SDK UI and opens phone registration.
				mHandler.sendEmptyMessage(MSG_REG_FAIL);
				code = 1;
			}
		});

		// LoginThread posts through ControlUI.getmHandler(), so this registration is what routes
		// its result back to this dialog.
		ControlUI.getInstance().setmHandler(mHandler);
	}

	private void showFixTime(){
		long show_use_time = System.currentTimeMillis() - startTime;
		if (show_use_time < 1500) {
			SystemClock.sleep(1500 - show_use_time);
		}
	}

	public class LoginThread extends Thread {

		private Context mContext; // 上下文对象
		private String mToken,mPhone;

		public LoginThread(Context mContext, String phone,String token) {
			this.mPhone = phone;
			this.mToken = token;
			this.mContext=mContext;
		}

		public void run() {
			// The server's code becomes the message's what: 1 means success, any other value is
			// passed on unchanged, and -2 is used on exception.
			int code = 0;
			try {
				// The phone number is passed as both of the first two arguments.
				HttpResultData loginResult = ControlCenter.getInstance().getmLoginService().loginLoadingPhone(mPhone,mPhone,mToken);
				code = loginResult.state.getInt("code");
				String msg = loginResult.state.getString("msg");
				if (code == 1) {
					parseLogin(mContext, loginResult, null);
				} else {
					errorMsg = msg;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 异常时按登录失败处理，避免以成功状态通知
				code = -2;
				errorMsg = "登录异常";
			}
			if (ControlUI.getmHandler() != null) {
				// If no handler is registered, the result is dropped and no UI follows.
				ControlUI.getmHandler().sendEmptyMessage(code);
			}
		}

	}

	/**
	 * What every login dialog does on the main thread once parseLogin has succeeded. The bind tip
	 * reports the login from its own buttons, so the login is reported here only when it is skipped.
	 */
	public static void loginSuccess(Context mContext, String loginType) {
		BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();

		// The cast needs mContext to be an Activity, and BaseInfo.loginResult must already have
		// been set by parseLogin.
		if (BaseInfo.loginResult.getRedBagStatus() == 1) {
			RedFloatBallMgr.getInstance().initFloatBall((Activity) mContext);
		} else {
			FloatBallMgr.getInstance().initFloatBall((Activity) mContext);
		}

		CommonFunctionUtils.setSharePreferences(mContext, "loginType", loginType);
		// The login is reported at once if the account is already bound to a mobile or if the
		// login has no tip; otherwise the bind tip screen opens and reports it later.
		if (baseInfo.login != null && (baseInfo.isBinding || !baseInfo.login.isTip())) {
			NoticeDBDao.getInstance(mContext).isOpenNoticeDialog();
			ControlCenter.getInstance().onLoginResult(BaseInfo.loginResult);
		} else {
			ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.TIP);
		}
	}

	/**
	 * The one parse of a login reply, shared by every login dialog: fills BaseInfo and
	 * BaseInfo.loginResult, keeps the notice and saves the account with password (null keeps the
	 * saved one). A missing key throws.
	 */
	public static void parseLogin(Context mContext, HttpResultData loginResult, String password) throws Exception {
		BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
		// These fields are written before any later key is checked, so a missing key further down
		// leaves them updated while BaseInfo.loginResult keeps its old value.
		BaseInfo.gSessionId = loginResult.data.getString("sid");
		baseInfo.gUid = loginResult.data.getString("uid");
		baseInfo.nickName = loginResult.data.getString("nick_name");
		// Any value other than the exact string "0" counts as bound: "1" gives true, and "0" gives
		// false.
		baseInfo.isBinding = !TextUtils.equals(loginResult.data
				.getString("isBindMobile"), "0");

		LoginResult result = new LoginResult();
		result.setUuid(loginResult.data.getString("uid"));
		result.setNickname(loginResult.data.getString("nick_name"));
		result.setUsername(loginResult.data.getString("user_name"));
		result.setSessionId(loginResult.data.getString("sid"));
		result.setTrueNameType(loginResult.data.getString("trueNameType"));
		result.setShopState(loginResult.data.getString("shopState"));
		result.setIsTrueName(!TextUtils.isEmpty(loginResult.data.getString("trueName")));
		result.setTrueNameSwitch(!"0".equals(loginResult.data.getString("trueNameSwitch")));
		result.setOldUser(loginResult.data.getInt("isOldUser") != 0);
		result.setAdult(loginResult.data.getInt("adult") != 0);
		result.setTrueName(loginResult.data.getString("trueName"));
		result.setIdCard(loginResult.data.getString("idCard"));

		int redBagStatus = loginResult.data.getInt("redBagStatus");
		result.setRedBagStatus(redBagStatus);

		// The red-bag keys are read only when the status is 1, so for any other status they may be
		// absent.
		if (redBagStatus == 1) {
			result.setActivityTime(loginResult.data.getString("activityTime"));
			result.setBonus(loginResult.data.getString("bonus"));
			result.setNewBonus(loginResult.data.getString("newBonus"));
			result.setNewBackUp(loginResult.data.getString("newBackUp"));
			result.setLevelBonus(loginResult.data.getString("levelBonus"));
			result.setPayBonus(loginResult.data.getString("payBonus"));
			result.setWithdraw(loginResult.data.getInt("withdraw"));
			result.setQuota(loginResult.data.getString("quota"));
			result.setActivityServer(loginResult.data.getString("activityServer"));
			result.setActivityId(loginResult.data.getString("activityId"));

			result.setIsBindMobile(loginResult.data.getInt("isBindMobile"));
			result.setMobile(loginResult.data.getString("mobile"));

			String newBackUp = loginResult.data.getString("newBackUp");
			String newBonus = loginResult.data.getString("newBonus");
			// With newBonus "5" and an empty newBackUp this gives "新手即送，奖励5元"; a non-empty
			// newBackUp is appended in parentheses.
			if (newBackUp.equals("")) {
				result.setNewBounsContent("新手即送，奖励" + newBonus + "元");
			} else {
				result.setNewBounsContent("新手即送，奖励" + newBonus + "元(" + newBackUp + ")");
			}

			String activityTime = loginResult.data.getString("activityTime");
			JSONObject object = new JSONObject(activityTime);
			int etime = object.getInt("etime");
			// activityTime is itself a JSON string whose etime is in seconds, so the current time
			// is divided by 1000 before the two are compared.
			if (etime < System.currentTimeMillis() / 1000) { // 活动已结束
				result.setEnd(true);
			}
		}

		result.setExtension(loginResult.toString());

		String token = loginResult.data.getString("token");
		CommonFunctionUtils.setSharePreferences(mContext, "token", token);
		// The result is published only after every required key has parsed.
		BaseInfo.loginResult = result;

		// Notice handling has its own catch, so a bad or missing notice never fails the login.
		try {
			if (loginResult.data.optJSONObject("noticeHtml") != null
					&& loginResult.data.optJSONObject("noticeHtml").optJSONObject("0") != null) {
				JSONObject jsonObject = loginResult.data.optJSONObject("noticeHtml").optJSONObject("0");
				String content = jsonObject.getString("sContent");
				String sId = jsonObject.getString("sId");
				NoticeDBDao mNoticeDBDao = NoticeDBDao.getInstance(mContext);
				mNoticeDBDao.openDataBase();
				NoticeDomain query = mNoticeDBDao
						.queryData(sId);

				//本地无该条公告信息
				if (query == null) {
					NoticeDomain noticeDomain = new NoticeDomain();
					noticeDomain.setMessageID(sId);
					noticeDomain.setContent(content);
					// When the first notice's sId is not stored yet, the table is cleared before
					// the insert, so only the newest notice is kept.
					mNoticeDBDao.deleteAllData();
					mNoticeDBDao.insertData(noticeDomain);
				}
				mNoticeDBDao.closeDataBase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		saveAccount(mContext, result.getUsername(), password);
	}

	/**
	 * Moves the account to the end of BaseInfo.loginList (a null password keeps the saved one), saves
	 * the list and makes the account the current login.
	 */
	public static void saveAccount(Context mContext, String user, String password) {
		LoginInfo account = new LoginInfo(user, "");
		// The loop runs backwards so that remove(i) never shifts an index still to be visited;
		// every duplicate is removed. For [a, b, a] and user a, both entries go, account ends up
		// as the one from index 0, and the list becomes [b, a].
		for (int i = BaseInfo.loginList.size() - 1; i >= 0; i--) {
			if (user.equals(BaseInfo.loginList.get(i).getU())) {
				account = BaseInfo.loginList.remove(i);
			}
		}
		account.setP(password);
		BaseInfo.loginList.add(account);
		CommonFunctionUtils.setAccountListToSharePreferences(mContext, BaseInfo.loginList);
		ControlCenter.getInstance().getBaseInfo().login = account;
	}
}
