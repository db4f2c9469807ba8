/*
 * Singleton whose onEvent hands each event name straight to CacheManager.recordEvent with the
 * given context; nothing is buffered here.
 */
package com.ld.sdk.statistics;

import android.content.Context;

import com.ld.sdk.cache.CacheManager;

/**
 * 统计事件，记在 CacheManager 的本地记录里。
 */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String event) {
        CacheManager.getInstance().recordEvent(context, event);
    }
}
