/*
 * Runs a payment-order request and a later payment-result check as TaskUtils tasks. In each task,
 * onBackGroudTask makes the PayService call and OnPostTask reads the returned HttpResultData.
 * payOnAli stores the returned order_id in the shared payParams, hands payURL to ControlUI and
 * sets WxPayFlag. checkAliResult queries an order and clears WxPayFlag once it has read a reply.
 * Every failure is reported with code -3 through ControlCenter.onResult, using either the server
 * msg or a fixed message.
 */
package com.cyvatix.sdk.inner.utils.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.service.PayService;

public class IPaynowAliPayTask {

    /**
     * The constructor casts the given Context, so passing a Context that is not an Activity throws
     * ClassCastException.
     */
    private Activity mActivity;

    public IPaynowAliPayTask(Context context) {
        mActivity = (Activity) context;
    }

    /**
     * Starts the order request for paychannel; all handling of the reply happens in OnPostTask
     * once the background call returns.
     */
    public void payOnAli(final String paychannel) {
        TaskUtils task = new TaskUtils(new TaskCallback() {

            @Override
            public HttpResultData onBackGroudTask() {
                PayService service = new PayService();
                HttpResultData result = service
                        .getWeChatOrder(paychannel);
                return result;
            }

            @Override
            public void onPreTask() {

            }

            @Override
            public void OnUpdateProgress(int progress) {

            }

            @Override
            public void OnPostTask(HttpResultData result) {
                // A null reply is reported as -3 with a fixed message, and none of the order state
                // is touched.
                if (result == null) {
                    ControlCenter.getInstance().onResult(
                            -3,
                            "\u652f\u4ed8\u5b9d\u8ba2\u5355\u8fd4\u56de\u4e3a\u7a7a");
                } else {
                    try {
                        // optInt returns 0 when code is missing, so that case is treated as a
                        // failure. A null state or data throws and is handled by the Throwable
                        // catch below.
                        int code = result.state.optInt("code");
                        final String msg = result.state.optString("msg");
                        if (code == 1) {
                            String payURL = result.data.optString("payURL");
                            String order_id = result.data
                                    .optString("order_id");
                            // The order id is saved before payURL is checked, so it stays stored
                            // even when the empty-URL error is reported.
                            ControlCenter.getInstance().getBaseInfo().payParams
                                    .setOrderId(order_id);
                            if (TextUtils.isEmpty(payURL)) {
                                ControlCenter.getInstance().onResult(
                                        -3, "\u652f\u4ed8\u5b9d\u652f\u4ed8payURL\u4e3a\u7a7a");
                            } else {
                                ControlUI.getInstance().doIpayAliPay(payURL);
                                // The flag is set only after the URL has been handed to ControlUI.
                                // checkAliResult clears it again.
                                ControlCenter.getInstance().getBaseInfo().WxPayFlag = true;
                            }

                        } else {
                            ControlCenter.getInstance().onResult(
                                    -3, msg);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                        ControlCenter.getInstance().onResult(
                                -3,
                                "\u542f\u52a8\u652f\u4ed8\u5b9d\u652f\u4ed8\u51fa\u9519");
                    }

                }

            }
        });
        task.execute();
    }

    /**
     * Queries the payment status of order_id. It is meant to run after payOnAli has stored that id
     * and launched the payment.
     */
    public void checkAliResult(final String order_id) {
        TaskUtils task = new TaskUtils(new TaskCallback() {

            @Override
            public HttpResultData onBackGroudTask() {
                PayService service = new PayService();
                HttpResultData result = service.checkPayResult(order_id);

                return result;
            }

            @Override
            public void onPreTask() {

            }

            @Override
            public void OnUpdateProgress(int progress) {

            }

            @Override
            public void OnPostTask(HttpResultData result) {
                if (result == null) {
                    ControlCenter.getInstance().onResult(
                            -3,
                            "\u8ba2\u5355\u8fd4\u56de\u4e3a\u7a7a");
                } else {
                    try {
                        int code = result.state.optInt("code");
                        String msg = result.state.optString("msg");
                        if (code == 1) {
                            // A code of 1 passes the same order_id to onPayResult. Any other code
                            // goes to onResult as -3.
                            ControlCenter.getInstance().onPayResult(order_id);
                        } else {
                            // An empty or missing msg is replaced with a fixed fallback message,
                            // so onResult always receives some text.
                            if (TextUtils.isEmpty(msg)) {
                                msg = "\u652f\u4ed8\u53d6\u6d88";
                            }
                            ControlCenter.getInstance().onResult(
                                    -3, msg);
                        }
                        // The flag is cleared on both the success and the failure branch. It stays
                        // set only if reading the reply threw.
                        ControlCenter.getInstance().getBaseInfo().WxPayFlag = false;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ControlCenter.getInstance().onResult(
                                -3,
                                "\u67e5\u8be2\u652f\u4ed8\u7ed3\u679c\u51fa\u9519");
                    }

                }

            }
        });
        task.execute();
    }

}
