/*
 * Declares the contract an ad plugin implements: initialize the ad SDK, then show a rewarded video
 * reporting through a callback.
 */
package com.cyvatix.mergeSdk.merge.plugin.impl;

import android.content.Context;

import com.cyvatix.mergeSdk.merge.plugin.impl.ad.CommonVideoAdCallback;

public interface IAd {
    /** 插件类型 */
    int PLUGIN_TYPE = 5;

    void initADSDK(Context context);

    void onShowReWardVideo(final Context context, String openId, final CommonVideoAdCallback callback);

}
