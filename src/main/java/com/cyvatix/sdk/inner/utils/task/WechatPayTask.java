/*
 * payOnWechat runs TPPayTask.doPay with wechat set, which orders through the WeChat endpoint and
 * opens the returned page with its referer.
 */
package com.cyvatix.sdk.inner.utils.task;

import android.content.Context;

/**
 * 微信网页支付（渠道 "10"）：下单后打开返回的 payURL（带 referer），
 * 窗口重新获得焦点时由 PayDialog 查询支付结果。流程同 TPPayTask。
 */
public class WechatPayTask {
    private Context mContext;

    public WechatPayTask(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public void payOnWechat(final String paychannel) {
        TPPayTask.doPay(paychannel, true);
    }
}
