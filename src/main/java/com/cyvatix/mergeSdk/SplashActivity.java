package com.cyvatix.mergeSdk;

/**
 * Empty subclass; all splash behaviour is inherited from com.cyvatix.splash.SplashActivity.
 */
public class SplashActivity extends com.cyvatix.splash.SplashActivity {
}
