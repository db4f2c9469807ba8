/*
 * Collects app and device details into public static fields that other code reads directly. init
 * fills in the version, channel, app mode, OS release and screen size. initNetwork fills in the
 * network type and subtype, and getNetwork turns those two into one label. The values stay unset
 * until the matching init method has run with a Context, and initDisplay can be called alone to
 * refresh the screen size.
 */
package com.mk.game.union.sdk.project.base.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * 提供服务统一的公共配置
 */
public class BaseConfig {
	// appVersion 小版本
	public static String versionName;
	// 版本号
	public static int versionCode;
	// 手机设备编号 imei
	public static String deviceId = "000000000000000";
	// 系统
	public static String os;
	// 渠道
	public static String channel;
	public static String appMode;

	// 屏幕宽度
	public static int width;
	// 屏幕高度
	public static int height;
	// 屏幕分辨率
	public static String resolution;
	// 网络
	public static String networkType;
	// 子网络
	public static String networkSubtype;

	public static void init(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionName = packageInfo.versionName;
			// If the package lookup fails, versionName and versionCode keep whatever values they
			// held before.
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// swallow
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// deviceId is overwritten with an empty string on every init, so its initial value does
		// not survive a call.
		deviceId = "";
		initDisplay(context);
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A manifest with no meta-data block leaves metaData null, and both fields unset.
			if (info.metaData != null) {
				channel = info.metaData.getString("channel");
				appMode = info.metaData.getString("appMode");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		os = Build.VERSION.RELEASE;

	}

	public static void initNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// With no active network both fields become empty strings rather than null, so getNetwork
		// then returns an empty string.
		networkType = activeNetwork == null ? "" : activeNetwork.getTypeName();
		networkSubtype = activeNetwork != null ? activeNetwork.getSubtypeName() : "";
	}

	public static String getNetwork() {
		if ("MOBILE".equals(networkType)) {
			// A mobile subtype such as "LTE" is more specific, so it is preferred; when the
			// subtype is empty the plain "MOBILE" type is returned.
			return TextUtils.isEmpty(networkSubtype) ? networkType : networkSubtype;
		} else {
			return networkType;
		}
	}

	public static void initDisplay(Context context) {
		DisplayMetrics display = context.getResources().getDisplayMetrics();
		width = display.widthPixels;
		height = display.heightPixels;
		// Example: a 1080 by 2340 pixel display gives "1080*2340".
		resolution = width +"*"+height;
	}
}
