/*
 * Exercises the SDK's game-facing entry points under Robolectric against stub account and push
 * servers: init, consent, the login page, real-name prompts, minor play-time limits, exit and push
 * dialogs, the float ball, listener routing and the download adapter. setUp starts the stubs, logs
 * out any leftover session, builds a fresh Activity and requires init to answer 0, and tearDown
 * logs out again. Asynchronous answers are awaited with waitFor, which polls while idling the main
 * looper so callbacks posted there run. Login results flow from the page's listener into the
 * shared login reference, which awaitLogin polls.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.ui.dlg.PushMsgDialog;
import com.ld.sdk.okdownload.DownloadTask;
import com.ld.sdk.okdownload.core.breakpoint.BreakpointInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.AccountServer;
import stubs.server.PushServer;

@RunWith(RobolectricTestRunner.class)
public class LdSdkMangerTest {
    /**
     * Obtained from getInstance, so every test here works on the same SDK object; setUp and
     * tearDown log out to keep one test's session from reaching the next.
     */
    private final LdSdkManger sdk = LdSdkManger.getInstance();
    private Activity activity;
    /**
     * Last answer from the login listener set by openLoginPage, held as {code, uid, sign}; it is
     * null until the listener fires, and awaitLogin polls for that.
     */
    private final AtomicReference<Object[]> login = new AtomicReference<>();

    /**
     * Polls done up to 1000 times with a 10 ms sleep between tries (about 10 s of sleeping),
     * idling the main looper after each sleep so work posted to it from other threads runs. A
     * condition that is already true returns at once; if done is still false at the end, the test
     * fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean() && i < 1000; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Sends every 200 ms until it shows: an earlier test's connection may still stand under the uid. */
    static void sendUntil(BooleanSupplier send, BooleanSupplier shown) throws InterruptedException {
        // One-element array so the lambda can count its own polls.
        int[] n = {0};
        // The trailing && false keeps send from ending the wait, so only shown can make the
        // condition true. n counts the polls that found nothing shown, and send runs when the
        // count is a multiple of 20: polls 0, 20, 40 and so on, which with the 10 ms sleeps in
        // waitFor is about every 200 ms.
        waitFor(() -> shown.getAsBoolean() || n[0]++ % 20 == 0 && send.getAsBoolean() && false);
    }

    /**
     * Clicks a button of the most recent dialog, which must be an AlertDialog or the cast throws
     * ClassCastException.
     */
    static void click(int button) {
        click((AlertDialog) ShadowDialog.getLatestDialog(), button);
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main looper, so its effects are visible when click
        // returns.
        ShadowLooper.idleMainLooper();
    }

    /** The shown alert whose message holds text, or null. */
    static AlertDialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null message into the text "null", so a dialog without a
            // message does not throw; the first match in shown order is returned.
            if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * Initialises the SDK as game 1001 with the given secret, waits for the init callback and
     * returns its code; setUp expects 0 for the stub's secret.
     */
    private int init(String secret) throws InterruptedException {
        LdInfo info = new LdInfo();
        info.gameId = "1001";
        info.appSecret = secret;
        AtomicReference<Integer> code = new AtomicReference<>();
        sdk.init(activity, info, (c, desc) -> code.set(c));
        waitFor(() -> code.get() != null);
        return code.get();
    }

    @Before
    public void setUp() throws Exception {
        AccountServer.start();
        PushServer.start();
        AccountApiImpl.getInstance().logoutPage(2); // a session left by another test class would log in by itself
        // A fresh Activity per test, from which the SDK's dialogs and pages are opened.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, init("ld-sdk-game-secret"));
    }

    @After
    public void tearDown() {
        AccountApiImpl.getInstance().logoutPage(2);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the login page through showLoginView and returns it. */
    private LoginActivity openLoginPage() {
        login.set(null);
        // The listener keeps code, uid and sign and drops timestamp and desc.
        sdk.showLoginView(activity, (code, uid, timestamp, sign, desc) -> login.set(new Object[]{code, uid, sign}));
        // showLoginView only starts an intent, so the page is built from that intent below and its
        // views are driven directly.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Logs in on the page; returns the page after its answer. */
    private LoginActivity loginOnPage(String user, String password) throws InterruptedException {
        LoginActivity page = openLoginPage();
        ((EditText) page.findViewById(id("account_et"))).setText(user);
        ((EditText) page.findViewById(id("password_et"))).setText(password);
        page.findViewById(id("login_btn")).performClick();
        // The page finishes after a wrong password as well as a right one, so the login answer is
        // read separately with awaitLogin.
        waitFor(page::isFinishing);
        return page;
    }

    private Object[] awaitLogin() throws InterruptedException {
        waitFor(() -> login.get() != null);
        return login.get();
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void consentRefusedThenGiven() {
        List<Boolean> answers = new ArrayList<>();
        // A null second argument is passed; answers collects each boolean the callback reports, in
        // call order.
        sdk.checkUserEmpower(activity, null, answers::add);
        click(AlertDialog.BUTTON_NEGATIVE);
        sdk.checkUserEmpower(activity, null, answers::add);
        click(AlertDialog.BUTTON_POSITIVE);
        Dialog asked = ShadowDialog.getLatestDialog();
        sdk.checkUserEmpower(activity, null, answers::add);  // kept: no new dialog
        assertEquals(asked, ShadowDialog.getLatestDialog());
        // Refusing reports false; after consent, a later call reports true again without showing a
        // dialog.
        assertEquals("[false, true, true]", answers.toString());
    }

    @Test
    public void initReportsZeroAndAWrongSecretFails() throws Exception {
        // A wrong secret answers 2000, and a later init with the right secret still answers 0.
        assertEquals(2000, init("wrong"));
        assertEquals(0, init("ld-sdk-game-secret"));
    }

    @Test
    public void loginPageWrongPasswordRightPasswordAndLeaving() throws Exception {
        loginOnPage("ldtest01", "nope");
        // A wrong password reports code 1 to the game.
        assertEquals(1, awaitLogin()[0]);

        loginOnPage("ldtest01", "pass1234");
        Object[] ok = awaitLogin();
        assertEquals(0, ok[0]);
        // The stub account ldtest01 logs in as uid 100001 with a signature and an authenticated
        // user.
        assertEquals("100001", ok[1]);
        assertNotNull(ok[2]);
        assertTrue(sdk.getUserInfo().isAuthenticated);

        AccountApiImpl.getInstance().logoutPage(2);
        ShadowLooper.idleMainLooper();
        LoginActivity page = openLoginPage();
        // Leaving the page with back while logged out finishes it and reports code 2.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(2, login.get()[0]);
    }

    @Test
    public void unverifiedAccountIsAskedToVerify() throws Exception {
        loginOnPage("ldtest02", "pass5678");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id("verify_name")) != null);
        assertNull(login.get());  // the game hears of the login once the question is answered
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the verify dialog releases the login answer, code 0, with the user still not
        // authenticated.
        assertEquals(0, awaitLogin()[0]);
        assertFalse(sdk.getUserInfo().isAuthenticated);
    }

    @Test
    public void minorPlayTimeRunsOutAndForcesExit() throws Exception {
        loginOnPage("ldminor", "minor123");
        assertEquals(0, awaitLogin()[0]);
        // The play-time runnable is read first; the wait then confirms that the login posted it on
        // the LoginManager handler.
        Runnable timer = sdk.controller.playTimeRunnable;
        waitFor(() -> LoginManager.getInstance().getHandler().hasCallbacks(timer));
        // Advances the main looper clock by 5401 s so the posted runnable, and anything it posts
        // within that span, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5401));
        click(shown("游戏时间已用完"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Confirming the dialog finishes the activity, kills the process as recorded by
        // ShadowProcess, and logs out.
        assertFalse(AccountApiImpl.getInstance().isLogin());
    }

    @Test
    public void exitDialogConfirmAndCancel() {
        List<Integer> results = new ArrayList<>();
        sdk.showExitView(activity, (result, desc) -> results.add(result));
        click(AlertDialog.BUTTON_NEGATIVE);
        sdk.showExitView(activity, (result, desc) -> results.add(result));
        click(AlertDialog.BUTTON_POSITIVE);
        // The negative button reports 1 and the positive button reports 0, in call order.
        assertEquals("[1, 0]", results.toString());
    }

    @Test
    public void pushedMessageShows() throws Exception {
        loginOnPage("ldtest01", "pass1234");
        assertEquals(0, awaitLogin()[0]);
        // PushServer.start() is called inside each send to obtain the server, which then pushes a
        // JSON title and content to uid 100001.
        sendUntil(() -> PushServer.start().push("100001", "{\"title\":\"活动\",\"content\":\"周末双倍\"}"),
                () -> shown("周末双倍") != null);
        assertTrue(shown("周末双倍") instanceof PushMsgDialog);
        assertEquals("活动", shadowOf(shown("周末双倍")).getTitle().toString());
    }

    @Test
    public void offlineMessageForcesExit() throws Exception {
        loginOnPage("ldtest01", "pass1234");
        assertEquals(0, awaitLogin()[0]);
        // putOffline is retried the same way until the offline alert shows.
        sendUntil(() -> PushServer.start().putOffline("100001"), () -> shown("下线") != null);
        click(shown("下线"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void floatBallShowsHidesAndOpensTheUserCentre() throws Exception {
        loginOnPage("ldtest01", "pass1234");
        assertEquals(0, awaitLogin()[0]);
        View root = activity.getWindow().getDecorView();
        assertNotNull(root.findViewById(id("float_ball_img")));
        // hideFlowView removes the ball view from the decor view, and showFloatView adds it back.
        sdk.hideFlowView(activity);
        assertNull(root.findViewById(id("float_ball_img")));
        sdk.showFloatView(activity);
        View ball = root.findViewById(id("float_ball_img"));
        ((View) ball.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserCenterPopupWindow);
        assertNull(root.findViewById(id("float_ball_img")));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertNotNull(root.findViewById(id("float_ball_img")));
    }

    @Test
    public void thirdPartyLoginWithNoMainListenerAnswersTheSecondOne() {
        LoginManager manager = LoginManager.getInstance();
        // The current main listener is saved so the finally block can put it back on the shared
        // LoginManager.
        LoginListener main = manager.mainLoginListener;
        AtomicReference<Integer> code = new AtomicReference<>();
        manager.setMainLoginListener(null);
        manager.setSecondaryLoginListener((c, msg, session) -> code.set(c));
        try {
            // With no main listener set, the third-party callback's code 2 reaches the secondary
            // listener.
            new ThirdPartyLoginListener(manager, "auto_login", 0).callback(2, "登录取消", null);
        } finally {
            manager.setMainLoginListener(main);
            manager.setSecondaryLoginListener(null);
        }
        assertEquals(2, (int) code.get());
    }

    @Test
    public void downloadAdapterForwardsProgressCompletionAndError() {
        List<String> events = new ArrayList<>();
        // Each forwarded event is collected as text, so order and content are checked together.
        DownloadListenerAdapter adapter = new DownloadListenerAdapter(new DownloadListenerHolder(new DownloadListenerHolder.Listener() {
            public void complete(String path) {
                events.add("complete " + path);
            }

            public void error() {
                events.add("error");
            }

            public void progress(int percent) {
                events.add(percent + "%");
            }
        }));
        DownloadTask task = new DownloadTask(new File("/tmp/game.apk"));
        adapter.taskStart(task);
        adapter.downloadFromBeginning(task, new BreakpointInfo(1, 0, 200), com.ld.sdk.okdownload.core.cause.ResumeFailedCause.INFO_DIRTY);
        adapter.fetchProgress(task, 0, 50L);
        // The expected percentages treat the breakpoint info's 200 as the total and each fetched
        // count as an increment: 50/200 = 25%, then (50 + 150)/200 = 100%.
        adapter.fetchProgress(task, 0, 150L);
        adapter.taskEnd(task, com.ld.sdk.okdownload.core.cause.EndCause.COMPLETED, null);
        adapter.taskEnd(task, com.ld.sdk.okdownload.core.cause.EndCause.ERROR, new Exception());
        // taskStart and downloadFromBeginning forward nothing; a COMPLETED end reports the task
        // file's path, and an ERROR end reports error.
        assertEquals("[25%, 100%, complete /tmp/game.apk, error]", events.toString());
    }
}
