package com.cyvatix.sdk.inner.utils;

/**
 * 内层SDK的 Constants.timer 就是合并层的 com.cyvatix.mergeSdk.merge.Constants.timer：
 * 继承后 Constants.timer 指向同一个静态字段，两层共用一个实名计时器。
 */
public class Constants extends com.cyvatix.mergeSdk.merge.Constants {
}
