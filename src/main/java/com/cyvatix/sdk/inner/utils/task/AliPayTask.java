/*
 * Keeps a context and, on aliPay, hands it and the channel to a new IPaynowAliTask, which places
 * the order and starts payment.
 */
package com.cyvatix.sdk.inner.utils.task;

import android.content.Context;

/**
 * 支付宝支付（渠道 "3"）：向服务器下单，用返回的 payData 调起现在支付的支付宝，
 * 即 IPaynowAliTask 的流程。
 */
public class AliPayTask {
    private Context mContext;

    public AliPayTask(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public void aliPay(String paychannel) {
        new IPaynowAliTask(mContext).doPay(paychannel);
    }
}
