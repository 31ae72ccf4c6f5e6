package com.cyvatix.sdk.inner.utils;

/**
 * Base64 编解码（Rsa 使用）：就是合并层的 com.cyvatix.mergeSdk.merge.utils.Base64，
 * 继承后 Base64.decode/encode 指向同一实现。
 */
public class Base64 extends com.cyvatix.mergeSdk.merge.utils.Base64 {
}
