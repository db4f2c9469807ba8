/*
 * Static access to the private SharedPreferences file ld_sdk_preference; only booleans can be read
 * back here, while put stores any value.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地设置（协议同意状态等）。
 */
public class PreferenceUtil {
    private static final String NAME = "ld_sdk_preference";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return prefs(context).getBoolean(key, false);
    }

    /** 布尔值按布尔保存，其他值按文字保存。 */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Non-boolean values are stored as text, so null becomes "null" and numbers lose their
            // type.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
