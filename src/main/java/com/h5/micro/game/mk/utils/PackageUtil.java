/*
 * Detects one emulator by whether its launcher package is present on the device.
 */
package com.h5.micro.game.mk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PackageUtil {
    /**
     * yeshen 模拟器包名
     */
    private static final String YESHEN_SIMULATOR = "com.vphone.launcher";

    /**
     * 判断是否为夜神模拟器
     */
    public static boolean isYeShenSimulator(Context context) {
        return isAppInstalled(context, YESHEN_SIMULATOR);
    }

    /**
     * 判断app是否安装
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        final PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null for a package that is missing or has no launcher
        // activity, so such apps count as not installed.
        Intent intent = packageManager.getLaunchIntentForPackage(pkg);
        return intent != null;
    }
}
