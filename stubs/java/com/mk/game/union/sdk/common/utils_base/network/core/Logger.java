package com.mk.game.union.sdk.common.utils_base.network.core;

import android.util.Log;

/**
 * Stand-in of the relocated HTTP library (not the library itself): the library's switchable log.
 */
public final class Logger {
    private static boolean sDebug;
    private static String sTag = "NoHttp";

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    static void d(String msg) {
        if (sDebug) {
            Log.d(sTag, msg);
        }
    }
}
