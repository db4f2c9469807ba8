/*
 * Reads device and network details that are put into request parameters, such as IMEI, model, OS
 * version, screen size, carrier and network type. Lookups that can fail return "", 0 or "NONE"
 * instead of throwing, except getCarrierType, which assumes the telephony service call itself
 * succeeds.
 */
package com.midevio.master.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DevicesUtil {

    /**
     * 设备 IMEI; 没有读手机状态权限或系统不给时为空串
     */
    public static String getIMEI(Context context) {
        // Checks the permission first, so a missing grant returns "" without calling the telephony
        // service.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // The catch also turns a null TelephonyManager or a platform refusal into "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 分辨率, 如 1080*1920
     */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses current display metrics, so the order follows orientation: landscape gives e.g.
        // 1920*1080.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 运营商: 1 移动, 2 联通, 3 电信, 0 未知
     */
    public static int getCarrierType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        // A missing telephony service or operator string returns 0 before the switch.
        if (operator == null) {
            return 0;
        }
        // The SIM operator code is matched against three fixed groups. An empty string or any
        // unlisted code returns 0.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * 网络类型: WIFI, 移动网络的制式名 (如 LTE), 无网络时为 NONE
     */
    public static String buildNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Covers no connectivity service, no active network and a network that is present but not
        // connected.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Mobile networks report their subtype, e.g. "LTE". Other types, or a mobile network with
        // an empty subtype, fall through to the type name, e.g. "WIFI".
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtypeName() != null && !info.getSubtypeName().isEmpty()) {
            return info.getSubtypeName();
        }
        return info.getTypeName();
    }

    /**
     * Instance method, so it needs a DevicesUtil object. An unknown package returns "".
     */
    public String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
