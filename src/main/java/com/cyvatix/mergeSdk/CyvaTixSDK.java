package com.cyvatix.mergeSdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.base.Comm;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.ShareParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.plugin.impl.ad.CommonVideoAdCallback;

/**
 * Every method forwards unchanged to the Comm instance fetched once in the constructor, so
 * behaviour and preconditions are those of Comm.
 */
public class CyvaTixSDK {


    /**
     * Creates the single instance on first call; the constructor is private, so no other path
     * builds one.
     */
    public static
    CyvaTixSDK getInstance() {
        if (instance == null) {
            instance = new CyvaTixSDK();
        }
        return instance;
    }

    private static CyvaTixSDK instance;
    private Comm sdk;

    public void wdInitPlg(final Activity activity) {
        this.sdk.initPlg(activity);
    }

    public void wdInital(final Activity activity, final Boolean debug, final String gameCode, final String appKey) {
        LogUtil.e("初始化111");
        sdk.wdInital(activity, debug, gameCode, appKey);
    }

    public void wdInital(final Context context, final Boolean debug, final String gameCode, final String appKey) {
        LogUtil.e("初始化222");
        // The context must actually be an Activity; any other Context, such as an Application,
        // makes this cast throw ClassCastException.
        sdk.wdInital((Activity) context, debug, gameCode, appKey);
    }

    public void wdSetSdkListener(final CyvaTixListener listener) {
        this.sdk.wdSetSdkListener(listener);
    }


    public void wdLogin() {
        this.sdk.wdLogin();
    }

    public void wdLogin(String hgSdkLoginType) {
        this.sdk.wdLogin(hgSdkLoginType);
    }

    public void wdRealName() {
        this.sdk.wdRealName();
    }

    public void wdPostGiftCode(String giftcode) {
        this.sdk.wdPostGiftCode(giftcode);
    }

    public void wdQueryAntiAddiction() {
        this.sdk.wdQueryAntiAddiction();
    }

    /**
     * The public name differs from the delegate: switching account maps to wdSwitchLogin.
     */
    public void wdSwitchAcc() {
        this.sdk.wdSwitchLogin();
    }

    public void wdLogout() {
        this.sdk.wdLogout();
    }

    public void wdSubmitExtraData(final UserExtraData data) {
        this.sdk.wdSubmitExtraData(data);
    }

    public void wdRunOnMainThread(final Runnable r) {
        this.sdk.wdRunOnMainThread(r);
    }

    public void wdShare(final ShareParams shareParams) {
        this.sdk.wdShare(shareParams);
    }


    public void wdPay(final PayParams params, boolean isxiuxian) {
        this.sdk.wdPay(params, isxiuxian);
    }

    public String wdGetOrder(final PayParams params) {
        return sdk.wdGetOrder(params);
    }


    /**
     * This and the lifecycle methods below pass the host's matching Activity callbacks through
     * with the same arguments.
     */
    public void wdonActivityResult(final int requestCode, final int resultCode, final Intent data) {
        this.sdk.wdonActivityResult(requestCode, resultCode, data);
    }

    public void wdonStart(final Activity activity) {
        this.sdk.wdonStart(activity);
    }

    public void wdonPause(final Activity activity) {
        this.sdk.wdonPause(activity);
    }

    public void wdonResume(final Activity activity) {
        LogUtil.d("wdonResume");
        this.sdk.wdonResume(activity);
    }

    public void wdonNewIntent(final Intent intent) {
        this.sdk.wdonNewIntent(intent);
    }

    public void wdonStop(final Activity activity) {
        this.sdk.wdonStop(activity);
    }

    public void wdonDestroy(final Activity activity) {
        this.sdk.wdonDestroy(activity);
    }

    public void wdonRestart(final Activity activity) {
        this.sdk.wdonRestart(activity);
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
     * Returns whatever Comm.getOaid returns, with no caching here.
     */
    public String wdGetOaid() {
        return this.sdk.getOaid();
    }

    public void wdonCreate(final Activity activity) {
        this.sdk.wdonCreate(activity);
    }

    public void wdonPassKeyGameCard(final Activity activity) {
        this.sdk.wdonPassKeyGameCard(activity);
    }

    /**
     * Forwards to onShowReWardVideo; the outcome arrives through the callback, since nothing is
     * returned.
     */
    public void wdShowReWardVideo(Activity activity, String placementId, CommonVideoAdCallback callback){this.sdk.onShowReWardVideo(activity, placementId, callback);}

    private CyvaTixSDK() {
        this.sdk = Comm.getInstance();
    }

    public void onApplicationCreate(final Context context) {
        this.sdk.onApplicationCreate(context);
    }
}
