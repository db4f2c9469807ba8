/*
 * Reports whether the build fingerprint marks the device as an emulator.
 */
package com.ld.sdk.account.api;

import android.os.Build;

/**
 * 设备信息。
 */
public class DeviceInfo {

    /**
     * 是否运行在模拟器（电脑端）上。
     */
    public static boolean isLdPlayer() {
        return Build.FINGERPRINT != null && Build.FINGERPRINT.startsWith("generic");
    }
}
