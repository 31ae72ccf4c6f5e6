/*
 * Adds accessors for two fixed keys on top of the configuration map, and each returns an empty
 * string when its key is absent.
 */
package com.cyvatix.sdk.inner.base;

import java.util.Map;

/**
 * @Title: CyvaTixSDKParams
 */
public class CyvaTixSDKParams extends CyvaTixSDKConfigInfo {

	protected static final String KEY_AUTH_URL = "cyvatix_AUTH_URL";
	protected static final String KEY_SDK_VERSION_CODE = "hg6kSDK_VERSION_CODE";

	public CyvaTixSDKParams() {
		super();
	}

	public CyvaTixSDKParams(Map<String, String> map) {
		super(map);
	}

	public String getAuthUrl() {
		// The contains check makes a missing key return ""; a key present with a null value still
		// returns null through get.
		if (!contains(KEY_AUTH_URL)) {
			return "";
		}
		return get(KEY_AUTH_URL, "");
	}

	public String getSdkVersionCode() {
		if (!contains(KEY_SDK_VERSION_CODE)) {
			return "";
		}
		return get(KEY_SDK_VERSION_CODE, "");
	}

}
