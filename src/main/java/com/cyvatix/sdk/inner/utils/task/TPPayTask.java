/*
 * Places an order in the background through PayService, using the WeChat order when wechat is set
 * and the general order otherwise. On the main thread it then opens the returned payURL or reports
 * failure to the game with onResult(-3, ...). Both public methods run the same non-WeChat path,
 * and WechatPayTask calls doPay with wechat true. The order ID, and off WeChat the payURL, go into
 * the shared PayParams, and opening a page sets WxPayFlag.
 */
package com.cyvatix.sdk.inner.utils.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.base.PayParams;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.service.PayService;

/**
 * 平台币（渠道 "6"）与代金券（渠道 "4"）支付：下单后在网页里完成支付（payURL 存入 PayParams），
 * 窗口重新获得焦点时由 PayDialog 查询支付结果。微信网页支付（WechatPayTask）走同一流程。
 */
public class TPPayTask {
    private Context mContext;

    public TPPayTask(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public void payOnPlatform(String paychannel) {
        doPay(paychannel, false);
    }

    public void payByTicket(String paychannel) {
        doPay(paychannel, false);
    }

    /**
     * wechat 时向微信下单，打开带 referer 的微信网页支付；否则打开平台网页。
     */
    static void doPay(final String paychannel, final boolean wechat) {
        // The prefix only labels the error texts: with wechat set an empty order reports
        // "微信订单返回为空", otherwise "订单返回为空".
        final String name = wechat ? "微信" : "";
        TaskUtils task = new TaskUtils(new TaskCallback() {

            @Override
            public HttpResultData onBackGroudTask() {
                PayService service = new PayService();
                return wechat ? service.getWeChatOrder(paychannel) : service.getOrderInfo(paychannel);
            }

            @Override
            public void onPreTask() {

            }

            @Override
            public void OnUpdateProgress(int progress) {

            }

            @Override
            public void OnPostTask(HttpResultData result) {
                // A null result means the request failed or threw in the background, because
                // TaskUtils turns such exceptions into null.
                if (result == null || result.state == null) {
                    ControlUI.getInstance().dismissPayDialog();
                    ControlCenter.getInstance().onResult(-3, name + "订单返回为空");
                    return;
                }
                try {
                    int code = result.state.optInt("code");
                    String msg = result.state.optString("msg");
                    if (code == 1) {
                        String payURL = result.data.optString("payURL");
                        PayParams payParams = ControlCenter.getInstance().getBaseInfo().payParams;
                        // The order ID is stored before the URL is checked, so it stays in
                        // PayParams even when payURL turns out empty.
                        payParams.setOrderId(result.data.optString("order_id"));
                        if (!wechat) {
                            payParams.setPayUrl(payURL);
                        }
                        // An empty payURL ends the flow as a failure, and the pay dialog is closed
                        // before the game hears -3.
                        if (TextUtils.isEmpty(payURL)) {
                            ControlUI.getInstance().dismissPayDialog();
                            ControlCenter.getInstance().onResult(-3, name + "支付payURL为空");
                        } else if (wechat) {
                            ControlUI.getInstance().doWechatPay(payURL, result.data.optString("referer"));
                            // WxPayFlag is set only after a page was actually opened, in both the
                            // WeChat and the platform branch.
                            ControlCenter.getInstance().getBaseInfo().WxPayFlag = true;
                        } else {
                            ControlUI.getInstance().doWebWechatPay(payURL);
                            ControlCenter.getInstance().getBaseInfo().WxPayFlag = true;
                        }
                    } else {
                        ControlUI.getInstance().dismissPayDialog();
                        ControlCenter.getInstance().onResult(-3, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ControlCenter.getInstance().onResult(-3, wechat ? "启动微信支付出错" : "解析订单错误");
                }
            }
        });
        task.execute();
    }
}
