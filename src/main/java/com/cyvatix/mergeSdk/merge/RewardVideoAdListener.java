/*
 * Passes each rewarded-video event of one RewardVideoRequestCallback request straight on to the
 * game's CommonVideoAdCallback. It then reports the event name to SDKVerify.submitADState with the
 * parent's requestId and restarts the SDK's ad cooldown. Because every event restarts the
 * cooldown, the 30-second window counts from the most recent event rather than from the first.
 */
package com.cyvatix.mergeSdk.merge;

import com.cyvatix.mergeSdk.merge.plugin.impl.ad.CommonVideoAdCallback;
import com.cyvatix.mergeSdk.merge.verify.SDKVerify;

class RewardVideoAdListener implements CommonVideoAdCallback {

    final RewardVideoRequestCallback parent;

    RewardVideoAdListener(final RewardVideoRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked() {
        // requestId is read from the parent when the event fires, so it holds whatever the parent
        // parsed from the server response.
        parent.adCallback.onAdClicked();
        SDKVerify.submitADState(parent.requestId, "onAdClicked");
        parent.sdk.recycleAfterPlayReward();
    }

    @Override
    public void onAdClosed() {
        parent.adCallback.onAdClosed();
        SDKVerify.submitADState(parent.requestId, "onAdClose");
        parent.sdk.recycleAfterPlayReward();
    }

    @Override
    public void onAdFailedToLoad(int errCode, String errMsg) {
        parent.adCallback.onAdFailedToLoad(errCode, errMsg);
        SDKVerify.submitADState(parent.requestId, "onAdFailedToLoad");
        parent.sdk.recycleAfterPlayReward();
    }

    @Override
    public void onAdOpened() {
        parent.adCallback.onAdOpened();
        SDKVerify.submitADState(parent.requestId, "onAdOpen");
        parent.sdk.recycleAfterPlayReward();
    }

    @Override
    public void onAdRewarded() {
        parent.adCallback.onAdRewarded();
        SDKVerify.submitADState(parent.requestId, "onAdRewarded");
        parent.sdk.recycleAfterPlayReward();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        parent.adCallback.onError(errCode, errMsg);
        SDKVerify.submitADState(parent.requestId, "onError");
        parent.sdk.recycleAfterPlayReward();
    }
}
