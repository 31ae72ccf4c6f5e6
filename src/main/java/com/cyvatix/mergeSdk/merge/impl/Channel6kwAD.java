/*
 * Adapts the IAd interface to the PluginAD singleton: initialisation and rewarded-video requests
 * are passed on unchanged with the same context, seat and callback, so ad behaviour comes entirely
 * from PluginAD.
 */
package com.cyvatix.mergeSdk.merge.impl;

import android.content.Context;

import com.cyvatix.mergeSdk.merge.plugin.PluginAD;
import com.cyvatix.mergeSdk.merge.plugin.impl.IAd;
import com.cyvatix.mergeSdk.merge.plugin.impl.ad.CommonVideoAdCallback;

public class Channel6kwAD implements IAd {

    private final Channel_6kwanSDK instance = Channel_6kwanSDK.getInstance();

    /**
     * 初始化广告sdk
     *
     * @param context
     */
    @Override
    public void initADSDK(Context context) {
        PluginAD.getInstance().initADSDK(context);
    }


    /**
     * 视频广告入口
     *
     * @param activity
     * @param seat
     * @param callback
     */
    @Override
    public void onShowReWardVideo(Context activity, String seat, CommonVideoAdCallback callback) {
        // The callback goes through as is; this class never invokes it itself.
        PluginAD.getInstance().onShowReWardVideo(activity, seat, callback);
    }
}
