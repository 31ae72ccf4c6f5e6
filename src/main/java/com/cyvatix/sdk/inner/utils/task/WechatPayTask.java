package com.cyvatix.sdk.inner.utils.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.service.PayService;

/**
 * 微信网页支付（渠道 "10"）：下单后打开返回的 payURL（带 referer），
 * 窗口重新获得焦点时由 PayDialog 查询支付结果。
 */
public class WechatPayTask {
    private Context mContext;

    public WechatPayTask(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public void payOnWechat(final String paychannel) {
        TaskUtils task = new TaskUtils(new TaskCallback() {

            @Override
            public HttpResultData onBackGroudTask() {
                PayService service = new PayService();
                return service.getWeChatOrder(paychannel);
            }

            @Override
            public void onPreTask() {

            }

            @Override
            public void OnUpdateProgress(int progress) {

            }

            @Override
            public void OnPostTask(HttpResultData result) {
                if (result == null || result.state == null) {
                    ControlUI.getInstance().dismissPayDialog();
                    ControlCenter.getInstance().onResult(-3, "微信订单返回为空");
                    return;
                }
                try {
                    int code = result.state.optInt("code");
                    String msg = result.state.optString("msg");
                    if (code == 1) {
                        String payURL = result.data.optString("payURL");
                        String referer = result.data.optString("referer");
                        ControlCenter.getInstance().getBaseInfo().payParams
                                .setOrderId(result.data.optString("order_id"));
                        if (TextUtils.isEmpty(payURL)) {
                            ControlUI.getInstance().dismissPayDialog();
                            ControlCenter.getInstance().onResult(-3, "微信支付payURL为空");
                        } else {
                            ControlUI.getInstance().doWechatPay(payURL, referer);
                            ControlCenter.getInstance().getBaseInfo().WxPayFlag = true;
                        }
                    } else {
                        ControlUI.getInstance().dismissPayDialog();
                        ControlCenter.getInstance().onResult(-3, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ControlCenter.getInstance().onResult(-3, "启动微信支付出错");
                }
            }
        });
        task.execute();
    }
}
