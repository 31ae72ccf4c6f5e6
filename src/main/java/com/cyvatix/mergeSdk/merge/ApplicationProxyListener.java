/*
 * Callback contract through which an application proxy forwards attach-base-context, create and
 * configuration-change events to a channel implementation.
 */
package com.cyvatix.mergeSdk.merge;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ApplicationProxyListener {

    void onProxyAttachBaseContext(Context base);

    void onCreate(Context applicationContext);

    void onProxyCreate(Bundle savedInstanceState);

    void onProxyConfigurationChanged(Configuration newConfig);
}
