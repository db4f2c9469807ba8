/*
 * Returns true at the first null or empty argument, and false when all have text or none are
 * passed.
 */
package com.mk.game.union.sdk.common.utils_base.utils;

import android.text.TextUtils;

public class StringUtil {

    /**
     * 任意一个为 null 或空串时返回 true
     */
    public static boolean isAnyEmpty(String... strings) {
        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }
}
