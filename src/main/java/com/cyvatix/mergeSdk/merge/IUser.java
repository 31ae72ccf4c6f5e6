/*
 * User plugin contract tagged with plugin type code 1. It covers account actions such as login,
 * logout, gift codes and extra-data submission, plus the Activity lifecycle, permission and result
 * callbacks that a host forwards to the plugin.
 */
package com.cyvatix.mergeSdk.merge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.param.UserExtraData;

public interface IUser {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_USER;
    void init(Activity context);
    /**
     * Takes the proxy's Context, unlike init, which needs an Activity.
     */
    void onPluginAapplicationCreate(Context proxyContext);
    void login();
    void loginCustom(String extension);
    void switchLogin();
    void postGiftCode(String code);
    boolean showAccountCenter();
    void queryAntiAddiction();
    void onPassKeyGameCard(Activity context);
    void submitExtraData(UserExtraData extraData);
    void realNameRegister();
    void logout();
    void exit();
    /**
     * Mirrors Activity.onActivityResult so the host can forward results with the same three
     * arguments.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onConfigurationChanged(Configuration newConfig);
    void onPause(Activity activity);
    void onNewIntent(Intent intent);
    void onSaveInstanceState(Bundle outState);
    void onDestroy(Activity activity);
    void onResume(Activity activity);
    void onStart(Activity activity);
    void onStop(Activity activity);
    void onRestart(Activity activity);
    void onCreate(Activity activity);
    void submitEvent(String eventTag, String uid, String areaID, String eData);
}
