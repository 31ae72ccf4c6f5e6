/*
 * Requests order information for a pay channel in a TaskUtils background step and passes the
 * returned payData to IpaynowUtil to start the payment. On success the order_id is first stored in
 * the shared payParams. A null reply, a code other than 1, or an exception while reading the reply
 * dismisses the pay dialog and reports -3 through ControlCenter.onResult.
 */
package com.cyvatix.sdk.inner.utils.task;

import android.content.Context;

import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.service.PayService;
import com.cyvatix.sdk.inner.utils.IpaynowUtil;

public class IPaynowTask {
    private Context mContext;

    public IPaynowTask(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public void doPay(final String paychannel) {
        TaskUtils task = new TaskUtils(new TaskCallback() {

            @Override
            public HttpResultData onBackGroudTask() {
                PayService service = new PayService();
                HttpResultData result = service.getOrderInfo(paychannel);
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
                // The pay dialog is dismissed on each failure below.
                if (result == null) {
                    ControlUI.getInstance().dismissPayDialog();
                    ControlCenter.getInstance().onResult(
                            -3,
                            "\u8ba2\u5355\u8fd4\u56de\u4e3a\u7a7a");// 返回为空，创建订单失败
                } else {
                    try {
                        // optInt gives 0 for a missing code, which is handled as a failure. A null
                        // state or data throws into the catch below.
                        int code = result.state.optInt("code");
                        String msg = result.state.optString("msg");
                        if (code == 1) {
                            String mServerSign = result.data
                                    .optString("payData");
                            String order_id = result.data
                                    .optString("order_id");
                            // The order id is stored before the payment starts, so later result
                            // handling can read it from the shared payParams.
                            ControlCenter.getInstance().getBaseInfo().payParams
                                    .setOrderId(order_id);
                            // This is the only path that leaves the pay dialog open. Closing it is
                            // left to the flow that IpaynowUtil starts.
                            IpaynowUtil.getInstance().pay(
                                    result.data.optString("payData"));

                        } else {
                            ControlUI.getInstance().dismissPayDialog();
                            ControlCenter.getInstance().onResult(
                                    -3, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ControlUI.getInstance().dismissPayDialog();
                        ControlCenter.getInstance().onResult(
                                -3, "\u89e3\u6790\u8ba2\u5355\u9519\u8bef");
                    }

                }

            }
        });
        task.execute();
    }

    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

}
