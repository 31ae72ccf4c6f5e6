/*
 * Drives the SDK's dialog UI: each entry point builds the dialog for a step such as login,
 * registration, loading, tips, exit or payment, stores it in a static slot and shows it. Most
 * entry points call clearUI first, so a new step replaces what was in the loading, main and WeChat
 * web slots. The main slot is shown by showDialog and the loading slot by showLoadingDialog, so
 * each must be filled before its show call. Contexts come from the caller or from
 * getControlCenter(), which also posts the web pay dialogs to the main thread and receives results
 * in exitPay.
 */
package com.cyvatix.sdk.inner.platform;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.ui.ActionListener;
import com.cyvatix.sdk.inner.ui.dialog.NoticeDialog;
import com.cyvatix.sdk.inner.ui.loading.AutoLogin;
import com.cyvatix.sdk.inner.ui.loading.LoadingInitDialog;
import com.cyvatix.sdk.inner.ui.loading.LoadingLoginDialog;
import com.cyvatix.sdk.inner.ui.loading.LoadingLoginVisitorDialog;
import com.cyvatix.sdk.inner.ui.loading.LoadingRegDialog;
import com.cyvatix.sdk.inner.ui.loading.LoadingSwitchStateDialog;
import com.cyvatix.sdk.inner.ui.loading.TokenLogin;
import com.cyvatix.sdk.inner.ui.login.AgreementTipDialog;
import com.cyvatix.sdk.inner.ui.login.BindingDialog;
import com.cyvatix.sdk.inner.ui.login.BindingTipDialog;
import com.cyvatix.sdk.inner.ui.login.CertificationDialog;
import com.cyvatix.sdk.inner.ui.login.ExitDialog;
import com.cyvatix.sdk.inner.ui.login.ForgetDialog;
import com.cyvatix.sdk.inner.ui.login.LoginDialog;
import com.cyvatix.sdk.inner.ui.login.LogoutDialog;
import com.cyvatix.sdk.inner.ui.login.LogoutTipDialog;
import com.cyvatix.sdk.inner.ui.login.OtherDialog;
import com.cyvatix.sdk.inner.ui.login.PayTipDialog;
import com.cyvatix.sdk.inner.ui.login.RealNameDialog;
import com.cyvatix.sdk.inner.ui.login.RealNameTipDialog;
import com.cyvatix.sdk.inner.ui.login.RegDialog;
import com.cyvatix.sdk.inner.ui.login.RegPhoneDialog;
import com.cyvatix.sdk.inner.ui.login.MyResetPassDialog;
import com.cyvatix.sdk.inner.ui.login.TipDialog;
import com.cyvatix.sdk.inner.ui.pay.IPaynowAliDialog;
import com.cyvatix.sdk.inner.ui.pay.PayDialog;
import com.cyvatix.sdk.inner.ui.pay.WebWechatDialog;
import com.cyvatix.sdk.inner.ui.pay.WechatWebDialog;
import com.cyvatix.sdk.inner.ui.uiState;

import java.util.ArrayList;

public abstract class CommUIplaform extends Commplatform implements ControlUIImpl {
	/**
	 * Main form slot used by startUI, the auto and token login dialogs and the agreement,
	 * certification and pay tips; it is static, so every instance of any subclass shares it.
	 */
	protected static Dialog mDialog = null;
	/**
	 * Tip slot for showTip, the real-name dialogs, exit and logout; clearUI does not dismiss it,
	 * so these methods handle it themselves.
	 */
	protected static Dialog mDialog1 = null;
	protected static Dialog mDialog2 = null;

	/**
	 * Loading slot shown by showLoadingDialog; clearUI dismisses it but keeps the reference.
	 */
	protected static Dialog dialog = null;
	protected static Dialog wechatDialog = null;//web微信支付
	protected static Dialog webwechatDialog = null;//sdk微信支付
	protected static Dialog ipayaliDialog = null;//ipay支付宝
	/**
	 * Instance field, unlike the static slots; set only by showPayDialog, which dismissPayDialog
	 * relies on.
	 */
	public PayDialog mPayDialog = null;

	//外部可见枚举值
	public enum LOGIN_TYPE {
		LOGIN, REG, REG_PHONE, OTHER, FORGET, BINDING, TIP, RESET, ID_VERIFICATION, Notice
	}

	public enum ACTIVITY_TYPE {
		PAY
	}

	/**
	 * (WEB浏览器类型)
	 */
	public enum WEB_TYPE {
		PAY, USER, SERVICE, GAME, GIFT, STRATEGY, NEWS, BBS, USER_AGREEMENT, ID_VERIFICATION, GET_PWD, USER_AGREEMENT_VIRTUAL, USER_AGREEMENT_PRIVACY
	}
	/**
	 * Hook used for REG_PHONE so a subclass can supply another registration dialog; the default is
	 * RegPhoneDialog.
	 */
	protected Dialog getChannelRegDialog(Context mContext) {
		return new RegPhoneDialog(mContext);
	}

	/**
	 * Starts a payment activity through an implicit intent; the receiving activity reads the
	 * extras UserName, Price and goodsName plus a nested Bundle holding the payChannel list.
	 */
	public void startUI(Context mContext, ACTIVITY_TYPE mACTIVITY_TYPE, String aUser, String aGoodName, String aPrice, ArrayList<String> aPayChnnel) {
		String packegeName = mContext.getPackageName();
		Intent intent = new Intent();
		// The action is the app's package name plus .6kw, e.g. package x.y gives action x.y.6kw,
		// so it resolves to an activity that declares that action.
		intent.setAction(packegeName + ".6kw");
		intent.putExtra("UserName", aUser);
		intent.putExtra("Price", aPrice);
		intent.putExtra("goodsName", aGoodName);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("payChannel", aPayChnnel);
		intent.putExtra("Bundle", bundle);
		mContext.startActivity(intent);
	}

	/**
	 * Dismisses the loading, main and WeChat web slots; mDialog1, the pay dialog and the other two
	 * web pay dialogs are left as they are.
	 */
	public void clearUI(){
		if(dialog!=null) dialog.dismiss();
		if (isShowingDialog()) {
			mDialog.dismiss();
			mDialog = null;
		}
		if(wechatDialog!=null) wechatDialog.dismiss();
	}
	
	/**
	 * Replaces the main slot with the dialog for mType and shows it; e.g. FORGET clears the old
	 * form, builds a ForgetDialog and shows it.
	 */
	public void startUI(Context mContext, LOGIN_TYPE mType) {
		clearUI();
		switch (mType) {
		case LOGIN:
			mDialog = new LoginDialog(mContext);
			break;
		case REG:
			mDialog = new RegDialog(mContext);
			break;
		case REG_PHONE:
			mDialog = getChannelRegDialog(mContext);
			break;
		case OTHER:
			mDialog = new OtherDialog(mContext);
			break;
		case FORGET:
			mDialog = new ForgetDialog(mContext);
			break;
		case BINDING:
			mDialog = new BindingDialog(mContext);
			break;
		case TIP:
			mDialog = new BindingTipDialog(mContext);
			break;
		case RESET:
			mDialog = new MyResetPassDialog(mContext);
			break;
		case ID_VERIFICATION:
			mDialog = new CertificationDialog(mContext);
			break;
			case Notice:
				mDialog = new NoticeDialog(mContext);
				break;
		default:
			break;
		}
		showDialog();
	}

	public void closeSDKUI() {
		clearUI();
	}

	/**
	 * Reports whether the main slot holds a dialog, not whether it is visible; it turns false only
	 * when clearUI nulls the slot.
	 */
	public boolean isShowingDialog() {
		return mDialog != null;
	}

	@Override
	public void doAutoLogin(Context mContext) {
		clearUI();
		mDialog = new AutoLogin(mContext);
		showDialog();
	}

	@Override
	public void doPhoneLogin(String userName, String token) {
		clearUI();
		mDialog = new TokenLogin(getControlCenter().getmContext(), userName, token);
		showDialog();
	}

	@Override
	public void doLoadingInit(final BaseInfo mBaseInfo, final Context mContext, final String appId, final String appKey, final ActionListener mActionListener) {
		clearUI();
		LogUtil.e("initSDK=====>doLoadingInit");
		dialog = new LoadingInitDialog(mBaseInfo, mContext, appId, appKey, mActionListener);
		showLoadingDialog();
	}

	@Override
	public void doLoadingLogin(String userName, String pwd) {
		clearUI();
		dialog = new LoadingLoginDialog(getControlCenter().getmContext(), userName, pwd);
		showLoadingDialog();
	}

	@Override
	public void doLoadingReg(String userName, String pwd) {
		clearUI();
		dialog = new LoadingRegDialog(getControlCenter().getmContext(), userName, pwd);
		showLoadingDialog();

	}

	@Override
	public void doLoadingLoginVisitor() {
		clearUI();
		dialog = new LoadingLoginVisitorDialog(getControlCenter().getmContext());
		showLoadingDialog();

	}


	@Override
	public void doLoadingSwitchState(final BaseInfo mBaseInfo, final Context mContext, String appId, String appKey) {
		clearUI();
		dialog = new LoadingSwitchStateDialog(mBaseInfo, mContext, appId, appKey);
		showLoadingDialog();
	}

	@Override
	public void showPayDialog(ArrayList<String> payChannel) {
		mPayDialog = new PayDialog(getControlCenter().getmContext(), payChannel);
		mPayDialog.show();
	}

	@Override
	public void dismissPayDialog() {
		// mPayDialog must have been set by showPayDialog first; the visibility check runs on the
		// calling thread and only the dismiss is posted to the main thread.
		if (mPayDialog.isShowing()) {
			getControlCenter().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					mPayDialog.dismiss();
				}
			});
		}
	}

	@Override
	public void showLoadingDialog() {
		// Shows the loading slot without a null check, so a doLoading method must have filled it
		// first.
		dialog.show();
	}

	@Override
	public void showTip(String type, String title, String content) {
		clearUI();
		// clearUI leaves mDialog1 alone, so the previous tip is dismissed here before the slot is
		// overwritten.
		if (mDialog1 != null) mDialog1.dismiss();
		mDialog1 = new TipDialog(getControlCenter().getmContext(), type, title, content);
		mDialog1.show();
	}

	/**
	 * Swaps the tip slot for a RealNameDialog without calling clearUI, so a form in the main slot
	 * stays open.
	 */
	public void showRealNameTip() {
		if (mDialog1 != null) {
			mDialog1.dismiss();
			mDialog1 = null;
		}
		if (mDialog1 == null) {
			mDialog1 = new RealNameDialog(getControlCenter().getmContext());
			if (!mDialog1.isShowing() && mDialog1 != null) {
				mDialog1.show();
			}
		}
	}

	@Override
	public void showRealNameTipDialog() {
		clearUI();
		if (mDialog1 != null) mDialog1.dismiss();
		mDialog1 = new RealNameTipDialog(getControlCenter().getmContext());
		mDialog1.show();
	}

	@Override
	public void exitPay(int payChannelType) {
		// The payment flag is cleared before any result is reported, whatever the outcome.
		uiState.gIsPay = false;
		switch (payChannelType) {
		case 0://支付成功
			getControlCenter().onPayResult(getControlCenter().getBaseInfo().payParams.getOrderId());
			break;
		case -152://取消支付
			getControlCenter().onResult(-3, "支付取消");
			break;
		// Any code other than 0 and -152, e.g. 7, reports -3 with the failure message; a cancel
		// also reports -3 and differs only in its message.
		default://异常
			getControlCenter().onResult(-3, "支付失败");
			break;
		}
		closeSDKUI();
	}

	@Override
	public void showExit() {
		clearUI();
		// The dialog already in mDialog1 is replaced without being dismissed, and clearUI above
		// does not cover this slot.
		mDialog1 = new ExitDialog(getControlCenter().getmContext());
		mDialog1.show();
	}

	@Override
	public void showLogout() {
		clearUI();
		mDialog1 = new LogoutDialog(getControlCenter().getmContext());
		mDialog1.show();

	}

	@Override
	public void showLogoutTip(String title, String content) {
		clearUI();
		mDialog1 = new LogoutTipDialog(getControlCenter().getmContext(), title, content);
		mDialog1.show();
	}

	@Override
	public void showAgreementTip(Context mContext) {
		clearUI();
		mDialog = new AgreementTipDialog(mContext);
		showDialog();
	}

	@Override
	public void showCertificationDialog(Context mContext) {
		clearUI();
		mDialog = new CertificationDialog(mContext);
		showDialog();
	}

	@Override
	public void showDialog() {
		mDialog.show();
	}

	@Override
	public void showPayTip() {
		clearUI();
		mDialog = new PayTipDialog(getControlCenter().getmContext());
		showDialog();
	}

	/**
	 * 显示微信支付的webview
	 */
	public void doWechatPay(final String url,final String referer) {
		// Built and shown inside the posted Runnable so the dialog is created on the main thread;
		// the slot is assigned only when that Runnable runs.
		getControlCenter().runOnMainThread(new Runnable() {
			public void run() {
				wechatDialog = new WechatWebDialog(getControlCenter().getmContext(),url,referer);
				wechatDialog.show();
			}
		});
	}

	/**
	 * Same main-thread pattern for the SDK WeChat web dialog, kept in its own slot, which clearUI
	 * does not dismiss.
	 */
	public void doWebWechatPay(final String url) {
		getControlCenter().runOnMainThread(new Runnable() {
			public void run() {
				webwechatDialog = new WebWechatDialog(getControlCenter().getmContext(),url);
				webwechatDialog.show();
			}
		});
	}

	/**
	 * 显示ipay支付宝webview
	 */
	public void doIpayAliPay(final String url){
		getControlCenter().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				ipayaliDialog = new IPaynowAliDialog(getControlCenter().getmContext(),url);
				ipayaliDialog.show();
			}
		});
	}
}
