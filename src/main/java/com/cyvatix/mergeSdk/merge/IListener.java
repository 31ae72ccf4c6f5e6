/*
 * Declares the six callbacks through which results reach the game; CyvaTixListener adds none of
 * its own.
 */
package com.cyvatix.mergeSdk.merge;

import com.cyvatix.mergeSdk.merge.verify.SDKToken;

/**
 * SDK回调接口，absSDK 通过它把结果交给游戏
 */
public interface IListener {

    void onResult(int code, String msg);

    void onInit();

    void onLoginResult(SDKToken token);

    void onLogout();

    void onPayResult(String orderID);

    void onIDVerification();
}
