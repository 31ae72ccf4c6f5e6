/*
 * A lazily created singleton that forwards account actions and Activity lifecycle callbacks to one
 * IUser implementation. On first use it asks PluginFactory for the user plugin type and falls back
 * to Channel_6kwanUser when none is returned. Each public method logs its name and then delegates
 * to that implementation. Callers must obtain the object through getInstance. Because the same
 * instance is reused, the plugin chosen on the first call serves the whole process.
 */
package com.cyvatix.mergeSdk.merge.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.IUser;
import com.cyvatix.mergeSdk.merge.PluginFactory;
import com.cyvatix.mergeSdk.merge.impl.Channel_6kwanUser;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;

public class plgUser {
    /**
     * Guards the lazy creation in getInstance so two threads cannot build two instances.
     */
    private static Object mLock = new Object();
    private static plgUser instance = null;
    /**
     * Set in the constructor and never reassigned afterwards.
     */
    private IUser userPlugin = null;

    private plgUser(Activity activity) {
        // The factory result is cast to IUser, so an object of another type here would throw
        // ClassCastException.
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE);
        // fall back to the default channel implementation when no plugin is configured
        if (userPlugin == null) {
            userPlugin = new Channel_6kwanUser(activity);
        }
    }

    /**
     * The activity is used only when the instance is first created; on later calls it is ignored
     * and the existing instance is returned.
     */
    public static plgUser getInstance(Activity activity) {
        synchronized (mLock) {
            if (instance == null) {
                instance = new plgUser(activity);
            }
        }

        return instance;
    }

    /**
     * Unlike the other methods, this one calls the plugin without first checking it for null.
     */
    public void init(Activity activity) {
        LogUtil.d("init plgUser");
        userPlugin.init(activity);
    }

    /**
     * starts the login
     */
    public void login() {
        // The null guard repeated in each method turns the call into a silent no-op when no plugin
        // is set.
        if (userPlugin == null)
            return;
        LogUtil.d("login");
        userPlugin.login();
    }

    /**
     * starts a custom login with the given parameter
     */
    public void login(String s) {
        if (userPlugin == null)
            return;
        LogUtil.d("loginCustom");
        userPlugin.loginCustom(s);
    }

    /**
     * switches to the account login screen
     */
    public void switchLogin() {
        if (userPlugin == null)
            return;
        LogUtil.d("switchLogin");
        userPlugin.switchLogin();
    }

    /**
     * shows the channel user center
     */
    public void showAccountCenter() {
        if (userPlugin == null)
            return;
        LogUtil.d("showAccountCenter");
        userPlugin.showAccountCenter();
    }

    /**
     * logs off the account
     */
    public void logout() {
        if (userPlugin == null)
            return;
        LogUtil.d("logout");
        userPlugin.logout();
    }

    /**
     * Submits the latest player data to the SDK
     * @param userExtraData UserExtraData object submitted
     */
    public void submitExtraData(UserExtraData userExtraData) {
        if (userPlugin == null)
            return;
        // The data object is written to the log through its string form.
        LogUtil.d("submitExtraData:" + userExtraData);
        userPlugin.submitExtraData(userExtraData);
    }

    /**
     * 数据上报提交事件
     */
    public void submitEvent(String eventTag,String uid,String areaID,String eData){
        if (userPlugin == null)
            return;
        // The four values are joined with no separators; for example, "lvup", "u1", "s2" and "x"
        // are logged as "submitEvent:lvupu1s2x".
        LogUtil.d("submitEvent:"+eventTag+uid+areaID+eData);
        userPlugin.submitEvent(eventTag,uid,areaID,eData);
    }

    /**
     * 开始实名认证
     */
    public void realNameRegister(){
        if(userPlugin == null)
            return;
        LogUtil.d("realNameRegister");
        userPlugin.realNameRegister();
    }

    /**
     * 退出游戏之前调用该方法
     */
    public void exit() {
        if (userPlugin == null)
            return;
        LogUtil.d("exit");
        userPlugin.exit();
    }

    /**
     * 礼包码
     */
    public void postGiftCode(String giftCode) {
        if (userPlugin == null)
            return;
        LogUtil.d("postGiftCode");
        userPlugin.postGiftCode(giftCode);
    }

    /**
     * 查询防沉迷信息
     */
    public void queryAntiAddiction() {
        if (userPlugin == null)
            return;
        LogUtil.d("queryAntiAddiction");
        userPlugin.queryAntiAddiction();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (userPlugin == null)
            return;
        LogUtil.d("onActivityResult");
        userPlugin.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The context is cast to Activity, so passing an Application or Service context throws
     * ClassCastException.
     */
    public void onCreate(Context context) {
        if (userPlugin == null)
            return;
        LogUtil.d("onCreate " + context);
        userPlugin.onCreate((Activity) context);
    }

    /**
     * Like onCreate, this method requires the context to be an Activity.
     */
    public void onStart(Context context) {
        if (userPlugin == null)
            return;
        LogUtil.d("onStart");
        userPlugin.onStart((Activity) context);
    }

    public void onPause(Activity activity) {
        if (userPlugin == null)
            return;
        LogUtil.d("onPause");
        userPlugin.onPause(activity);
    }

    public void onResume(Activity activity) {
        if (userPlugin == null)
            return;
        LogUtil.e("onResume");
        userPlugin.onResume(activity);
    }

    public void onNewIntent(Intent intent) {
        if (userPlugin == null)
            return;
        LogUtil.d("onNewIntent");
        userPlugin.onNewIntent(intent);
    }

    public void onStop(Activity activity) {
        if (userPlugin == null)
            return;
        LogUtil.d("onStop");
        userPlugin.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        if (userPlugin == null)
            return;
        LogUtil.d("onDestroy");
        userPlugin.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        if (userPlugin == null)
            return;
        LogUtil.d("onRestart");
        userPlugin.onRestart(activity);
    }

    /**
     * The request code, permissions and results are passed on exactly as the system delivered
     * them.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (userPlugin == null)
            return;
        LogUtil.d("onRequestPermissionsResult");
        userPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (userPlugin == null)
            return;
        LogUtil.d("onSaveInstanceState");
        userPlugin.onSaveInstanceState(bundle);
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (userPlugin == null)
            return;
        LogUtil.d("onConfigurationChanged");
        userPlugin.onConfigurationChanged(configuration);
    }

    /**
     * Forwards the given activity to the plugin without checking or changing it.
     */
    public void onPassKeyGameCard(Activity mContext) {
        if (userPlugin == null)
            return;

        LogUtil.d("onPassKeyGameCard");
        userPlugin.onPassKeyGameCard(mContext);
    }
}
