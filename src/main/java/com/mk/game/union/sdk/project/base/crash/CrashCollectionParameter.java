/*
 * Constant string keys, one per collected value: channel, app mode, version name and code, device
 * id, network type, system version, resolution and crash time. All but crash time pair with a
 * value BaseConfig gathers.
 */
package com.mk.game.union.sdk.project.base.crash;

public class CrashCollectionParameter {
	public static final String APP_CHANNEL = "appChannel";

	public static final String APP_MODE = "appMode";

	public static final String VERSION_NAME = "versionName";

	public static final String VERSION_CODE = "versionCode";

	public static final String DEVICE_ID = "deviceID";

	public static final String NET_TYPE = "netType";

	public static final String SYSTEM_VERSION = "systemVersion";

	public static final String DEVICE_RESOLUTION = "deviceResolution";

	public static final String CRASH_TIME = "crashTime";
}
