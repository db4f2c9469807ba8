/*
 * Wraps one private SharedPreferences file used by the SDK for flags, ids and the access token.
 * One instance is cached per application context and rebuilt if a different context comes in.
 * Getters fall back to given defaults, "" for strings and 0 for longs, and each put writes to disk
 * with commit() before returning.
 */
package com.midevio.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储 (一个私有的 SharedPreferences 文件)
 */
public class AppPreference {
    private static final String FILE_NAME = "js_master_preference";
    /**
     * Cached instance; read by instance() without locking.
     */
    private static AppPreference appPreference;
    private final Context context;
    private final SharedPreferences preferences;

    private AppPreference(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app's own process.
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreference getInstance(Context context) {
        // Uses the application context when there is one, so the cached instance does not hold an
        // Activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different context replaces the cache, so callers of instance() then get the new
        // object.
        if (appPreference == null || appPreference.context != app) {
            appPreference = new AppPreference(app);
        }
        return appPreference;
    }

    /**
     * Call early so instance() returns non-null later.
     */
    public static void initSharePreference(Context context) {
        getInstance(context);
    }

    /**
     * 已初始化的实例, 在 initSharePreference 或 getInstance 之前为 null
     */
    public static AppPreference instance() {
        return appPreference;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit() writes synchronously on the calling thread; its success result is ignored.
        preferences.edit().putBoolean(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * 设备激活上报成功前为 true
     */
    public boolean isNeedActivation() {
        // The "activated" flag is false until something stores true, so a fresh install returns
        // true.
        return !getBoolean("activated", false);
    }

    public String getPlatformId() {
        return getString("platform_id", "");
    }

    public void setPlatformId(String platformId) {
        putString("platform_id", platformId);
    }

    public void setUserName(String userName) {
        putString("user_name", userName);
    }

    public String getAccessToken() {
        return getString("access_token", "");
    }

    public void setAccessToken(String accessToken) {
        putString("access_token", accessToken);
    }

    public long getLoginSystemTime() {
        return preferences.getLong("login_system_time", 0);
    }

    public long getTokenExpiresIn() {
        return preferences.getLong("token_expires_in", 0);
    }

    public long getRefreshTokenExpiresIn() {
        // Key spelled "reflash_token_expires_in"; any writer must use that exact key.
        return preferences.getLong("reflash_token_expires_in", 0);
    }
}
