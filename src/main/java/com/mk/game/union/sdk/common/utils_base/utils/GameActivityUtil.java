/*
 * Holds the current game Activity in a lazily created singleton so other code can reach it.
 */
package com.mk.game.union.sdk.common.utils_base.utils;

import android.app.Activity;

/**
 * 保存当前的游戏 Activity
 */
public class GameActivityUtil {
    private static volatile GameActivityUtil INSTANCE;
    /**
     * Not volatile or synchronized; null until setGameActivity is called, and it keeps whatever
     * Activity was last set.
     */
    private Activity mGameActivity;

    public static GameActivityUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (GameActivityUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GameActivityUtil();
                }
            }
        }
        return INSTANCE;
    }

    public void setGameActivity(Activity activity) {
        mGameActivity = activity;
    }

    public Activity getGameActivity() {
        return mGameActivity;
    }
}
