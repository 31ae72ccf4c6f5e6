// Stand-in for the reward-video ad SDK that mergeSdk/merge/plugin/PluginAD loads by reflection
// (no registry serves it). Plays no video: a shown ad reports opened, rewarded and closed; without
// a usable context or before initialize it reports onAdFailedToLoad.
package com.hg6kw.ad.platform;

import android.app.Activity;
import android.content.Context;

import com.hg6kw.ad.platform.interfaces.HgAdInitCallback;
import com.hg6kw.ad.platform.interfaces.HgRewardedVideoAdCallback;

public class Hg6kwChannelAdSDK {

    public static final int ERROR_NO_CONTEXT = 1;
    public static final int ERROR_NOT_INITIALIZED = 2;

    // PluginAD builds a new instance for every call, so the state is shared.
    private static boolean initialized = false;

    public Hg6kwChannelAdSDK() {
    }

    public void initialize(Context context, HgAdInitCallback callback) {
        if (context == null) {
            callback.onFailure(ERROR_NO_CONTEXT, "context is null");
            return;
        }
        initialized = true;
        callback.onSuccess();
    }

    public void showRewardedVideoAd(Context context, HgRewardedVideoAdCallback callback) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            callback.onAdFailedToLoad(ERROR_NO_CONTEXT, "no usable context");
            return;
        }
        if (!initialized) {
            callback.onAdFailedToLoad(ERROR_NOT_INITIALIZED, "ad sdk not initialized");
            return;
        }
        callback.onAdOpened();
        callback.onAdRewarded();
        callback.onAdClosed();
    }
}
