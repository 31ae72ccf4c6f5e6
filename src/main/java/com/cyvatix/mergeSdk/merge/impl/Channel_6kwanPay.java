/*
 * Adapts IPay to the Channel_6kwanSDK singleton: init does nothing and pay forwards params
 * unchanged, so a payment only starts once that singleton is initialised and logged in.
 */
package com.cyvatix.mergeSdk.merge.impl;

import android.app.Activity;

import com.cyvatix.mergeSdk.merge.IPay;
import com.cyvatix.mergeSdk.merge.param.PayParams;

public class Channel_6kwanPay implements IPay {

    Channel_6kwanSDK sdk;

    public Channel_6kwanPay(Activity activity) {
        sdk = Channel_6kwanSDK.getInstance();
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void pay(PayParams params) {
        sdk.pay(params);
    }
}
