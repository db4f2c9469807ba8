/*
 * Wraps android.util.Log with two switches and a caller locator. Every public overload funnels
 * into logI, logD, logV or logE with a per-call flag. The message-only overloads pass true and
 * always log under TAG, the tag-taking overloads pass false and log only after setProLog(true),
 * and the 4CP variants follow cpDebug. When a message is printed, getFunctionName prefixes it with
 * the user label and with the thread name, file, line and method of the code that called LogUtil.
 */
package com.midevio.master.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "demo libMaster";
    /**
     * Global override: when true, every overload logs regardless of its per-call flag.
     */
    private static boolean isProLogFlag = false;
    /**
     * Starts true, so the 4CP methods print until setCPLogDebug(false) is called.
     */
    private static boolean cpDebug = true;
    private static final int logLevel = 2;

    public static void setProLog(boolean pro) {
        isProLogFlag = pro;
    }

    public static void setCPLogDebug(boolean debug) {
        cpDebug = debug;
    }

    public static void i(String msg) {
        logI(true, UserName.DEFAULT, TAG, msg);
    }

    public static void i(String tag, String msg) {
        logI(false, UserName.DEFAULT, tag, msg);
    }

    public static void i(String user, String tag, String msg) {
        logI(false, user, tag, msg);
    }

    public static void d(String msg) {
        logD(true, UserName.DEFAULT, TAG, msg);
    }

    public static void d(String tag, String msg) {
        logD(false, UserName.DEFAULT, tag, msg);
    }

    public static void d(String user, String tag, String msg) {
        logD(false, user, tag, msg);
    }

    public static void v(String msg) {
        logV(true, UserName.DEFAULT, TAG, msg);
    }

    public static void v(String tag, String msg) {
        logV(false, UserName.DEFAULT, tag, msg);
    }

    public static void v(String user, String tag, String msg) {
        logV(false, user, tag, msg);
    }

    public static void e(String msg) {
        logE(true, UserName.DEFAULT, TAG, msg);
    }

    public static void e(String tag, String msg) {
        logE(false, UserName.DEFAULT, tag, msg);
    }

    public static void e(String user, String tag, String msg) {
        logE(false, user, tag, msg);
    }

    //仅供CP看的log
    public static void i4CP(String msg) {
        logI(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    public static void d4CP(String msg) {
        logD(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    public static void v4CP(String msg) {
        logV(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    public static void e4CP(String msg) {
        logE(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    /**
     * The four log helpers differ only in the Log level; when getFunctionName returns null, they
     * print the bare message.
     */
    private static void logI(boolean prolog, String user, String tag, String msg) {
        if (isProLogFlag || prolog) {
            String name = getFunctionName(user);
            if (name != null) {
                Log.i(tag, name + " - " + msg);
            } else {
                Log.i(tag, msg.toString());
            }
        }
    }

    private static void logD(boolean prolog, String user, String tag, String msg) {
        if (isProLogFlag || prolog) {
            String name = getFunctionName(user);
            if (name != null) {
                Log.d(tag, name + " - " + msg);
            } else {
                Log.d(tag, msg.toString());
            }
        }
    }

    private static void logV(boolean prolog, String user, String tag, String msg) {
        if (isProLogFlag || prolog) {
            String name = getFunctionName(user);
            if (name != null) {
                Log.v(tag, name + " - " + msg);
            } else {
                Log.v(tag, msg.toString());
            }
        }
    }

    private static void logE(boolean prolog, String user, String tag, String msg) {
        if (isProLogFlag || prolog) {
            String name = getFunctionName(user);
            if (name != null) {
                Log.e(tag, name + " - " + msg);
            } else {
                Log.e(tag, msg.toString());
            }
        }
    }

    // Describes the first stack frame outside Thread and LogUtil
    private static String getFunctionName(String user) {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(LogUtil.class.getName())) {
                continue;
            }
            return "@@" + user + "@@" + "[ " + Thread.currentThread().getName() + ": "
                    + st.getFileName() + ":" + st.getLineNumber() + " " + st.getMethodName() + " ]";
        }

        return null;
    }

    /**
     * Holds labels that are passed as the user argument and placed between the @@ markers; DEFAULT
     * is the label every overload without a user argument uses.
     */
    public class UserName {
        public static final String DEFAULT = "default";
        public static final String TONY = "Alex";
    }
}
