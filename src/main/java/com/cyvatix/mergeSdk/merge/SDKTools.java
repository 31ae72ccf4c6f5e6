/*
 * Static helpers that gather device facts (OS version, brand, model, root, Wi-Fi, emulator
 * signals, identifiers), build a device identifier string and persist data in SharedPreferences.
 * Login history lives in the file named by Constants.SDK_LOGIN_PRES_FILE as one comma-joined
 * string. update_loginList and delete_loginList edit an in-memory list and then rewrite that
 * string through setLoginListToSharePreferences, and getLoginListFromSharePreferences parses it
 * back. Other string and boolean settings share the Constants.SDK_PRES_FILE file. The class holds
 * no fields of its own.
 */
package com.cyvatix.mergeSdk.merge;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.sdk.inner.base.LoginInfo;
import com.cyvatix.sdk.CyvaTixChannelApplication;
import com.cyvatix.sdk.inner.utils.SPUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

public class SDKTools {


	/**
	 * 获取系统版本
	 */
	public static String getVersion() {
		// Returns the user-visible release string, such as "10", not the numeric API level.
		return Build.VERSION.RELEASE;
	}


	/**
	 * 判断手机是否 被root  是 1、否 0
	 */
	public static String isRoot() {
		// Checks two fixed su locations in order and returns the string "1" on the first one that
		// exists and passes isCanExecute, otherwise "0". A missing file or a failed listing counts
		// as not rooted.
		File file = null;
		if (new File("/system/bin/su").exists()) {
			file = new File("/system/bin/su");
			if (isCanExecute(file.getPath())) {
				return "1";
			}
		}
		if (new File("/system/xbin/su").exists()) {
			file = new File("/system/xbin/su");
			if (isCanExecute(file.getPath())) {
				return "1";
			}
		}
		return "0";
	}

	/**
	 * Runs ls -l on the path and inspects only the first output line. The character at index 3 is
	 * the owner-execute slot of the permission string, so 's' (setuid) or 'x' yields true; for
	 * example, "-rwsr-xr-x ..." has 's' at index 3. Lines shorter than 4 characters, no output, or
	 * an IOException give false.
	 */
	private static boolean isCanExecute(final String filePath) {
		java.lang.Process process = null;
		try {
			process = Runtime.getRuntime().exec("ls -l " + filePath);
			// 获取返回结果
			BufferedReader in = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String str = in.readLine();
			if (str != null && str.length() >= 4) {
				char flag = str.charAt(3);
				if (flag == 's' || flag == 'x')
					return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The child process is destroyed on every path, including the early return of true.
			if (process != null) {
				process.destroy();
			}
		}
		return false;
	}


	/**
	 * 判断手机是否连接WIFI 是 1、否 0
	 */
	public static String isWifi(Context context) {
		// Returns "0" when there is no active network (getActiveNetworkInfo gives null) or when
		// the active network is not TYPE_WIFI, so mobile data also gives "0".
		String WIFI = "0";
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			WIFI = "1";
		}
		return WIFI;
	}


	/**
	 * 获取手机品牌
	 */
	public static String getBrand() {
		String PhonePinPai = Build.BRAND;
		if ("".equals(PhonePinPai)) {
			PhonePinPai = "";
		}
		return PhonePinPai;
	}


	/**
	 * 获取手机型号
	 */
	public static String getModel() {
		String PhoneXingHao = Build.MODEL;
		if ("".equals(PhoneXingHao)) {
			PhoneXingHao = "";
		}
		return PhoneXingHao;
	}


	/**
	 * 获取设备id
	 */
	public static String getAndroidID(Context mContext) {
		// Lowercases the ANDROID_ID only when it is non-empty, so a null result is returned
		// unchanged.
		String androidid = Settings.Secure.getString(mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(androidid)) {
			androidid = androidid.toLowerCase();
		}
		return androidid;
	}


	/**
	 * Returns null when READ_PHONE_STATE is not granted or when anything in the telephony lookup
	 * throws, since every exception is caught. Otherwise it returns getDeviceId's value
	 * unmodified.
	 */
	public static String getDeviceID(Context mContext) {
		try {
			//校验读取设备硬件标识符权限
			if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
				TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				return tel.getDeviceId();
			}else{
				return null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Unlike getDeviceID, it returns "" instead of null when the permission is missing. Above API
	 * level 28 (P) it returns "" without asking the system at all. Exceptions from the telephony
	 * call are not caught here.
	 */
	public static String deviceID(Context mContext) {
		String deviceID = "";
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
			return deviceID;
		}
		//校验读取设备硬件标识符权限
		if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
			TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			deviceID = tel.getDeviceId();
			return deviceID;
		}
		return deviceID;
	}


	/**
	 * Builds an identifier from two parts joined by "-". The first part is the Android ID; the
	 * second is the OAID above API 28, or a stored or IMEI-style device id at API 28 and below.
	 * Either side may be blank, giving e.g. "abc-" or "-xyz". Only when both are blank does it
	 * fall back to "diy" + current millis + a random three-digit number; for example, millis 5000
	 * and random 457 give "diy5000457".
	 */
	public static String creatUUID(Context mContext) {
		String androidId = getAndroidID(mContext);
		String imeiCode = getDeviceID(mContext);
		String oaidCode = CyvaTixChannelApplication.getOaid();
		// nextInt(900) yields 0 to 899, so adding 100 gives 100 to 999, always three digits.
		int lastData = new Random().nextInt(900) + 100;
		long time = new Date().getTime();
		LogUtil.e("SDK_VERSION=====>" + Build.VERSION.SDK_INT + " VERSION_CODES:" + Build.VERSION_CODES.P);
		String deviceID = "";
		// Above API 28 the second part comes from CyvaTixChannelApplication.getOaid, and the
		// IMEI-style id read above plays no part in this branch.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
			LogUtil.d("CyvaTixChannelApplication --> getOaid:"+ CyvaTixChannelApplication.getOaid());
			if (!TextUtils.isEmpty(CyvaTixChannelApplication.getOaid()) && !TextUtils.isEmpty(androidId)) {
				LogUtil.e("androidId + \"-\" + oaid");
				LogUtil.e(androidId + "-" + oaidCode);
				return androidId + "-" + oaidCode;
			} else if (!TextUtils.isEmpty(androidId)) {
				LogUtil.e("androidId + \"-\"");
				LogUtil.e(androidId + "-");
				return androidId + "-";
			} else if (!TextUtils.isEmpty(oaidCode)) {
				LogUtil.e("return \"-\" + oaid;");
				LogUtil.e("-" + oaidCode);
				return "-" + oaidCode;
			} else {
				LogUtil.e("\"diy\" + time + lastData");
				LogUtil.e("diy" + time + lastData);
				return "diy" + time + lastData;
			}
		}else{
			// At API 28 and below, a value saved under "imeiCode" in the "common" SPUtil store
			// takes precedence, and the freshly read device id is used only when nothing is
			// stored. Nothing is written back to that store here.
			SPUtil spUtil = new SPUtil(mContext, "common");
			   deviceID = spUtil.getString("imeiCode", "");
			if (TextUtils.isEmpty(deviceID) && !TextUtils.isEmpty(imeiCode)) {
				deviceID = imeiCode;
			}
			if (!TextUtils.isEmpty(deviceID) && !TextUtils.isEmpty(androidId)) {
				LogUtil.e("androidId + \"-\" + imeiCode");
				LogUtil.e(androidId + "-" + deviceID);
				return androidId + "-" + deviceID;
			} else if (!TextUtils.isEmpty(androidId)) {
				LogUtil.e("androidId + \"-\"");
				LogUtil.e(androidId + "-");
				return androidId + "-";
			} else if (!TextUtils.isEmpty(deviceID)) {
				LogUtil.e("\"-\" + imeiCode");
				LogUtil.e("-" + deviceID);
				return "-" + deviceID;
			} else {
				LogUtil.e("\"diy\" + time + lastData");
				LogUtil.e("diy" + time + lastData);
				return "diy" + time + lastData;
			}
		}
	}


	/**
	 * Removes only the first entry whose getU value equals userName, using TextUtils.equals, so
	 * two nulls also match. When nothing matches, tmp ends equal to the list size, which skips
	 * both the removal and the preferences write. Example: list [a,b,c] with userName b gives tmp
	 * 1, so b is removed and [a,c] is saved.
	 */
	public static void delete_loginList(Context ctx, ArrayList<LoginInfo> loginList,
										String userName) {
		if (loginList == null || loginList.size() == 0) {
			return;
		}
		int tmp = 0;
		for (LoginInfo lg : loginList) {
			if (TextUtils.equals(lg.getU(), userName))
				break;
			tmp++;
		}
		if (tmp != loginList.size()) {
			loginList.remove(tmp);
			setLoginListToSharePreferences(ctx, loginList);
		}
	}

	/**
	 * Moves or appends userName to the end of the list, so the last entry is the most recently
	 * used, then persists the whole list on every path. Unlike delete_loginList, it compares with
	 * getU().equals and needs a non-null list.
	 */
	public static void update_loginList(Context ctx, ArrayList<LoginInfo> loginList,
										String userName, String passWord) {
		if (loginList.size() <= 0) {
			loginList.add(new LoginInfo(userName, passWord));
		} else {
			int tmp = 0;
			for (LoginInfo lg : loginList) {
				if (lg.getU().equals(userName))
					break;
				tmp++;
			}
			// No match leaves tmp at the list size; when that size is 6 or more, the entry at
			// index 0 is dropped before appending. Example: 6 entries plus a new user means index
			// 0 is removed and the new user is added at the end, leaving 6 entries.
			if (tmp >= loginList.size()) {
				if (tmp >= 6) {
					loginList.remove(0);// 把第一个移除
				}
				loginList.add(new LoginInfo(userName, passWord));// 没找到则直接把当前用户添加到liest最后
			} else {
				loginList.remove(tmp);// 找到了则移除该用户
				loginList.add(new LoginInfo(userName, passWord));// 并把该用户添加到最后,用来在ui显示
			}
		}
		setLoginListToSharePreferences(ctx, loginList);
	}


	/**
	 * 功能： Preferences中获取登录过的用户列表
	 */
	public static ArrayList<LoginInfo> getLoginListFromSharePreferences(Context ctx) {
		// Entries are split on ",", and each entry is split on its first ":" only, so the second
		// field may contain colons but the first may not. Example: "u1:p1,u2:a:b" gives (u1,p1)
		// and (u2,a:b). An entry without ":" throws an index exception, which is caught, and the
		// entries parsed before it are kept. Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences settings = ctx.getSharedPreferences(
				Constants.SDK_LOGIN_PRES_FILE, 0);
		ArrayList<LoginInfo> lgList = new ArrayList<LoginInfo>();
		try {
			String sHistoryUsers = settings.getString(
					Constants.QIQU_LOGIN_INFO_LIST, "");
			if (!TextUtils.isEmpty(sHistoryUsers)) {
				String[] userInfoLists = sHistoryUsers.split(",");
				for (String userInfoList : userInfoLists) {
					String[] userInfo = userInfoList.split(":", 2);
					String u = userInfo[0];
					String p = userInfo[1];
					lgList.add(new LoginInfo(u, p));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lgList;
	}


	/**
	 * 功能： 保存登录过的用户信息到Preferences中
	 */
	public static void setLoginListToSharePreferences(Context ctx,
													  ArrayList<LoginInfo> lgList) {
		SharedPreferences settings = ctx.getSharedPreferences(
				Constants.SDK_LOGIN_PRES_FILE, 0);
		SharedPreferences.Editor editor = settings.edit();
		// Writes each entry as getU:getP and joins the entries with ",", the format
		// getLoginListFromSharePreferences parses; a "," inside any field would split that entry
		// when read back.
		StringBuilder userList_sb = new StringBuilder();
		try {
			for (LoginInfo lg : lgList) {
				userList_sb.append(lg.getU()).append(":").append(lg.getP())
						.append(",");
			}
			// Drops the trailing comma, so [(a,1),(b,2)] goes from "a:1,b:2," to "a:1,b:2". An
			// empty list leaves an empty builder, and that empty string is stored.
			if (userList_sb.length() > 1) {
				userList_sb.deleteCharAt(userList_sb.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.putString(Constants.QIQU_LOGIN_INFO_LIST,
				userList_sb.toString());
		// commit writes synchronously, blocking the calling thread until the write finishes.
		editor.commit();
	}


	/**
	 * Reads the whole asset as text, joining lines with no separator, so line breaks are lost:
	 * "a\nb" becomes "ab". Returns null if the asset cannot be opened or read.
	 */
	public static String getAssetConfigs(Context context, String fileName) {
		String configs = null;
		InputStreamReader stream = null;
		BufferedReader buffer = null;
		try {
			stream = new InputStreamReader(context.getAssets().open(fileName));
			buffer = new BufferedReader(stream);
			StringBuilder result = new StringBuilder();
			String line;
			while ((line = buffer.readLine()) != null) {
				result.append(line);
			}
			configs = result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return configs;
	}


	/**
	 * 获取asset中的properties参数
	 */
	public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
		// Returns null for a null or empty name and for any failure while opening or loading;
		// otherwise it returns a map whose keys and values are trimmed.
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		Map<String, String> assetMap = null;
		Properties properties = null;
		try {
			properties = new Properties();
			// try-with-resources closes the asset stream even when load throws.
			try (InputStream stream = context.getAssets().open(fileName)) {
				properties.load(stream);
			}
			assetMap = new HashMap<String, String>();
			String key;
			String value;
			for (Map.Entry<Object, Object> entry : properties.entrySet()) {
				key = entry.getKey().toString().trim();
				value = entry.getValue().toString().trim();
				// Distinct Properties keys can collide after trimming, such as "a" and an escaped
				// "a "; the first one the Properties iteration visits wins, so the result depends
				// on hash order.
				if (assetMap.containsKey(key)) {
					continue;
				}
				assetMap.put(key, value);
			}
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		return assetMap;
	}


	/**
	 * Looks up meta-data from this app's own manifest and returns the value through toString, so
	 * integer or boolean entries come back as strings, e.g. 42 becomes "42". Returns null when
	 * there is no metadata bundle, the key is absent, or the package lookup fails.
	 */
	public static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData == null) {
				return null;
			}
			if (appInfo.metaData.containsKey(name)) {
				return appInfo.metaData.get(name).toString();
			} else {
				return null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Stores string settings in Constants.SDK_PRES_FILE; getStringKeyForValue reads them back,
	 * with "" as the default for a missing key.
	 */
	public static void setSharePreferences(Context ctx, String key, String value) {
		SharedPreferences settings = ctx.getSharedPreferences(Constants.SDK_PRES_FILE, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}


	public static String getStringKeyForValue(final Context context, final String keyName) {
		SharedPreferences settings = context.getSharedPreferences(Constants.SDK_PRES_FILE, 0);
		return settings.getString(keyName, "");
	}


	/**
	 * Resolves a resource by name and type in the activity's own package at runtime; getIdentifier
	 * returns 0 when nothing matches.
	 */
	public static int getResourceId(final Activity activity, final String name,
									final String type) {
		final String packageName = activity.getPackageName();
		final Resources resources = activity.getResources();
		return resources.getIdentifier(name, type, packageName);
	}


	/**
	 * Returns commit's result, which is true when the write reached storage.
	 */
	public static boolean putBoolean(final Context context, final String key, final boolean value) {
		final SharedPreferences sp = context.getSharedPreferences(Constants.SDK_PRES_FILE,
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor e = sp.edit();
		e.putBoolean(key, value);
		return e.commit();
	}


	public static boolean getBoolean(final Context context, final String key) {
		return getBoolean(context, key, false);
	}


	/**
	 * Reads from the same SDK_PRES_FILE that putBoolean writes; the two-argument overload defaults
	 * to false.
	 */
	public static boolean getBoolean(final Context context, final String key, final boolean defValue) {
		final SharedPreferences sp = context.getSharedPreferences(Constants.SDK_PRES_FILE,
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}


	/**
	 * Returns true when the device reports no default light sensor. hasLightSensorManager gives
	 * the opposite answer but maps exceptions to false, whereas here they propagate.
	 */
	public static Boolean notHasLightSensorManager(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		if (sensor == null) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Queries launcher activities and logs the label, package and activity name of each one
	 * through LogUtil.e; it returns nothing.
	 */
	public static void list(Activity activity) {
		ArrayList<String> list = new ArrayList<String>();
		list.clear();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> packages = activity.getPackageManager().queryIntentActivities(mainIntent, 0);
		String appName = "";
		for (int i = 0; i < packages.size(); i++) {
			ResolveInfo resolveInfo = packages.get(i);
			appName = resolveInfo.loadLabel(activity.getPackageManager()).toString();
			String packageName = resolveInfo.activityInfo.packageName;
			String activityName = resolveInfo.activityInfo.name;
			list.add("appLabel:" + appName + " ||  packagename:" + packageName + " ||  appname:" + activityName);
			LogUtil.e("list:"+appName+","+packageName+","+activityName);
		}
	}


	/**
	 * Returns true when any one of three signals fails: no activity handles ACTION_DIAL for a tel:
	 * URI, there is no light sensor, or /proc/cpuinfo mentions intel or amd. The checks
	 * short-circuit left to right. Example: a device with a dialer and a sensor but "intel" in
	 * cpuinfo gives true.
	 */
	public static boolean isEmulator(Context context){
		Intent intent = new Intent();
		intent.setData(Uri.parse("tel:"+"123456"));
		intent.setAction(Intent.ACTION_DIAL);//跳转界面
		ComponentName componentName = intent.resolveActivity(context.getPackageManager());
		boolean canResolveIntent=componentName != null ? true : false;
		// The logged values are the negated signals, so "true" in a log line means that signal
		// points toward an emulator.
		LogUtil.e("hasLightSensorManager:"+!hasLightSensorManager(context));
		LogUtil.e("canResolveIntent:"+!canResolveIntent);
		LogUtil.e("checkIfIsPhoneCpu:" + !checkIfIsPhoneCpu());
		LogUtil.e("checkIfIsPhoneCpu:" + !canResolveIntent + !hasLightSensorManager(context) + !checkIfIsPhoneCpu());

		return !canResolveIntent || !hasLightSensorManager(context) || !checkIfIsPhoneCpu();
	}


	/**
	 * readCpuInfo lowercases its output, so matching lowercase "intel" and "amd" is in effect
	 * case-insensitive. A failed read matches neither and so counts as a phone CPU.
	 */
	private static boolean checkIfIsPhoneCpu(){
		String str = readCpuInfo();
		if (str.contains("intel") || str.contains("amd")) {
			return false;
		}else{
			return true;
		}
	}


	/**
	 * Runs cat on /proc/cpuinfo, concatenates all lines without separators, then lowercases the
	 * result. Any exception leaves the result empty.
	 */
	private static String readCpuInfo() {
		String result="";
		try {
			String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
			ProcessBuilder cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			StringBuffer sb = new StringBuffer();
			String str;
			BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			while ((str = br.readLine()) != null) {
				sb.append(str);
			}
			br.close();
			result = sb.toString();
			result=result.toLowerCase();
		} catch (Exception ex) {
			// 读取失败时返回空字符串
		}
		return result;
	}


	/**
	 * Makes the same sensor query as notHasLightSensorManager, inverted, and maps any exception,
	 * such as from a null SensorManager, to false.
	 */
	private static boolean hasLightSensorManager(Context context) {
		try {
			SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_LIGHT);
			if (sensor == null) {
				return false;
			} else {
				return true;
			}
		} catch (Exception exception) {
			return false;
		}
	}

}
