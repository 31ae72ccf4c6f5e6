/*
 * Counts down the cooldown after a rewarded-video event. While it ticks it keeps
 * sdk.canRequestAdAgain false and logs the milliseconds left. When it finishes it sets the flag
 * back to true.
 */
package com.cyvatix.mergeSdk.merge;

import android.os.CountDownTimer;

import com.cyvatix.mergeSdk.merge.log.LogUtil;

class AdReloadCountDownTimer extends CountDownTimer {

    final absSDK sdk;

    AdReloadCountDownTimer(absSDK sdk, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sdk = sdk;
    }

    @Override
    public void onFinish() {
        sdk.canRequestAdAgain = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        sdk.canRequestAdAgain = false;
        LogUtil.e("can not show ad again after " + millisUntilFinished);
    }
}
