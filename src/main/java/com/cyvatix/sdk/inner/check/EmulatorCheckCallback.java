package com.cyvatix.sdk.inner.check;

/**
 * 模拟器检测回调
 */
public interface EmulatorCheckCallback {
    /**
     * 抛出找到的串信息
     * @param info：找到的串信息
     */
    void findEmulator(String info);
}
