/*
 * Defines the callback an SDK component invokes once initialization succeeds.
 */
package com.cyvatix.sdk.inner.ui;

public interface ActionListener {

    /**
     * 初始化成功回调
     */
    void onInitSuccess();

}
