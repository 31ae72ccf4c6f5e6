/*
 * Keeps the outer SDK and a context from construction; onFinishCallBack initialises the
 * CyvaTixChannelSDK singleton with that context and the given appid and cpLoginKey, the same call
 * Channel_6kwanSDK.init makes.
 */
package com.cyvatix.mergeSdk.merge.impl;

import android.content.Context;

import com.cyvatix.sdk.CyvaTixChannelSDK;

class ParseChannelCallbackImpl implements Channel_6kwanSDK.ParseChannelInfoCallback {
    final Channel_6kwanSDK outer;
    final Context context;

    ParseChannelCallbackImpl(Channel_6kwanSDK outer, Context context) {
        this.outer = outer;
        this.context = context;
    }


    @Override
    public void onFinishCallBack(String appid, String cpLoginKey) {

        // 渠道sdk实例即Channel_6kwanSDK持有的同一单例
        CyvaTixChannelSDK.getInstance().wdInital(context, appid,cpLoginKey);
    }
}
