/*
 * Reads the host app's targetSdkVersion from its ApplicationInfo.
 */
package com.cyvatix.sdk.inner.utils;

import android.content.Context;

public class CommonUtils {

	/**
	 * 宿主应用的 targetSdkVersion
	 */
	public static int getTargetSdkVersion(Context context) {
		return context.getApplicationInfo().targetSdkVersion;
	}
}
