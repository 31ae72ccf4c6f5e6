/*
 * Extends the channel application so that a class named by the manifest meta-data key
 * CHANNEL_SDK_APPLICATION_PROXY_NAME receives its lifecycle calls. attachBaseContext builds that
 * proxy by reflection and hands it the base context, and onCreate, which Android calls later,
 * passes it the application itself.
 */
package com.cyvatix.mergeSdk;

import android.content.Context;
import android.text.TextUtils;

import com.cyvatix.mergeSdk.merge.ApplicationProxyListener;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.sdk.CyvaTixChannelApplication;
import com.cyvatix.sdk.inner.platform.SDKTools;

public class CyvaTixApplication extends CyvaTixChannelApplication {
    private ApplicationProxyListener proxyListener;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("CyvaTixApplication onCreate");

        if (this.proxyListener != null) {
            this.proxyListener.onCreate(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Built only after super.attachBaseContext, so this application already has its base
        // context when it is passed to the meta-data lookup.
        this.proxyListener = this.newApplicationInstance(this);

        if (this.proxyListener != null) {
            this.proxyListener.onProxyAttachBaseContext(base);
        }
    }

    public ApplicationProxyListener newApplicationInstance(Context context) {
        ApplicationProxyListener proxyListener = null;

        String applicationProxyName = SDKTools.getMetaData(context, "CHANNEL_SDK_APPLICATION_PROXY_NAME");
        if (TextUtils.isEmpty(applicationProxyName)) {
            return null;
        }

        try {
            Class cls = Class.forName(applicationProxyName);
            // Any of the three caught exceptions only prints a stack trace and leaves the result
            // null, so both lifecycle hooks skip the proxy.
            proxyListener = (ApplicationProxyListener)cls.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return proxyListener;
    }
}
