/*
 * Lazily created singleton that caches several values during init. These are the logic channel
 * read from the APK with prefix CHANNEL_PREFIX, the Android release, the device maker and model,
 * and a first-seen channel kept in SharePreferences. The getters return null until init has run.
 */
package com.cyvatix.sdk.inner.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.sdk.inner.utils.SharePreferences;

/**
 * 初始化时采集的渠道与设备信息（ControlCenter.init 填入）。
 */
public class InitInfo {

	/** APK 内 META-INF 渠道标记的前缀 */
	public static final String CHANNEL_PREFIX = "u8channel_";
	/** 本机首次初始化时的渠道，保存后不再改变 */
	private static final String KEY_OLD_CHANNEL = "kw_u8_old_channel";

	private static InitInfo instance;

	private String channel_ID;
	private String logicChannel;
	private String androidVersion;
	private String manufacturer;
	private String model;
	private String u8OldChannel;

	public static InitInfo getInstance() {
		synchronized (InitInfo.class) {
			if (instance == null) {
				instance = new InitInfo();
			}
		}
		return instance;
	}

	/**
	 * 读取 APK 的渠道标记与设备信息。渠道标记不加密，解出的渠道号就是标记本身；
	 * 首次读到的渠道作为老渠道保存。
	 */
	public void init(Context context) {
		logicChannel = CommonFunctionUtils.getLogicChannel(context, CHANNEL_PREFIX);
		// After init, channel_ID and logicChannel always hold the same value.
		channel_ID = logicChannel;
		androidVersion = Build.VERSION.RELEASE;
		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
		String old = SharePreferences.getString(context, KEY_OLD_CHANNEL);
		// Once a value is stored it wins. For example, with "a" stored and the APK now giving "b",
		// "a" is kept. If nothing is stored and the APK channel is empty, nothing is saved, and
		// u8OldChannel gets whatever was read.
		if (TextUtils.isEmpty(old) && !TextUtils.isEmpty(logicChannel)) {
			old = logicChannel;
			SharePreferences.save(context, KEY_OLD_CHANNEL, old);
		}
		u8OldChannel = old;
	}

	public String getChannel_ID() {
		return channel_ID;
	}

	public String getLogicChannel() {
		return logicChannel;
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getModel() {
		return model;
	}

	public String getU8OldChannel() {
		return u8OldChannel;
	}
}
