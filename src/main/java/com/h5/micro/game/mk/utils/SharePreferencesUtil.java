/*
 * Keeps one private SharedPreferences file for the game layer in a static field; init must run
 * before any get or put, otherwise they throw NullPointerException.
 */
package com.h5.micro.game.mk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 游戏层的本地存储，由 H5MirApplication 初始化
 */
public class SharePreferencesUtil {

    private static final String NAME = "mir_mk_preferences";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, while the in-memory value is visible at once.
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
