/*
 * Declares the pay plugin contract: init with an Activity and pay with PayParams, identified by
 * PLUGIN_TYPE.
 */
package com.cyvatix.mergeSdk.merge;

import android.app.Activity;

import com.cyvatix.mergeSdk.merge.param.PayParams;

public interface IPay {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PAY;
    void init(Activity context);
    void pay(PayParams data);
}
