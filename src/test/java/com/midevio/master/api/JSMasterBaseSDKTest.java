/*
 * Tests JSMasterBaseSDK's own duties through TestSDK, a minimal subclass: loading config keys and
 * installing the crash handler, reporting a crash, the update check and install, the permission
 * flow, and failing when offline. Every test uses a JSMasterServer and a plain Activity created in
 * setUp. setUp saves and clears the default uncaught-exception handler and tearDown restores it,
 * so a test can see whether initApplication installs CrashHandler. Background work is awaited with
 * JSMasterTasksTest.waitFor, which idles the main looper between checks. Before acting, a test
 * counts server.accepted(path), so only requests made afterwards are compared. The permission
 * tests reset JSPermissionUtil's static cursors by reflection first, because those statics keep
 * their values from earlier calls.
 */
package com.midevio.master.api;

import static com.midevio.master.http.JSMasterTasksTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import com.h5.micro.game.mk.AppTests;
import com.lib.jsmaster.sdk.SharedPreferenceUtil;
import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterUpdateCallback;
import com.midevio.master.callback.JSPermissionCallBack;
import com.midevio.master.entity.JSMasterConfig;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.pay.JSMasterCpPayInfo;
import com.midevio.master.entity.pay.JSMasterGotPayInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.midevio.master.utils.AppPreference;
import com.midevio.master.utils.CrashHandler;
import com.midevio.master.utils.JSPermissionUtil;
import com.midevio.master.widget.JSMasterUPdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubs.server.JSMasterServer;

/** The base SDK's own jobs: config loading, the crash log, the update check and the permission flow. */
@RunWith(RobolectricTestRunner.class)
public class JSMasterBaseSDKTest {
    private JSMasterServer server;
    private Activity activity;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Fixed answers for the abstract members; keys decides which sdk config keys initApplication
     * must find.
     */
    static class TestSDK extends JSMasterBaseSDK {
        final String[] keys;

        TestSDK(String... keys) {
            this.keys = keys;
        }

        @Override
        public String getChannelName() {
            // The same channel name the other tests pass by hand.
            return "lei_dian";
        }

        @Override
        public String getUsername() {
            return "";
        }

        @Override
        public String[] getConfigKeys() {
            return keys;
        }

        @Override
        public boolean hadPlatformQuitUI() {
            return false;
        }

        @Override
        public String getPlatformVersion() {
            return "1";
        }
    }

    @Before
    public void setUp() {
        server = JSMasterServer.start();
        // Kept so tearDown can put back whatever handler the application had installed.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // the application's channel init has installed the crash handler already
        Thread.setDefaultUncaughtExceptionHandler(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    @Test
    public void initApplicationLoadsSdkPropertiesAndFetchesUniqueId() throws Exception {
        // All four keys exist in the sdk properties, so loading ends with error code 0, and each
        // map entry holds its configured value, e.g. GAME_ID gives 1001.
        TestSDK sdk = new TestSDK("GAME_ID", "channel", "sunChannel", "appSecret");
        sdk.initApplication(activity, new JSMasterConfig(true, false, false));
        assertEquals(0, sdk.configInfo.getErrorCode());
        assertEquals("1001", sdk.configInfo.getSdkConfigMap().get("GAME_ID"));
        assertEquals("ld-sdk-game-secret", sdk.configInfo.getSdkConfigMap().get("appSecret"));
        assertFalse(sdk.getMasterConfig().isLandscape());
        // The crash handler is installed only when every key loaded; the missing-key test below
        // checks the opposite.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        final AppPreference preference = AppPreference.getInstance(activity);
        // The unique id is fetched in the background, so wait until JSUNIQUEID is stored and the
        // initing flag has dropped to false.
        waitFor(() -> !preference.getString("JSUNIQUEID", "").isEmpty() && !preference.getBoolean("initing", true));
    }

    @Test
    public void initApplicationStopsOnAMissingKey() throws Exception {
        final AppPreference preference = AppPreference.getInstance(activity);
        waitFor(() -> !preference.getBoolean("initing", true)); // the application's own init ends first
        // noSuchKey is not in the properties, so loading stops with a non-zero error and
        // CrashHandler is never installed.
        TestSDK sdk = new TestSDK("GAME_ID", "noSuchKey");
        sdk.initApplication(activity, new JSMasterConfig());
        assertTrue(sdk.configInfo.getErrorCode() != 0);
        assertNotSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // Default false here, so this passes whether the flag was cleared or never set; the wait
        // above already showed it is not true.
        assertFalse(preference.getBoolean("initing", false));
    }

    @Test
    public void crashIsReportedAndThenEndsTheProcess() throws Exception {
        // Baseline, so get(bugs) below is the first report this test causes.
        final int bugs = server.accepted("/sdk/bugs").size();
        CrashHandler.getInstance().init(activity, null, new TestSDK());
        // Runs the block and returns the exit status captured by AppTests.exitStatus; the assert
        // below expects status 0 once the report has been answered.
        Integer status = AppTests.exitStatus(() -> {
            CrashHandler.getInstance().uncaughtException(new Thread("worker"), new IllegalStateException("boom"));
            for (int i = 0; i < 500; i++) { // the report's answer ends the process
                // Each round advances the main looper by 20 ms and parks the thread 10 ms, so both
                // looper tasks and the request thread make progress, for up to 500 rounds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
            }
        });
        assertEquals(Integer.valueOf(0), status);
        Map<String, String> report = server.accepted("/sdk/bugs").get(bugs);
        // The content is the failure message, so a failing run shows what was reported; it must
        // name both the exception message and the thread.
        assertTrue(report.get("content"), report.get("content").contains("boom") && report.get("content").contains("worker"));
    }

    @Test
    public void updateCheckShowsDialogThatDownloadsAndInstalls() throws Exception {
        // A forced update for game 1001, which the update check then finds.
        server.putUpdate("1001", JSMasterUPdateDialog.TYPE_FORCE, 99, "new package");
        // Stays null until checkFinish runs, so the wait can tell "not answered yet" from
        // "answered false".
        final Boolean[] finished = new Boolean[1];
        new TestSDK().onCheckUpdate(activity, new JSMasterUpdateCallback() {
            @Override
            public void checkFinish(boolean hasUpdate) {
                finished[0] = hasUpdate;
            }
        });
        waitFor(() -> finished[0] != null);
        assertTrue(finished[0]);
        final JSMasterUPdateDialog dialog = (JSMasterUPdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Found by resource name, as R is not referenced here; a forced update hides the close
        // control.
        assertFalse(dialog.findViewById(activity.getResources().getIdentifier("cs_close", "id", activity.getPackageName())).isShown());

        // Clicking update starts the download; when it completes an install activity is started,
        // which the next wait detects.
        dialog.findViewById(activity.getResources().getIdentifier("bt_update", "id", activity.getPackageName())).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent install = shadow.getNextStartedActivity();
        // The install intent is typed as an APK, the progress text reads 100%, and the file path
        // is saved under updataFile.
        assertEquals("application/vnd.android.package-archive", install.getType());
        TextView percent = (TextView) dialog.findViewById(activity.getResources().getIdentifier("tv_update_probar", "id", activity.getPackageName()));
        assertEquals("100%", percent.getText().toString());
        assertEquals(install.getData().getPath(), AppPreference.getInstance(activity).getString("updataFile", ""));
    }

    @Test
    public void permissionCallbackRunsWhenNothingIsAskedAndRefusedPhoneAsksStorageOnce() throws Exception {
        // Both cursors are statics that earlier runs may have moved, so they go back to 0 before
        // the flow starts.
        for (String name : new String[]{"groupIndex", "permissionIndex"}) {
            Field cursor = JSPermissionUtil.class.getDeclaredField(name);
            cursor.setAccessible(true);
            cursor.setInt(null, 0);
        }
        JSPermissionUtil.isOpenAccredit = true;
        ShadowApplication app = shadowOf(activity.getApplication());
        // With every permission granted there is nothing to ask, so the callback runs
        // synchronously in each call below.
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        final int[] called = new int[1];
        JSPermissionCallBack callBack = () -> called[0]++;
        JSPermissionUtil.initPermission(activity, "lei_dian", callBack);
        assertEquals(1, called[0]);
        JSPermissionUtil.initPermission(activity, "lei_dian", callBack); // the groups were gone through already
        assertEquals(2, called[0]);

        // phone state refused with storage missing: storage is asked once
        app.denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        final int[] requests = new int[1];
        // Intercepts ActivityCompat.requestPermissions and counts each call; returning true means
        // the delegate handled it, so no real request is made.
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            @Override
            public boolean requestPermissions(Activity a, String[] permissions, int code) {
                requests[0]++;
                return true;
            }

            @Override
            public boolean onActivityResult(Activity a, int code, int result, Intent data) {
                return false;
            }
        });
        try {
            // Phone state is reported refused while storage is also denied; after one short idle
            // exactly one further request must follow.
            JSPermissionUtil.onRequestPermissionsResult(activity, 10288, new String[]{Manifest.permission.READ_PHONE_STATE},
                    new int[]{PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            assertEquals(1, requests[0]);
        } finally {
            // Cleared in finally, so the delegate cannot leak into later tests even if an assert
            // fails.
            ActivityCompat.setPermissionCompatDelegate(null);
        }
    }

    @Test
    public void withoutNetworkLoginAndOrderFail() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network both calls below fail with -100000 at once; no wait is needed
        // before reading errors.
        shadowOf(cm).setActiveNetworkInfo(null);
        final JSMasterErrorInfo[] errors = new JSMasterErrorInfo[2];
        new TestSDK().onGotUserInfo(activity, "lei_dian", new HashMap<String, String>(), new JSMasterCallBack<JSMasterGotUserInfo>() {
            @Override
            public void onSuccess(JSMasterGotUserInfo result) {
            }

            @Override
            public void onFailed(JSMasterErrorInfo errorInfo) {
                errors[0] = errorInfo;
            }
        });
        new TestSDK().onGotOrderInfo(activity, "lei_dian", "t", new JSMasterCpPayInfo(), null, new JSMasterCallBack<JSMasterGotPayInfo>() {
            @Override
            public void onSuccess(JSMasterGotPayInfo result) {
            }

            @Override
            public void onFailed(JSMasterErrorInfo errorInfo) {
                errors[1] = errorInfo;
            }
        });
        assertEquals(-100000, errors[0].getErrorCode());
        assertEquals(-100000, errors[1].getErrorCode());
    }

    @Test
    public void permissionFlowRequestsMissingGroupsThenRecordsRefusalAndActivates() throws Exception {
        for (String name : new String[]{"groupIndex", "permissionIndex"}) {
            Field cursor = JSPermissionUtil.class.getDeclaredField(name);
            cursor.setAccessible(true);
            cursor.setInt(null, 0);
        }
        JSPermissionUtil.isOpenAccredit = true;
        // Baseline, so the last check needs at least one new activation request.
        final int activations = server.accepted("/report/deviceActive").size();
        new TestSDK().initGameActivity(activity);
        // Lets the posted permission request run before the shadow is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // The missing groups go out as one request with code 1001 and three permissions, phone
        // state last.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[2]);

        // Only the first permission is refused; the other two are granted.
        new TestSDK().onRequestPermissionsResult(activity, 1001, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Any refusal sets the general rejection flag.
        assertEquals(true, SharedPreferenceUtil.getPreference(activity, "cs_is_permission_reject", false));
        // the refused first permission is storage, not phone state
        assertEquals(true, SharedPreferenceUtil.getPreference(activity, "mw_refuse_write_permission", false));
        assertEquals(false, SharedPreferenceUtil.getPreference(activity, "mw_refuse_read_phone_permission", false));
        // After the refusal is recorded the device is still activated: wait until activation is no
        // longer needed, then confirm the server got a new deviceActive report.
        waitFor(() -> !AppPreference.getInstance(activity).isNeedActivation());
        assertTrue(server.accepted("/report/deviceActive").size() > activations);
    }
}
