// Stand-in for the reward-video ad SDK that mergeSdk/merge/plugin/PluginAD loads by reflection
// (no registry serves it). Only the members PluginAD names.
package com.hg6kw.ad.platform.interfaces;

public interface HgRewardedVideoAdCallback {
    void onAdFailedToLoad(int errorCode, String errorMessage);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    void onAdRewarded();

    void onError(int errorCode, String errorMessage);
}
