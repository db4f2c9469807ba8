/*
 * Robolectric end-to-end tests of the 9377 channel, driven from the launcher screen against local
 * union, account, push, pay and JSMaster servers. start walks the splash agreement into
 * H5MirMainActivity and waits for the web view, and logIn fills and submits LoginActivity. call
 * and answer drive the page bridge through the JavaScript interface "MKUnionSDK" and read back the
 * "javascript:cb(" URL it loads. The servers keep requests across tests, so a test counts a
 * server's requests before acting and reads the entry at that index afterwards. setUp and tearDown
 * end any account session so each test meets the login page.
 */
package com.mk.game.union.sdk.channel.m9377;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h5.micro.game.mk.AppTests;
import com.h5.micro.game.mk.H5MirMainActivity;
import com.h5.micro.game.mk.R;
import com.h5.micro.game.mk.webview.H5GameJsImpl;
import com.h5.micro.game.mk.webview.H5GameWebView;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.charge.ChargeActivity;
import com.ld.sdk.charge.ChargeActivityTest;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.mk.game.union.sdk.UnionTests;
import com.mk.game.union.sdk.api.MKUnionSDK;
import com.mk.game.union.sdk.ui.activity.MKSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.AccountServer;
import stubs.server.JSMasterServer;
import stubs.server.PayServer;
import stubs.server.PushServer;

/**
 * The channel chain as a user runs it, from the launcher: MKSplashActivity -> H5MirMainActivity -> MKUnionSDK ->
 * M9377ChannelSDK -> JSMasterSDK -> ChannelLeiDian -> LdSdkManger, against the server stand-ins. The SDK layers
 * are singletons that outlive a test (a process would not), so a later test finds init done and skips the consent.
 */
@RunWith(RobolectricTestRunner.class)
public class M9377ChannelSDKTest {
    /**
     * Kept so a test can pause and resume the main activity.
     */
    private ActivityController<H5MirMainActivity> controller;
    private H5MirMainActivity main;

    @Before
    public void setUp() {
        UnionTests.startServer();
        AccountServer.start();
        PushServer.start();
        PayServer.start();
        // a session left by a test of the account layer alone would log in without the page
        AccountApiImpl.getInstance().logoutPage(2);
        // Lets the work queued by logoutPage run before the test starts.
        AppTests.run(100);
    }

    @After
    public void tearDown() {
        AccountApiImpl.getInstance().logoutPage(2);
        AppTests.run(100);
    }

    /** Launcher -> agreement -> main activity -> com.ld.sdk consent (first init only) -> init success. */
    private void start() {
        AppTests.provideGameService();
        MKSplashActivity splash = Robolectric.buildActivity(MKSplashActivity.class).setup().get();
        // The agreement dialog must be showing after this delay, because its agree button is
        // clicked next.
        AppTests.run(2100);
        ShadowDialog.getLatestDialog().findViewById(com.mk.game.union.sdk.api.R.id.mk_union_btn_agree).performClick();
        // The main activity is built from the intent the splash started once the agreement was
        // accepted.
        controller = Robolectric.buildActivity(H5MirMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = controller.get();
        AppTests.mainStarted(main);
        // Later helpers dereference webView(), so they must not run before this wait ends.
        AppTests.await(() -> webView() != null);
    }

    private H5GameWebView webView() {
        return AppTests.webView(main);
    }

    private String pageUrl() {
        // Null until the web view has loaded something.
        return shadowOf((android.webkit.WebView) webView().getView()).getLastLoadedUrl();
    }

    /** Waits for the app to open the given page and opens it (other intents, such as permissions, pass). */
    private <T extends android.app.Activity> T opened(Class<T> activity) {
        Intent[] page = new Intent[1];
        AppTests.await(() -> {
            // Drains started intents in order until one targets the wanted class; any intent for
            // another component is consumed and dropped.
            for (Intent next; page[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                    page[0] = next;
                }
            }
            return page[0] != null;
        });
        // Robolectric does not start activities by itself, so the matching intent is built into an
        // activity here.
        return Robolectric.buildActivity(activity, page[0]).setup().get();
    }

    private LoginActivity loginPage() {
        return opened(LoginActivity.class);
    }

    private void logIn(String user, String password) {
        LoginActivity page = loginPage();
        ((EditText) page.findViewById(id("account_et"))).setText(user);
        ((EditText) page.findViewById(id("password_et"))).setText(password);
        page.findViewById(id("login_btn")).performClick();
        // The login page finishes after a wrong password too, which
        // wrongPasswordShowsTheLoginButton relies on.
        AppTests.await(page::isFinishing);
    }

    private void startAndLogIn() {
        start();
        logIn("ldtest01", "pass1234");
        // Login is complete for the game once the loaded game URL carries openId=.
        AppTests.await(() -> pageUrl() != null && pageUrl().contains("openId="));
    }

    private int id(String name) {
        // Resolves a view id by name in the app's package, for ids not referenced through an R
        // class here.
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }

    /** Runs a page call of the MKUnionSDK bridge. */
    private void call(String method, String params) throws Exception {
        H5GameJsImpl sdk = (H5GameJsImpl) shadowOf((android.webkit.WebView) webView().getView()).getJavascriptInterface("MKUnionSDK");
        // Loading about:blank first replaces any earlier callback URL, so answer() can only match
        // the answer to this call.
        webView().loadUrl("about:blank");
        // Bridge methods take one JSON string holding params and the callback name cb; the method
        // is found by name, so a wrong name throws NoSuchMethodException.
        H5GameJsImpl.class.getMethod(method, String.class).invoke(sdk, "{\"params\":" + params + ",\"callbackName\":\"cb\"}");
    }

    /** Waits for the bridge's answer to the page ("javascript:cb(...)"). */
    private String answer() {
        AppTests.await(() -> pageUrl().startsWith("javascript:cb("));
        return pageUrl();
    }

    private String bridge(String method, String params) throws Exception {
        call(method, params);
        return answer();
    }

    private void back() {
        // Only ACTION_DOWN is sent; that alone brings up the exit dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppTests.run(100);
    }

    @Test
    public void initSucceedsDownTheChainAndStartsLogin() {
        start();
        assertTrue(MKUnionSDK.getInstance().isInitSuccess());
        assertEquals("1001", JSMasterSDK.getInstance().configInfo.getSdkConfigMap().get("GAME_ID"));
        assertTrue(AccountApiImpl.getInstance().isInit());
        AppTests.run(600);
        // After the extra 600 the loading layout is invisible; loginPage() then waits until
        // LoginActivity is started, which shows that init went on to login.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.mir_mk_ll_loading).getVisibility());
        loginPage();
    }

    @Test
    public void loginLoadsTheGameUrlAndTheFloatBallFollowsPauseAndResume() {
        // The request count before login is the index of this test's combineLogin request in the
        // list that persists across calls to start().
        int verified = JSMasterServer.start().accepted("/user/combineLogin").size();
        startAndLogIn();
        String url = pageUrl();
        // The URL base comes from the mk.union.url system property.
        assertTrue(url, url.startsWith(System.getProperty("mk.union.url") + "/game/1001/index.html?openId=mk"));
        assertTrue(url.contains("&sign="));
        Map<String, String> login = JSMasterServer.start().accepted("/user/combineLogin").get(verified);
        assertEquals("lei_dian", login.get("channel_code"));
        // The JSMaster login carries channel code lei_dian and uid 100001, the user logged in by
        // startAndLogIn.
        assertTrue(login.get("login_data").contains("\"uid\":\"100001\""));

        // The float ball's tips view is gone while paused and back after resume.
        controller.pause();
        assertNull(main.getWindow().getDecorView().findViewById(id("float_ball_tips")));
        controller.resume();
        assertTrue(main.getWindow().getDecorView().findViewById(id("float_ball_tips")) != null);
    }

    @Test
    public void wrongPasswordShowsTheLoginButton() {
        start();
        logIn("ldtest01", "wrong");
        AppTests.await(() -> main.findViewById(R.id.mir_mk_btn_login).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败："));
    }

    /** The real-name verification dialog that shows, if any. */
    private android.app.Dialog verification() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts only if it is showing and holds a verify_name view; the first match
            // wins.
            if (dialog.isShowing() && dialog.findViewById(id("verify_name")) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void unverifiedUserLogsInOnceTheChannelsVerificationIsAnswered() {
        int logins = JSMasterServer.start().accepted("/user/combineLogin").size();
        start();
        logIn("ldtest02", "pass5678");
        // com.ld.sdk asks first, then the channel: the login goes on once the channel's question is answered
        AppTests.await(() -> verification() != null);
        android.app.Dialog first = verification();
        first.dismiss();
        // The second question must be a different dialog from the one just dismissed.
        AppTests.await(() -> verification() != null && verification() != first);
        AppTests.run(1000);
        // While the channel's dialog is open, no new combineLogin request arrives, even after 1000
        // more.
        assertEquals(logins, JSMasterServer.start().accepted("/user/combineLogin").size());
        verification().dismiss();
        AppTests.await(() -> pageUrl() != null && pageUrl().contains("openId="));
        // The request at the earlier count belongs to this login, ldtest02 with uid 100002.
        assertTrue(JSMasterServer.start().accepted("/user/combineLogin").get(logins).get("login_data").contains("\"uid\":\"100002\""));
    }

    @Test
    public void logoutFromThePageOrTheUserCentreLogsInAgain() throws Exception {
        startAndLogIn();
        String first = pageUrl();
        // the page's logout keeps the com.ld.sdk session: the union logs out and in again by itself
        assertTrue(bridge("logout", "{}").contains("\"code\":0"));
        AppTests.await(() -> pageUrl().contains("openId=") && !pageUrl().equals(first));

        // the user centre's logout ends the com.ld.sdk session: the game gets event 1006, hides the page
        // (shown on a device once loaded) and the login page opens again
        webView().setVisibility(View.VISIBLE);
        // Counted before the logout, so the wait below only sees new 1006 events.
        long logouts = events(1006);
        ((View) main.getWindow().getDecorView().findViewById(id("float_ball_img")).getParent()).performClick();
        AppTests.run(100);
        ShadowDialog.getLatestDialog().findViewById(id("logout_tv")).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTests.await(() -> events(1006) > logouts);
        assertEquals(View.INVISIBLE, webView().getVisibility());
        logIn("ldtest01", "pass1234");
        AppTests.await(() -> pageUrl().contains("openId=") && !pageUrl().equals(first));
    }

    /** The account events that the game's listener in H5MirMainActivity logged with this type. */
    private static long events(int type) {
        // The trailing comma keeps a type from matching the start of a longer one, so type 100
        // does not count a log with eventType=1006.
        return ShadowLog.getLogsForTag(H5MirMainActivity.TAG).stream().filter(log -> log.msg.contains("eventType=" + type + ",")).count();
    }

    @Test
    public void enterServerReachesTheThreeServersAndAnswersTheGame() throws Exception {
        JSMasterServer jsMaster = JSMasterServer.start();
        // Counts taken before login mark where this test's reports start in each list.
        int roles = jsMaster.accepted("/ReportRole/push").size();
        int enters = jsMaster.accepted("/report/enterGame").size();
        startAndLogIn();
        String answer = bridge("uploadRoleInfo", "{\"dataType\":1,\"roleId\":\"r77\",\"roleName\":\"剑客\",\"roleLevel\":\"12\","
                + "\"roleVipLevel\":\"1\",\"serverId\":\"s3\",\"serverName\":\"三区\",\"rolePower\":\"900\",\"roleBalance\":\"5\","
                + "\"roleCreateTime\":\"1700000000\",\"roleUpLevelTime\":\"1700000100\",\"roleGender\":\"男\"}");
        assertTrue(answer, answer.contains("\"code\":0") && answer.contains("upload roleInfo success"));

        // the JSMaster reports follow the channel signature (/sig) of the union server
        AppTests.await(() -> jsMaster.accepted("/ReportRole/push").size() > roles && jsMaster.accepted("/report/enterGame").size() > enters);
        Map<String, String> role = jsMaster.accepted("/ReportRole/push").get(roles);
        assertEquals("r77", role.get("role_id"));
        assertEquals("entergame", role.get("report_type"));
        // The account server's report is separate from the JSMaster one and arrives on its own, so
        // it is awaited too.
        AppTests.await(() -> entered("r77") != null);
        assertEquals("s3", entered("r77").get("serverId").getAsString());

        // a role with only the fields enter-server needs (no power, times or gender) is reported too
        int more = jsMaster.accepted("/ReportRole/push").size();
        // Only dataType, roleId, serverId and serverName are sent.
        answer = bridge("uploadRoleInfo", "{\"dataType\":1,\"roleId\":\"r78\",\"serverId\":\"s3\",\"serverName\":\"三区\"}");
        assertTrue(answer, answer.contains("\"code\":0"));
        AppTests.await(() -> jsMaster.accepted("/ReportRole/push").size() > more);
        assertEquals("r78", jsMaster.accepted("/ReportRole/push").get(more).get("role_id"));
    }

    private JsonObject entered(String roleId) {
        // Returns the first enterGame report for the role, or null while none has arrived.
        for (JsonObject report : AccountServer.start().reports()) {
            if ("enterGame".equals(report.get("type").getAsString()) && roleId.equals(report.get("roleId").getAsString())) {
                return report;
            }
        }
        return null;
    }

    /** The page's purchase: union order -> channel -> JSMaster order -> charge screen, where LD coin pay is pressed. */
    private void purchase() throws Exception {
        JSMasterServer jsMaster = JSMasterServer.start();
        // Index of this purchase's combineOrder request.
        int orders = jsMaster.accepted("/pay/combineOrder").size();
        startAndLogIn();
        call("purchase", "{\"productId\":\"p6\",\"productName\":\"60元宝\",\"productDesc\":\"60元宝\",\"amount\":\"6\","
                + "\"cpOrderId\":\"cp1\",\"roleId\":\"r77\",\"roleName\":\"剑客\",\"roleLevel\":\"12\",\"serverId\":\"s3\","
                + "\"serverName\":\"三区\"}");
        ChargeActivity charge = opened(ChargeActivity.class);
        assertEquals("6", jsMaster.accepted("/pay/combineOrder").get(orders).get("amount"));
        // The amount 6 from the order reaches the charge screen.
        assertEquals("¥6", ((TextView) charge.findViewById(id("amount_tv"))).getText().toString());
        ChargeActivityTest.pay(charge, "雷币支付");
    }

    @Test
    public void purchaseFromThePageUnpaidReachesThePageAsFailure() throws Exception {
        purchase();
        // Unpaid, the charge screen shows an alert; confirming it sends the page an answer with
        // outer code -1 and inner code 1511.
        AppTests.await(() -> ChargeActivityTest.alert() != null);
        assertEquals("支付未完成", ChargeActivityTest.confirmAlert(ChargeActivityTest.alert()));
        String answer = answer();
        assertTrue(answer, answer.startsWith("javascript:cb({\"code\":-1,") && answer.contains("\"code\":1511"));
    }

    @Test
    public void purchaseFromThePagePaidReachesThePageAsSuccess() throws Exception {
        // Marks uid 100001 as paid; the finally block resets it so later tests find it unpaid.
        PayServer.start().setPaid("100001", true);
        try {
            purchase();
            // The second answer() returns the same URL, as nothing loads in between.
            assertTrue(answer(), answer().startsWith("javascript:cb({\"code\":0,"));
        } finally {
            PayServer.start().setPaid("100001", false);
        }
    }

    @Test
    public void backKeyExitDialogCancelStaysConfirmEnds() {
        startAndLogIn();
        back();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(exit).getMessage().toString());
        // Cancel closes the dialog and leaves the activity running.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTests.run(100);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        back();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each back press builds a new dialog.
        assertNotEquals(exit, again);
        // The exit status recorded while the block runs is expected to be 0 after confirm.
        Integer status = AppTests.exitStatus(() -> {
            again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppTests.run(100);
        });
        assertEquals(Integer.valueOf(0), status);
        assertTrue(main.isFinishing());
    }
}
