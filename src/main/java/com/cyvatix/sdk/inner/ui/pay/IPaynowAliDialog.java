package com.cyvatix.sdk.inner.ui.pay;

import android.content.Context;
import android.content.DialogInterface;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.utils.task.IPaynowAliPayTask;

/**
 * Alipay pay page of IPaynowAliPayTask. When it goes, the order is queried once.
 */
public class IPaynowAliDialog extends WebWechatDialog {

    public IPaynowAliDialog(Context context, String url) {
        super(context, url);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
                // PayDialog also queries when WxPayFlag is set on regaining focus; clearing it here
                // keeps it to one result.
                if (baseInfo.WxPayFlag) {
                    baseInfo.WxPayFlag = false;
                    new IPaynowAliPayTask(mContext).checkAliResult(baseInfo.payParams.getOrderId());
                }
            }
        });
    }
}
