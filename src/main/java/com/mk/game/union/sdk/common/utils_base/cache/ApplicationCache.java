/*
 * Keeps one Application reference in a lazily created singleton so code without a Context can
 * reach the application context.
 */
package com.mk.game.union.sdk.common.utils_base.cache;

import android.app.Application;
import android.content.Context;

/**
 * 保存 Application，供没有 Context 的地方使用
 */
public class ApplicationCache {
    private static volatile ApplicationCache INSTANCE;
    private Application mApplication;

    /**
     * Each call replaces the stored Application even when the instance already exists, so the
     * latest call wins.
     */
    public static ApplicationCache init(Application application) {
        if (INSTANCE == null) {
            synchronized (ApplicationCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApplicationCache();
                }
            }
        }
        INSTANCE.mApplication = application;
        return INSTANCE;
    }

    /**
     * Returns null until init has been called once.
     */
    public static ApplicationCache getInstance() {
        return INSTANCE;
    }

    /**
     * Fails with a NullPointerException if init has not stored an Application.
     */
    public Context getApplicationContext() {
        return mApplication.getApplicationContext();
    }
}
