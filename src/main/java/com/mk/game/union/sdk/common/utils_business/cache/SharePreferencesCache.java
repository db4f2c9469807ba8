/*
 * Keeps boolean flags in one app-private preferences file through static methods; one instance's
 * init must run before any get or put, since they read the static preferences it sets.
 */
package com.mk.game.union.sdk.common.utils_business.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存，init 后可用
 */
public class SharePreferencesCache {
    private static final String NAME = "mk_union_sdk_cache";
    private static SharedPreferences sPreferences;
    private final Context mContext;

    public SharePreferencesCache(Context context) {
        mContext = context;
    }

    public void init() {
        sPreferences = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A key never written reads false.
        return sPreferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
