/*
 * Writes debug, info, warning and error logs under one tag, and each call first asks the union
 * cache whether logging is enabled. If reading that flag throws a runtime exception, the message
 * is dropped silently.
 */
package com.mk.game.union.sdk.common.utils_base.utils;

import android.util.Log;

import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;

import java.util.Map;

/**
 * 日志工具，仅在配置 MK_UNION_LOG 为 true 时打印
 */
public class MKULogUtil {
    private static final String TAG = "MKUnionSDK";

    public static void d(String msg) {
        if (isLog()) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isLog()) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isLog()) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isLog()) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Logs one line per entry as key = value; a null map logs nothing.
     */
    public static void logMap(Map<String, Object> map) {
        if (isLog() && map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Log.d(TAG, entry.getKey() + " = " + entry.getValue());
            }
        }
    }

    /**
     * Checked on every call, so turning the flag on or off takes effect at once.
     */
    private static boolean isLog() {
        try {
            return UnionSDKCache.getInstance().isLogEnabled();
        } catch (RuntimeException e) {
            // UnionSDKCache 尚未初始化
            return false;
        }
    }
}
