/*
 * Sends the SDK's destroy action as a broadcast limited to the calling app's own package.
 */
package com.midevio.master.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * SDK 广播
 */
public class BroadCastUtils {
    public static final String ACTION_DESTROY = "com.midevio.master.action.DESTROY";

    /**
     * 在本应用内发出 SDK 销毁的广播
     */
    public static void destroyBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_DESTROY);
        // Setting the package keeps the broadcast inside this app, so receivers in other apps
        // never get it.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }
}
