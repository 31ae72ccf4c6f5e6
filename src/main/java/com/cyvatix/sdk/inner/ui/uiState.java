/*
 * Process-wide UI state kept in static fields: screen size and orientation, a pay-in-progress
 * flag, download entries and a cache of pay-screen bitmaps. init sets size and orientation and
 * reloads the bitmap cache through uiUtils.getResBitmap, so uiUtils.setContext must come first.
 */
package com.cyvatix.sdk.inner.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 界面状态：屏幕方向与尺寸、是否在支付中、下载中的安装包，以及支付界面用的图片。
 */
public class uiState {

	/** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE（0）或 SCREEN_ORIENTATION_PORTRAIT（1） */
	public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	/**
	 * Pixels from the context's display metrics at the last init, and 0 before it runs; they are
	 * not updated on rotation unless init runs again.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/** 支付进行中 */
	public static boolean gIsPay = false;
	/** 下载ID -> 安装包文件名 */
	public static Map<Long, String> downloadList = new ConcurrentHashMap<Long, String>();

	/** 支付界面图片的名字（drawable） */
	private static final String[] RES_NAMES = {
			"qiqu_ll_wechatpay", "qiqu_ll_wechatpay_enable",
			"qiqu_ll_alipay", "qiqu_ll_alipay_enable",
			"qiqu_ll_jdpay", "qiqu_ll_jdpay_enable",
			"qiqu_ll_platform", "qiqu_ll_platform_enable",
			"qiqu_ll_ticket", "qiqu_ll_ticket_enable",
			"qiqu_close"};

	/**
	 * getResMap returns this same map, not a copy. A value is null for any name with no matching
	 * drawable.
	 */
	private static final Map<String, Bitmap> resMap = new HashMap<String, Bitmap>();

	/**
	 * 读取屏幕方向与尺寸，并载入支付界面的图片（uiUtils 的 Context 须已设置）。
	 */
	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Any orientation other than portrait, including undefined, is recorded as landscape.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else {
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		synchronized (resMap) {
			// Cleared first, so each init reloads all eleven names from the current uiUtils
			// context.
			resMap.clear();
			for (String name : RES_NAMES) {
				resMap.put(name, uiUtils.getResBitmap(name));
			}
		}
	}

	public static Map<String, Bitmap> getResMap() {
		return resMap;
	}
}
