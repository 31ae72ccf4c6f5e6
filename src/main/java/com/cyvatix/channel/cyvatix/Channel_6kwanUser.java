/*
 * Implements the merge user interface by forwarding init, login, logout, extra-data submission,
 * exit, account switching and the resume, pause and destroy lifecycle events to the shared
 * Channel_6kwanSDK instance. The remaining IUser callbacks have empty bodies, and
 * showAccountCenter always returns false. init is where the channel listener is registered and the
 * channel SDK is initialized, so the calls that follow it rely on it having run.
 */
package com.cyvatix.channel.cyvatix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.IUser;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;

public class Channel_6kwanUser implements IUser {

    private Channel_6kwanSDK sdk;

    /**
     * The Activity argument is ignored. sdk is the same singleton that Channel_6kwanPay uses.
     */
    public Channel_6kwanUser(Activity context) {
        sdk = Channel_6kwanSDK.getInstance();
    }


    /**
     * SDK初始化接口
     */
    public void init(Activity context) {
        // The Activity is passed as a Context and kept in the shared instance's ctx field.
        sdk.init(context);
    }

    /**
     * SDK调用登录接口
     */
    public void login() {
        sdk.login();
    }

	@Override
	public void onPluginAapplicationCreate(Context context) {
	}

	@Override
	public void loginCustom(String type) {
	}

	@Override
	public void switchLogin() {
		// switchAccount has an empty body, so this makes no channel call.
		sdk.switchAccount();
	}

	/**
	 * The method always reports that no account center was shown.
	 */
	public boolean showAccountCenter() {
		return false;
	}

	@Override
	public void submitEvent(String eventTag, String uid, String areaID, String eData) {
	
		
	}

	@Override
	public void postGiftCode(String code) {
	
		
	}

	@Override
	public void realNameRegister() {
	
		
	}

	@Override
	public void queryAntiAddiction() {
	
		
	}

	public void logout() {
		sdk.logout();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		
	}

	@Override
	public void onNewIntent(Intent intent) {
	
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
	
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	
		
	}

	@Override
	public void onCreate(Activity activity) {
	
		
	}

	@Override
	public void onDestroy(Activity activity) {
		sdk.onDestroy();
	
		
	}

	@Override
	public void onPause(Activity activity) {
		sdk.onPause();
	
		
	}

	@Override
	public void onRestart(Activity activity) {
	
		
	}

	@Override
	public void onResume(Activity activity) {
		sdk.onResume();
	
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	
		
	}

	@Override
	public void onStart(Activity activity) {
	
		
	}

	@Override
	public void onStop(Activity activity) {
	
		
	}

	@Override
	public void onPassKeyGameCard(Activity activity) {
	}

    /**
     * 提交额外数据接口
     *
     * @param data
     * @see UserExtraData
     */
    public void submitExtraData(UserExtraData data) {
        // The data is forwarded to submitExtendData, which reorders some fields for the channel
        // call.
        sdk.submitExtendData(data);
    }

    /**
     * SDK调用退出接口
     */
    public void exit() {
        sdk.exit();
    }

}
