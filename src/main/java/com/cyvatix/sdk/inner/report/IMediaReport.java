/*
 * Callback contract for channel reporting: application and activity lifecycle hooks, init with an
 * app id and key, account events, game events and permission results.
 */
package com.cyvatix.sdk.inner.report;

import android.app.Activity;
import android.app.Application;

public interface IMediaReport {

    //生命周期
    void onApplicationCreate(Application application);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void exit(Activity activity);


    /**
     * The default implementation names these parameters BD_APPID and BD_APPKEY, but any
     * implementation receives them by position.
     */
    void init(Activity activity, String appId, String appKey);

    void login(String token, boolean isLogin);

    void register(String token, boolean isLogin);

    //登出
    void logout();

    void onEventCreateGameRole(String roleId);

    void onEventUpdateLevel(int level);

    /**
     * The price is passed as a string, and the purchase flag is named isPurchase in the default
     * implementation.
     */
    void onEventPurchase(String orderID, String goods, String price, boolean isFirst, int level);

    //权限
    void onRequestPermissionsResult(final Activity activity, int requestCode, String permissions[], int[] grantResults);
}
