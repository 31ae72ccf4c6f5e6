/*
 * Stand-in for the ipaynow payment SDK's entry class (com.ipaynow.plugin.api.IpaynowPlugin),
 * which no public registry serves. Only the members the SDK calls exist. It never takes money:
 * every pay() is answered "not paid" (respCode "01") through the receiver, on the main thread,
 * as the real SDK answers after its pay screen closes.
 */
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {

    private static IpaynowPlugin instance;
    private Context context;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        synchronized (IpaynowPlugin.class) {
            if (instance == null) {
                instance = new IpaynowPlugin();
            }
        }
        return instance;
    }

    public IpaynowPlugin init(Context context) {
        this.context = context;
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /**
     * preSignStr is the signed order text the merchant server returned.
     */
    public void pay(String preSignStr) {
        final ReceivePayResult target = receiver;
        if (target == null) {
            return;
        }
        final ResponseParams params = new ResponseParams();
        if (context == null) {
            params.respCode = "03";
            params.errorCode = "PE001";
            params.respMsg = "plugin not initialised";
        } else if (preSignStr == null || preSignStr.length() == 0) {
            params.respCode = "01";
            params.errorCode = "PE002";
            params.respMsg = "empty pay data";
        } else {
            params.respCode = "01";
            params.errorCode = "PE007";
            params.respMsg = "not paid (payment SDK stand-in)";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onIpaynowTransResult(params);
            }
        });
    }
}
