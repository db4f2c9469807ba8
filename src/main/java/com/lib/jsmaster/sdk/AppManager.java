/*
 * Singleton holding a stack of activities; add pushes onto the top, and the stack keeps a strong
 * reference to each one added.
 */
package com.lib.jsmaster.sdk;

import android.app.Activity;

import java.util.Stack;

/**
 * 记录打开过的 PayBaseActivity 页面。
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activities = new Stack<Activity>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }
}
