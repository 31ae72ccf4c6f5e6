package com.cyvatix.sdk;

import android.app.Application;

import com.cyvatix.mergeSdk.merge.utils.OaidUtils;
import com.cyvatix.sdk.inner.platform.ControlCenter;

/**
 * 游戏 Application 的基类：启动 OAID 查询，并调用内层SDK的 Application 回调。
 */
public class CyvaTixChannelApplication extends Application {

	/** OAID，查询到后由 OaidUtils 写入；没有时为 null */
	public static String oaid;

	public static String getOaid() {
		return oaid;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		OaidUtils.init(this);
		OaidUtils.getOaid(this);
		ControlCenter.getInstance(this).onApplicationCreate(this);
	}
}
