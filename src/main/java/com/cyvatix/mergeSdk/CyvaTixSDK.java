/*
 * Gives the game one lazily created singleton whose methods pass calls to the shared absSDK
 * instance, with the OAID read from CyvaTixChannelApplication instead. wdInital passes gameCode
 * and appKey to onAppAttachBaseContext and then calls init with the debug flag. Games then
 * register a listener, log in, pay and relay Activity lifecycle, permission and result callbacks
 * through the matching wd and wdon methods. The object keeps no state of its own beyond the
 * delegate reference.
 */
package com.cyvatix.mergeSdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.absSDK;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.ShareParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.plugin.impl.ad.CommonVideoAdCallback;
import com.cyvatix.sdk.CyvaTixChannelApplication;

/**
 * Every method forwards unchanged to the absSDK instance fetched once in the constructor, so
 * behaviour and preconditions are those of absSDK.
 */
public class CyvaTixSDK {


    public static
    CyvaTixSDK getInstance() {
        // The first call creates the instance, which fetches absSDK.getInstance(). Every later
        // call returns that same object.
        if (instance == null) {
            instance = new CyvaTixSDK();
        }
        return instance;
    }

    private static CyvaTixSDK instance;
    /**
     * Set once in the constructor and never reassigned, so every delegating method talks to the
     * same absSDK object.
     */
    private absSDK sdk;

    /**
     * Uses the single-argument init overload. Unlike wdInital, it sends no game code, app key or
     * debug flag.
     */
    public void wdInitPlg(final Activity activity) {
        this.sdk.init(activity);
    }

    public void wdInital(final Activity activity, final Boolean debug, final String gameCode, final String appKey) {
        LogUtil.e("初始化111");
        // The credentials reach onAppAttachBaseContext before init runs with the debug flag. The
        // Context overload below keeps the same order.
        sdk.onAppAttachBaseContext(activity, gameCode, appKey);
        sdk.init(activity, debug);
    }

    public void wdInital(final Context context, final Boolean debug, final String gameCode, final String appKey) {
        LogUtil.e("初始化222");
        // The Context is cast to Activity, so passing a non-Activity context such as an
        // Application throws ClassCastException here, before any SDK call.
        sdk.onAppAttachBaseContext((Activity) context, gameCode, appKey);
        sdk.init((Activity) context, debug);
    }

    public void wdSetSdkListener(final CyvaTixListener listener) {
        this.sdk.setSDKListener(listener);
    }


    public void wdLogin() {
        this.sdk.login();
    }

    public void wdLogin(String hgSdkLoginType) {
        this.sdk.login(hgSdkLoginType);
    }

    public void wdRealName() {
        this.sdk.realName();
    }

    public void wdPostGiftCode(String giftcode) {
        this.sdk.postGiftCode(giftcode);
    }

    public void wdQueryAntiAddiction() {
        this.sdk.queryAntiAddiction();
    }

    /**
     * The public name differs from the delegate: switching account maps to switchLogin.
     */
    public void wdSwitchAcc() {
        this.sdk.switchLogin();
    }

    public void wdLogout() {
        this.sdk.logout();
    }

    public void wdSubmitExtraData(final UserExtraData data) {
        this.sdk.submitExtraData(data);
    }

    public void wdRunOnMainThread(final Runnable r) {
        this.sdk.runOnMainThread(r);
    }

    public void wdShare(final ShareParams shareParams) {
        this.sdk.share(shareParams);
    }


    public void wdPay(final PayParams params, boolean isxiuxian) {
        // isxiuxian is passed through untouched, and absSDK decides what it changes.
        this.sdk.pay(params, isxiuxian);
    }

    public String wdGetOrder(final PayParams params) {
        // Unlike wdPay, this returns the delegate's String result to the caller.
        return sdk.getOrder(params);
    }


    public void wdonActivityResult(final int requestCode, final int resultCode, final Intent data) {
        this.sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void wdonStart(final Activity activity) {
        this.sdk.onStart(activity);
    }

    public void wdonPause(final Activity activity) {
        this.sdk.onPause(activity);
    }

    public void wdonResume(final Activity activity) {
        // This is the only lifecycle relay that writes a debug log before delegating.
        LogUtil.d("wdonResume");
        this.sdk.onResume(activity);
    }

    public void wdonNewIntent(final Intent intent) {
        this.sdk.onNewIntent(intent);
    }

    public void wdonStop(final Activity activity) {
        this.sdk.onStop(activity);
    }

    public void wdonDestroy(final Activity activity) {
        this.sdk.onDestroy(activity);
    }

    public void wdonRestart(final Activity activity) {
        this.sdk.onRestart(activity);
    }

    public void wdExit() {
        this.sdk.wdExit();
    }

    public void wdonRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        this.sdk.wdonRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void wdonSaveInstanceState(final Bundle outState) {
        this.sdk.wdonSaveInstanceState(outState);
    }

    public void wdonConfigurationChanged(final Configuration newConfig) {
        this.sdk.wdonConfigurationChanged(newConfig);
    }

    /**
     * Returns whatever CyvaTixChannelApplication.getOaid returns, with no caching here.
     */
    public String wdGetOaid() {
        return CyvaTixChannelApplication.getOaid();
    }

    public void wdonCreate(final Activity activity) {
        this.sdk.onCreate(activity);
    }

    public void wdonPassKeyGameCard(final Activity activity) {
        this.sdk.wdonPassKeyGameCard(activity);
    }

    /**
     * Results for the given placement come back through the callback, not a return value.
     */
    public void wdShowReWardVideo(Activity activity, String placementId, CommonVideoAdCallback callback){this.sdk.onShowReWardVideo(activity, placementId, callback);}

    /**
     * The constructor is private, so getInstance is the only way to build the object.
     */
    private CyvaTixSDK() {
        this.sdk = absSDK.getInstance();
    }

    /**
     * Takes a plain Context with no Activity cast, so it can run from an Application before any
     * Activity exists.
     */
    public void onApplicationCreate(final Context context) {
        this.sdk.onApplicationCreate(context);
    }
}
