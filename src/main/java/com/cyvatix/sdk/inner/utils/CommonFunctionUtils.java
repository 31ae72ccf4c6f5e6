/*
 * Static helpers for the inner SDK: MD5 signatures over joined request fields, device and app
 * checks, a channel marker read from the APK, APK install, and the saved account list. Most
 * one-line methods pass straight through to the merge layer's SDKTools and MD5Utils or to
 * SharePreferences. The account list is stored as one JSON array under KEY_LOGIN_LIST; it is read
 * by getAccountListFromSharePreferences and rewritten whole by setAccountListToSharePreferences
 * and delete_loginList.
 */
package com.cyvatix.sdk.inner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import com.cyvatix.mergeSdk.merge.utils.MD5Utils;
import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.LoginInfo;
import com.cyvatix.sdk.inner.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 内层SDK的公共工具：签名、设备检测、meta-data、本地保存的账号与登录信息。
 */
public class CommonFunctionUtils {

	/** 本地保存的账号列表（JSON 数组，元素 {u, p, tip}） */
	private static final String KEY_LOGIN_LIST = "kw_login_info_list";

	/**
	 * 内层网关签名：md5(service + appid + data + appKey)，小写十六进制。
	 */
	public static String getSignString(String service, String appId, String appKey, JSONObject data) {
		// The fields are joined with no separators, and data is turned into its compact JSON text,
		// so the same data with its keys in another order gives a different signature.
		return MD5Utils.getMD5(service + appId + data.toString() + appKey);
	}

	/**
	 * 悬浮菜单/协议网页的签名：md5(type + username + sid + appKey)，小写十六进制。
	 */
	public static String getSignFloat(String type, String userName, String sid) {
		// A null key is replaced with empty text, because plain string joining would otherwise add
		// the four letters "null".
		String appKey = BaseInfo.gAppKey == null ? "" : BaseInfo.gAppKey;
		return MD5Utils.getMD5(type + userName + sid + appKey);
	}

	/**
	 * 模拟器检测（合并层 SDKTools.isEmulator）：不能拨号、没有光线传感器或 CPU 为 intel/amd 时视为模拟器。
	 */
	public static boolean isEmulator(Context context) {
		return com.cyvatix.mergeSdk.merge.SDKTools.isEmulator(context);
	}

	/**
	 * 读取 application 的 meta-data，没有时返回 null。
	 */
	public static String getMetaData(Context context, String name) {
		return com.cyvatix.mergeSdk.merge.SDKTools.getMetaData(context, name);
	}

	public static void setSharePreferences(Context ctx, String key, String value) {
		SharePreferences.save(ctx, key, value);
	}

	/**
	 * 读取 setSharePreferences 保存的值，没有时返回 ""。
	 */
	public static String getSharePreferences(Context ctx, String key) {
		return SharePreferences.getString(ctx, key);
	}

	/**
	 * 保存账号列表（含"不再提示绑定"标志）。
	 */
	public static void setAccountListToSharePreferences(Context ctx, ArrayList<LoginInfo> list) {
		JSONArray array = new JSONArray();
		try {
			for (LoginInfo info : list) {
				JSONObject item = new JSONObject();
				item.put("u", info.getU());
				item.put("p", info.getP());
				// Each entry holds u, p and tip. If building an entry throws, the entries already
				// added are still saved below.
				item.put("tip", info.isTip());
				array.put(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharePreferences.save(ctx, KEY_LOGIN_LIST, array.toString());
	}

	/**
	 * 读取保存的账号列表，没有时为空列表。
	 */
	public static ArrayList<LoginInfo> getAccountListFromSharePreferences(Context ctx) {
		ArrayList<LoginInfo> list = new ArrayList<LoginInfo>();
		String saved = SharePreferences.getString(ctx, KEY_LOGIN_LIST);
		if (TextUtils.isEmpty(saved)) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(saved);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// Missing u or p read as "" and a missing tip reads as true; if parsing fails
				// partway, the entries read before the failure are returned.
				list.add(new LoginInfo(item.optString("u"), item.optString("p"), item.optBoolean("tip", true)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 从账号列表中删除 name，并保存。
	 */
	public static void delete_loginList(Context ctx, ArrayList<LoginInfo> loginList, String name) {
		// A null or empty list returns without touching the saved preferences.
		if (loginList == null || loginList.size() == 0) {
			return;
		}
		for (int i = 0; i < loginList.size(); i++) {
			// Only the first entry with a matching name is removed and the list saved again; with
			// no match nothing is saved. TextUtils.equals treats two nulls as equal.
			if (TextUtils.equals(loginList.get(i).getU(), name)) {
				loginList.remove(i);
				setAccountListToSharePreferences(ctx, loginList);
				return;
			}
		}
	}

	/**
	 * 读取 APK 中 META-INF/ 下以 prefix 开头的渠道标记，返回前缀之后的部分；没有时返回 ""。
	 */
	public static String getLogicChannel(Context context, String prefix) {
		// For example, prefix "chan_" with an entry "META-INF/chan_1001" returns "1001". The first
		// match in the zip's entry order wins, and an entry named exactly the prefix gives "".
		String start = "META-INF/" + prefix;
		ZipFile zipFile = null;
		try {
			// Opens the installed APK itself; the finally block closes it on every path, including
			// the early return.
			zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(start)) {
					return name.substring(start.length());
				}
			}
		} catch (Exception e) {
			LogUtil.d("getLogicChannel: " + e.getMessage());
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	public static boolean isWXAppInstalled(Context context) {
		return checkApkExist(context, "com.tencent.mm");
	}

	/**
	 * 是否安装了包名为 packageName 的应用
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// NameNotFoundException is the only sign that the package is missing, so it maps to
			// false.
			return false;
		}
	}

	/**
	 * 状态栏高度（px）
	 */
	public static int getHeight(Activity activity) {
		// Looks up the platform's status_bar_height dimension by name, and returns 0 if the
		// platform does not define it.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return activity.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/**
	 * 屏幕是否有刘海（Android P 起由窗口的 DisplayCutout 判断）
	 */
	public static boolean isNotch(Context context) {
		// Before API 28, or with a context that is not an Activity, the answer is always false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
			return false;
		}
		View decorView = ((Activity) context).getWindow().getDecorView();
		WindowInsets insets = decorView.getRootWindowInsets();
		// getRootWindowInsets is null until the decor view is attached, so a call made before the
		// window shows returns false.
		return insets != null && insets.getDisplayCutout() != null;
	}

	/**
	 * 安装下载好的 APK
	 */
	public static void install(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
