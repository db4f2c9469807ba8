package com.h5.micro.game.mk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.h5.micro.game.mk.service.H5GameService;
import com.h5.micro.game.mk.webview.H5GameWebView;
import com.lib.jsmaster.sdk.JSMasterSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the app tests and the start run: the system's part in binding the game service, the game page, looper runs, the exit trap. */
public final class AppTests {

    /**
     * Robolectric only records bindService; like the system for an in-process service, create H5GameService and
     * hand its binder to whoever binds it. Call before starting H5MirMainActivity.
     */
    public static void provideGameService() {
        Application app = RuntimeEnvironment.getApplication();
        H5GameService service = Robolectric.setupService(H5GameService.class);
        // The binder comes from the service's onBind(null). Every later bind to this component
        // receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, H5GameService.class), service.onBind(null));
    }

    /**
     * After H5MirMainActivity is created: points the channel SDK at it (a process starts its main activity once, while
     * a later test finds the SDK singletons holding an earlier test's) and agrees to the com.ld.sdk consent that the
     * channel's first init asks.
     */
    public static void mainStarted(Activity main) {
        // Set on every start, because the SDK singleton outlives the test that created it.
        JSMasterSDK.getInstance().mActivity = main;
        run(100);
        Dialog consent = ShadowDialog.getLatestDialog();
        // Only the consent dialog with this exact title is accepted. Any other dialog is left
        // showing.
        if (consent instanceof AlertDialog && consent.isShowing()
                && "用户协议与隐私政策".contentEquals(shadowOf((AlertDialog) consent).getTitle())) {
            ((AlertDialog) consent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            run(100);
        }
    }

    /** The game page's web view, which H5MirMainActivity adds once the SDK init succeeded; null before. */
    public static H5GameWebView webView(Activity main) {
        RelativeLayout root = main.findViewById(R.id.mir_mk_rl_root_view);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof H5GameWebView) {
                return (H5GameWebView) root.getChildAt(i);
            }
        }
        return null;
    }

    /** Runs the main looper for the given simulated time in 50 ms steps, letting background threads work. */
    public static void run(long millis) {
        // Example: run(3000) makes 60 looper steps of 50 ms, with about 300 ms of real sleep in
        // between for background threads.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
    }

    /** Runs the main looper until the condition holds, at most 10 s of real time. */
    public static void await(BooleanSupplier condition) {
        // The limit is real time, not looper time, so slow background work still gets its 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the action; returns the status if it called System.exit (which is stopped), else null. */
    public static Integer exitStatus(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // Installed only for the action; finally puts back the previous manager even when the
        // action throws.
        System.setSecurityManager(new ExitTrap());
        try {
            action.run();
            return null;
        } catch (ExitTrap.Exit e) {
            return e.status;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    private static final class ExitTrap extends SecurityManager {
        /**
         * A SecurityException thrown from checkExit leaves System.exit without ending the process
         * and reaches the caller of exitStatus.
         */
        static final class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                super("System.exit(" + status + ")");
                this.status = status;
            }
        }

        /**
         * Allows every other permission, so only exit is stopped.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            throw new Exit(status);
        }
    }

    private AppTests() {
    }
}
