/*
 * Fetches the SDK settings for appId and appKey on a worker thread while a transparent,
 * non-cancelable dialog is up, then passes the outcome to a Handler. A reply with code 1 is parsed
 * into SDKInfoBean, copies a non-null logo state into BaseInfo and leads to onInitSuccess on the
 * listener. Any other code, or any exception, leads to ControlCenter.onResult(-1, errorMsg). Both
 * outcomes first call closeSDKUI.
 */
package com.cyvatix.sdk.inner.ui.loading;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.net.bean.SDKInfoBean;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.ActionListener;
import com.google.gson.Gson;

/**
 * Transparent dialog that fetches the SDK settings off the main thread, fills BaseInfo from them
 * and then reports init success to the listener; a failure is reported as onResult(-1).
 */
public class LoadingInitDialog extends Dialog {
    private String appId;
    private String appKey;
    /**
     * Message codes the worker thread sends to mHandler; only SUCCESS is tested there, so any
     * other code counts as failure.
     */
    private final int SUCCESS = 1;
    private final int FAIL = 2;
    private ActionListener mActionListener;
    /**
     * Written on the worker thread just before FAIL is sent, then read by the handler; it starts
     * empty.
     */
    private String errorMsg = "";

    public LoadingInitDialog(BaseInfo baseInfo, Context context, String appId, String appKey, ActionListener listener) {
        super(context);
        this.appId = appId;
        this.appKey = appKey;
        this.mActionListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero dim and a transparent background leave nothing drawn, so the game screen stays
        // visible behind the dialog.
        this.getWindow().setDimAmount(0);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        setCancelable(false);
        new Thread() {
            public void run() {
                try {
                    HttpResultData bean = ControlCenter.getInstance().getmLoginService().getSdkInfo(appId, appKey);
                    // state.getInt throws when "code" is absent, and that ends in the catch below.
                    if (bean.state.getInt("code") == 1) {
                        SDKInfoBean info = new Gson().fromJson(bean.data.toString(), SDKInfoBean.class);
                        // "close" hides the logo on the login screens; logoState must stay non-null.
                        if (info.getLogoState() != null) {
                            BaseInfo.logoState = info.getLogoState();
                        }
                        mHandler.sendEmptyMessage(SUCCESS);
                        return;
                    }
                    errorMsg = bean.state.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMsg = "初始化失败";
                }
                mHandler.sendEmptyMessage(FAIL);
            }
        }.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            ControlUI.getInstance().closeSDKUI();
            if (msg.what == SUCCESS) {
                mActionListener.onInitSuccess();
            } else {
                ControlCenter.getInstance().onResult(-1, errorMsg);
            }
        }
    };
}
