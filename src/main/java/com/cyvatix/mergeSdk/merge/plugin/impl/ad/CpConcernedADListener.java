package com.cyvatix.mergeSdk.merge.plugin.impl.ad;

/**
 * Narrower listener carrying only the reward and error outcomes of an ad.
 */
public interface CpConcernedADListener {
    /**
     * 广告激励
     */
    void onAdRewarded();

    /**
     *  出错
     *
     *  @param errorCode    错误码
     *  @param errorMessage 错误描述
     */
    void onError(int errorCode, String errorMessage);
}
