/*
 * Reads values from the application's manifest meta-data. The typed getters go through getValue,
 * which uses getMetaData; that loads the meta-data Bundle through PackageManager and keeps it in a
 * static field for the rest of the process, while getXmlTagWithKey fetches it fresh on every call.
 */
package com.mk.game.union.sdk.common.utils_base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest.xml 中的值
 *
 */
public class XmlUtil {
    /**
     * Stays null if the app declares no meta-data or the lookup fails, so getMetaData repeats the
     * PackageManager call in that case.
     */
    private static Bundle mMetaData = null;

    /**
     * Get {@link String} value from metaData.
     */
    public static String getStringValue(Context ctx, String key) {
        Object value = getValue(ctx, key);
        if (value != null) {
            // Non-string meta-data such as an integer comes back as its text, e.g. 42 gives "42".
            return value.toString();
        } else {
            return null;
        }
    }

    /**
     * Get {@link Boolean} value from metaData.
     */
    public static boolean getBooleanValue(Context ctx, String key) {
        Object value = getValue(ctx, key);
        if (value != null) {
            // parseBoolean accepts "true" in any letter case; every other value, and a missing
            // key, gives false.
            return Boolean.parseBoolean(value.toString());
        } else {
            return false;
        }
    }

    /**
     * Get {@link Integer} value from metaData.
     */
    public static int getIntValue(Context ctx, String key, int defaultValue) {
        Object value = getValue(ctx, key);
        if (value != null) {
            // A value that is not a whole number, e.g. 1.5 or plain text, makes parseInt throw
            // NumberFormatException to the caller.
            return Integer.parseInt(value.toString());
        } else {
            return defaultValue;
        }
    }

    /**
     * Get {@link Object} value from metaData.
     */
    private static Object getValue(Context ctx, String key) {
        Bundle metaData = getMetaData(ctx);
        Object value = null;
        if (metaData != null) {
            value = metaData.get(key);
        }
        return value;
    }

    /**
     * Get default metaData in android manifest.xml
     */
    public static Bundle getMetaData(Context ctx) {
        if (mMetaData != null) {
            return mMetaData;
        }
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            mMetaData = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mMetaData;
    }

    /**
     * 获取清单文件中配置的参数
     */
    public static String getXmlTagWithKey(Context ctx, String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // If the app has no meta-data, metaData is null and the resulting exception is caught
            // by the second handler, so the method returns "".
            if(appInfo.metaData.get(key)!=null){
                value = appInfo.metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){

        }

        MKULogUtil.d("getXmlTagWithKey "+value);
        return value;
    }
}
