/*
 * Listens to rewarded-video events for a ConcernedAdRequestCallback request. Each event is
 * reported to SDKVerify.submitADState under the parent's requestId, and each one restarts the ad
 * cooldown through recycleAfterPlayReward. Only errors and the reward are passed on to the
 * parent's CpConcernedADListener. The reward is held back until the ad closes: onAdRewarded only
 * sets parent.rewardedCompelete, and onAdClosed then calls onAdRewarded on the listener.
 */
package com.cyvatix.mergeSdk.merge;

import com.cyvatix.mergeSdk.merge.plugin.impl.ad.CommonVideoAdCallback;
import com.cyvatix.mergeSdk.merge.verify.SDKVerify;

class ConcernedAdListener implements CommonVideoAdCallback {

    final ConcernedAdRequestCallback parent;

    ConcernedAdListener(final ConcernedAdRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked() {
        // Clicks and opens are reported to the server and restart the cooldown, but are not passed
        // on to the parent's adCallback.
        SDKVerify.submitADState(parent.requestId, "onAdClicked");
        parent.sdk.recycleAfterPlayReward();
    }

    @Override
    public void onAdClosed() {
        // The flag stays false unless onAdRewarded fired earlier for this request, so closing the
        // ad before the reward gives the listener no reward call.
        if (parent.rewardedCompelete) {
            parent.adCallback.onAdRewarded();
        }
        SDKVerify.submitADState(parent.requestId, "onAdClose");
        parent.sdk.recycleAfterPlayReward();
    }

    @Override
    public void onAdFailedToLoad(int errCode, String errMsg) {
        parent.adCallback.onError(errCode, errMsg);
        SDKVerify.submitADState(parent.requestId, "onAdFailedToLoad");
        parent.sdk.recycleAfterPlayReward();
    }

    @Override
    public void onAdOpened() {
        SDKVerify.submitADState(parent.requestId, "onAdOpen");
        parent.sdk.recycleAfterPlayReward();
    }

    @Override
    public void onAdRewarded() {
        parent.rewardedCompelete = true;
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
