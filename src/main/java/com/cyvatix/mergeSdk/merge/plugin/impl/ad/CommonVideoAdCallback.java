package com.cyvatix.mergeSdk.merge.plugin.impl.ad;

/**
 * Receives reward video events; both onAdFailedToLoad and onError report an unsuccessful show, so
 * handle each.
 */
public interface CommonVideoAdCallback {
    /**
     *  广告加载失败
     *
     *  @param errorCode    错误码
     *  @param errorMessage 错误描述
     */
    void onAdFailedToLoad(int errorCode, String errorMessage);

    /**
     *  广告打开
     *
     */
    void onAdOpened();

    /**
     *  广告关闭
     *
     */
    void onAdClosed();

    /**
     * 广告激励
     */
    void onAdRewarded();


    /**
     *  广告点击
     *
     */
    void onAdClicked();

    /**
     *  出错
     *
     *  @param errorCode    错误码
     *  @param errorMessage 错误描述
     */
    void onError(int errorCode, String errorMessage);
}
