package com.h5.micro.game.mk;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubs.server.JSMasterServer;

/**
 * Run by Robolectric before it creates each test's application (named in META-INF/services). It starts the JSMaster
 * server stand-in, since the application's channel init (JSMasterSDK.initApplication) loads JSMasterHttp, which reads
 * the server's address once; and it moves the clock on by a day a test, as Robolectric resets SystemClock for each
 * test while the app's static times (such as ButtonUtil's last clicks) stay, where a device's clock only goes on.
 */
public class AppTestEnvironment implements TestEnvironmentLifecyclePlugin {
    private static int sTests;

    @Override
    public void onSetupApplicationState() {
        JSMasterServer.start();
        // Robolectric resets the clock for each test, so each test advances it further than the
        // last: test 1 by one day, test 2 by two. Each test's clock is therefore later than the
        // one before.
        ShadowSystemClock.advanceBy(Duration.ofDays(++sTests));
    }
}
