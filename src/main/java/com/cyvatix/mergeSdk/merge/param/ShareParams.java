package com.cyvatix.mergeSdk.merge.param;

/**
 * 分享参数。合并层只把它原样交给已配置的分享插件（IShare），自身不读取任何字段。
 */
public class ShareParams {
}
