/*
 * Reports the outcome of SDK initialization: success, or failure with a code and a message.
 */
package com.cyvatix.mergeSdk.merge;

public interface InitListener {

    void onInitSuccess();

    void onInitFailed(int number, String message);
}
