/*
 * Implements IUser by forwarding most calls to the Channel_6kwanSDK singleton, so init and login
 * state live there and are shared with the pay and ad adapters. init has to run first, because the
 * singleton drops login, logout, pay and data calls until the channel reports it is initialised.
 * Several hooks have empty bodies, and showAccountCenter always returns false.
 */
package com.cyvatix.mergeSdk.merge.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.IUser;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;

public class Channel_6kwanUser implements IUser {

    Channel_6kwanSDK sdk;

    /**
     * The Activity argument is ignored; the singleton gets one only through init.
     */
    public Channel_6kwanUser(Activity activity) {
        sdk = Channel_6kwanSDK.getInstance();
    }

    @Override
    public void init(Activity activity) {
        // The Activity is passed as a Context and cast back inside init.
        sdk.init(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        sdk.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        // Start, restart and stop reach hooks with empty bodies, so they have no effect on the
        // channel SDK.
        sdk.onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        sdk.onRestart();
    }

    @Override
    public void onStop(Activity activity) {
        sdk.onStop();
    }

    @Override
    public void onDestroy(Activity mActivity) {
        sdk.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        sdk.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onResume(Activity activity) {
        sdk.onResume();
    }

    @Override
    public void onPause(Activity activity) {
        sdk.onPause();
    }

    @Override
    public void login() {
        sdk.login();
    }

    @Override
    public void logout() {
        sdk.logout();
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        sdk.submitExtendData(userExtraData);
    }

    @Override
    public void exit() {
        sdk.exit();
    }

    @Override
    public void realNameRegister() {
        sdk.realNameRegister();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void queryAntiAddiction() {
        sdk.queryAntiAddiction();
    }

    @Override
    public void loginCustom(String customParams) {
        // customParams is used as the login type name and is dropped silently before init.
        sdk.login(customParams);
    }

    @Override
    public void onPluginAapplicationCreate(Context context) {

    }

    @Override
    public void submitEvent(String eventTag, String uid, String areaID, String eData) {

    }

    @Override
    public void switchLogin() {
        // 同内层SDK的切换账号：结束当前会话，打开登录界面
        sdk.logout();
        // The login UI opens right after logout returns, using the context ControlCenter holds
        // instead of any Activity from this class.
        ControlUI.getInstance().startUI(ControlCenter.getInstance().getmContext(), ControlUI.LOGIN_TYPE.LOGIN);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPassKeyGameCard(Activity activity) {

    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void postGiftCode(String code) {

    }
}
