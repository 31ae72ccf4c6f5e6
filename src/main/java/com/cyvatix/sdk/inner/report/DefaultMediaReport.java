/*
 * A do-nothing implementation of IMediaReport: every callback has an empty body, so SDK code can
 * call the report hooks when no reporting channel is configured. Only the constructor does
 * anything, writing an error-level log line when this fallback is chosen.
 */
package com.cyvatix.sdk.inner.report;

import android.app.Activity;
import android.app.Application;

import com.cyvatix.sdk.inner.log.LogUtil;

/**
 * 默认空的上报数据
 */
public class DefaultMediaReport implements IMediaReport {

    /**
     * MediaReportFactory.create builds this for an empty REPORT_TYPE and for any unrecognised
     * value, so this log line marks that no real reporting is active.
     */
    public DefaultMediaReport() {
        LogUtil.e("use DefaultMediaReport");
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void init(Activity activity, String BD_APPID, String BD_APPKEY) {
    }

    @Override
    public void login(String token, boolean isLogin) {
    }

    @Override
    public void register(String token, boolean isLogin) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void onEventUpdateLevel(int level) {

    }

    @Override
    public void onEventPurchase(String orderId, String goods, String price, boolean isPurchase, int level) {

    }

    @Override
    public void onEventCreateGameRole(String roleId) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void exit(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(final Activity activity, int requestCode, String permissions[], int[] grantResults) {
    }
}
