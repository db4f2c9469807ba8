/*
 * Debounces clicks per key, keeping the last accepted click time of each key in one shared map.
 */
package com.h5.micro.game.mk.utils;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 防止重复点击：同一个 key 在间隔内的第二次调用视为快速重复
 */
public class ButtonUtil {

    private static final long INTERVAL = 1000;

    /**
     * 无参调用与各个 viewId 各自计时（这个 key 不是合法的 view id）
     */
    private static final int KEY_ANY = Integer.MIN_VALUE;

    private static final SparseArray<Long> sLastClickTimes = new SparseArray<>();

    public static boolean isFastDoubleClick() {
        return isFast(KEY_ANY);
    }

    public static boolean isFastDoubleClick(int viewId) {
        return isFast(viewId);
    }

    private static synchronized boolean isFast(int key) {
        long now = SystemClock.elapsedRealtime();
        Long last = sLastClickTimes.get(key);
        // A hit inside the 1000 ms window returns true without storing the new time, so the window
        // counts from the last accepted click: clicks at 0, 600 and 1100 ms give false, true,
        // false.
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        sLastClickTimes.put(key, now);
        return false;
    }
}
