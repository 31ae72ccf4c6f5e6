/*
 * Thin wrappers that read manifest meta-data and the developer config's SDK version code through
 * the merge layer's SDKTools.
 */
package com.cyvatix.sdk.inner.platform;

import android.content.Context;

import com.cyvatix.sdk.inner.base.CyvaTixSDKParams;
import com.cyvatix.sdk.inner.log.LogUtil;

public class SDKTools {

	/** assets 中的开发者配置（hg6kSDK_VERSION_CODE 等） */
	private static final String DEVELOPER_CONFIG = "developer_config.properties";

	/**
	 * 读取 application 的 meta-data，没有时返回 null。
	 */
	public static String getMetaData(Context context, String name) {
		return com.cyvatix.mergeSdk.merge.SDKTools.getMetaData(context, name);
	}

	/**
	 * 开发者配置中的 SDK 版本号（hg6kSDK_VERSION_CODE）；没有配置或不是数字时为 0。
	 */
	public static int getSdkVersionCode(Context context) {
		CyvaTixSDKParams params = new CyvaTixSDKParams(
				com.cyvatix.mergeSdk.merge.SDKTools.getAssetPropConfig(context, DEVELOPER_CONFIG));
		try {
			// trim allows spaces around the number, and anything unparsable is logged and gives 0;
			// for example " 12 " gives 12 and "v12" gives 0.
			return Integer.parseInt(params.getSdkVersionCode().trim());
		} catch (Exception e) {
			LogUtil.d("hg6kSDK_VERSION_CODE: " + params.getSdkVersionCode());
			return 0;
		}
	}
}
