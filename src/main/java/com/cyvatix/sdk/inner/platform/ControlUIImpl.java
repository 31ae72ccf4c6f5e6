/*
 * Declares the contract a platform-side UI must fulfil: loading and tip dialogs, initialization
 * with an app id and key, several login routes (auto, visitor, phone, account) plus registration,
 * exit and logout screens, the payment dialog, and real-name and agreement prompts. Only
 * signatures appear here, so call order and threading are left to each implementation.
 */
package com.cyvatix.sdk.inner.platform;

import android.content.Context;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.ui.ActionListener;

import java.util.ArrayList;

public interface ControlUIImpl {

    /**
     * dialog 加载动画
     */
    void showLoadingDialog();
    void showDialog();

    /**
     * 执行初始化
     */
    void doLoadingInit(final BaseInfo baseInfo, final Context curActivity, final String app_id, final String app_key, final ActionListener listener);

    /**自动登陆 验证 拿到结果后 直接登陆*/
     void doAutoLogin(Context curActivity);

    /**访客登陆*/
    void doLoadingLoginVisitor();

    /**phone 登陆平台*/
    void doPhoneLogin(String account, String token);

    /**注册平台*/
    void doLoadingReg(String account, String pwd);

    /**账号登陆平台*/
    void doLoadingLogin(String account, String pwd);

    /**提示*/
     void showTip(String type, String title, String content);

    /**退出界面*/
     void showExit();

    /**切换账号提示*/
     void showLogoutTip(final String title, final String content);

    /**登出界面*/
    void showLogout();

    /**支付提示*/
    void showPayTip();

     /**
      * Counterpart to showPayDialog below, for closing the payment dialog.
      */
     void dismissPayDialog();

    /**
     * 支付界面
     */
    void showPayDialog(ArrayList<String> payCodes);

    /**
     * 退出支付
     */
    void exitPay(int payCode);

    /**
     * 实名制提示
     */
    void showRealNameTip();
    /**
     * Takes the same inputs as doLoadingInit but no ActionListener, so no result callback is
     * passed in.
     */
    void doLoadingSwitchState(final BaseInfo baseInfo, final Context curActivity, final String app_id, final String app_key);
    void showRealNameTipDialog();
    /**
     * Receives the Context to show the agreement prompt in, rather than relying on one kept from
     * initialization.
     */
    void showAgreementTip(final Context curActivity);
    void showCertificationDialog(final Context context);
}
