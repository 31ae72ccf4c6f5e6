package com.cyvatix.channel.cyvatix;

import com.cyvatix.sdk.CyvaTixChannelApplication;

/**
 * Adds nothing to CyvaTixChannelApplication; it only calls the parent onCreate.
 */
public class CyvaTixProxyApplication extends CyvaTixChannelApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
