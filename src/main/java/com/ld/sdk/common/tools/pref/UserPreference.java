/*
 * Singleton over the private SharedPreferences file ld_sdk_user, storing string sets by key. Reads
 * hand back a fresh HashSet, so callers can change the result before writing it back with
 * putPrefStringSet.
 */
package com.ld.sdk.common.tools.pref;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * 按账号保存的本地记录：已看过的消息、礼包和已提示过的优惠券编号等集合。
 */
public class UserPreference {
    private static final String NAME = "ld_sdk_user";
    private static final UserPreference INSTANCE = new UserPreference();

    public static UserPreference getUserPreference() {
        return INSTANCE;
    }

    /** 保存的集合（副本），没有时为 null。 */
    public Set<String> getPrefStringSet(Context context, String key) {
        Set<String> set = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getStringSet(key, null);
        return set == null ? null : new HashSet<>(set);
    }

    public void putPrefStringSet(Context context, String key, Set<String> set) {
        // apply writes to disk in the background, but the new set is visible to later reads in
        // this process at once.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putStringSet(key, set).apply();
    }
}
