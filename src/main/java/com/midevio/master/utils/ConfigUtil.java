/*
 * Reads settings from the sdk.properties asset. Every call opens and parses the file again;
 * nothing is cached. loadConfig checks a list of required keys and reports an error code. The
 * single-key getters return the trimmed value, or "" when the file or the key is missing.
 */
package com.midevio.master.utils;

import android.content.Context;

import com.midevio.master.entity.JSMasterSDKConfigInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取 assets 下的 sdk.properties
 */
public class ConfigUtil {
    private static final String CONFIG_FILE = "sdk.properties";

    /**
     * 读出 keys 中的每个键; 缺少文件时 errorCode 为 -1, 缺少某个键时为 -2
     */
    public static JSMasterSDKConfigInfo loadConfig(Context context, String[] keys) {
        Map<String, String> map = new HashMap<String, String>();
        Properties properties = load(context);
        if (properties == null) {
            return new JSMasterSDKConfigInfo(-1, map);
        }
        for (String key : keys) {
            String value = properties.getProperty(key);
            // Stops at the first missing key; the returned map keeps the keys read before it, so
            // callers should check errorCode before using it.
            if (value == null) {
                LogUtil.e("sdk.properties 缺少 " + key);
                return new JSMasterSDKConfigInfo(-2, map);
            }
            // Values are trimmed, so "GAME_ID= 123 " is stored as "123".
            map.put(key, value.trim());
        }
        return new JSMasterSDKConfigInfo(0, map);
    }

    public static String getAppgameAppId(Context context) {
        return getSdkProperty(context, "GAME_ID");
    }

    public static String getChannelId(Context context) {
        return getSdkProperty(context, "channel");
    }

    public static String getSubChannel(Context context) {
        // Key name is "sunChannel" as written, matching the property name in the file.
        return getSdkProperty(context, "sunChannel");
    }

    /**
     * 联运包 (isCombine=true) 的登录要到服务器校验
     */
    public static boolean isCombine(Context context) {
        // Exact, case-sensitive match after trimming: "True" or "1" count as false.
        return "true".equals(getSdkProperty(context, "isCombine"));
    }

    /**
     * sdk.properties 中 key 的值, 没有时为空串
     */
    public static String getSdkProperty(Context context, String key) {
        Properties properties = load(context);
        return properties == null ? "" : properties.getProperty(key, "").trim();
    }

    /**
     * Returns null on any failure, whether opening, parsing or closing the stream; callers treat
     * null as "no file".
     */
    private static Properties load(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            try {
                Properties properties = new Properties();
                properties.load(in);
                return properties;
            } finally {
                // The inner finally closes the stream even when parsing throws; that exception
                // then reaches the outer catch.
                in.close();
            }
        } catch (Exception e) {
            LogUtil.e("读取 " + CONFIG_FILE + " 失败:" + e);
            return null;
        }
    }
}
