/*
 * Covers the JSMaster test tools under Robolectric: the FloatView button and the TestDialog menu
 * it opens, the PayDialog console with PaySureCallBack, BaseDialog sizing and
 * JSMasterSplashActivity's agreement step. These share static state with the SDK:
 * JSMasterApplication.submitUserInfoCount, JSMasterSDK's mUserInfo and startTime, and saved
 * preferences. Each test therefore sets what it needs and puts it back at the end, mostly in
 * finally blocks. Result records whichever of onSuccess or onFailed a JSMasterCallBack received,
 * and text joins a dialog's TextViews into one string so menus and records can be checked whole.
 */
package com.lib.jsmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h5.micro.game.mk.AppTests;
import com.lib.jsmaster.ui.JSMasterLoginScreensTest;
import com.lib.jsmaster.utils.FloatView;
import com.lib.jsmaster.utils.LoginUtil;
import com.lib.jsmaster.utils.PayDialog;
import com.lib.jsmaster.utils.SavePayDataUtil;
import com.lib.jsmaster.utils.SharedPreferencesUtil;
import com.lib.jsmaster.utils.TestDialog;
import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.contacts.JSMasterGameAction;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.pay.JSMasterCpPayInfo;
import com.midevio.master.entity.user.JSMasterCpUserInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.midevio.master.entity.user.JSMasterPlatformSubUserInfo;
import com.mk.game.union.sdk.common.utils_base.utils.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.JSMasterServer;

/** The JSMaster test tools: the float button and its test menu, the pay console, the splash base. */
@RunWith(RobolectricTestRunner.class)
public class JSMasterTestMenusTest {

    /** What a callback got: the result or the error. */
    static class Result<T> implements JSMasterCallBack<T> {
        /**
         * Holds the result or the JSMasterErrorInfo; callers cast it to the case they expect, and
         * null means no answer yet.
         */
        Object got;

        @Override
        public void onSuccess(T result) {
            got = result;
        }

        @Override
        public void onFailed(JSMasterErrorInfo errorInfo) {
            got = errorInfo;
        }
    }

    private static String text(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        // Labels are joined in the order views returns them, each followed by a newline, so a
        // menu's text ends with a trailing newline.
        for (TextView view : JSMasterLoginScreensTest.views(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
            sb.append(view.getText()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void floatButtonShowsAndItsMenuOpensTheTestRecord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        // The activity manager is made to report this activity as the top of the running task.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // One counted submission, saved under index 1, gives the record a single entry to show.
        JSMasterApplication.submitUserInfoCount = 1;
        SharedPreferencesUtil.saveData(activity, "submitUserInfo", 1, JSMasterGameAction.ENTER_SERVER,
                new JSMasterPlatformSubUserInfo.Builder().setRoleName("角色A").setZoneName("一区").build());

        FloatView floatView = FloatView.getInstance(activity);
        floatView.createFloatView(new ShowDialogClickListener(activity, new JSMasterGotUserInfo()));
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        // The float button is the last view added to the window manager. It starts GONE until
        // showFloat.
        ViewGroup button = (ViewGroup) windows.getViews().get(windows.getViews().size() - 1);
        assertEquals(View.GONE, button.getVisibility());
        floatView.showFloat();
        assertEquals(View.VISIBLE, button.getVisibility());

        // a drag moves the button and opens nothing
        View sprite = button.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        sprite.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 12; i++) {
            // Twelve moves with y = 10 + i / 4, integer division, so y goes 10, 10, 10, 11 … 13.
            // Small steps like these still count as a drag.
            sprite.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, 10 + i / 4, 0));
        }
        sprite.dispatchTouchEvent(MotionEvent.obtain(t, t + 13, MotionEvent.ACTION_UP, 10, 13, 0));
        AppTests.run(100);
        // A drag must open no dialog; a plain click below opens the menu.
        assertEquals(null, ShadowDialog.getLatestDialog());

        sprite.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof TestDialog && menu.isShowing());
        // trim removes the newline text appends after the last label.
        assertEquals("测试记录\n切换账号\n退出账号", text(menu).trim());
        floatView.hideFloat();  // the button is out of the way while the menu is up
        JSMasterLoginScreensTest.tap(menu.getWindow().getDecorView(), "测试记录");
        AppTests.run(100);
        assertFalse(menu.isShowing());
        // Choosing an entry closes the menu and shows the button again, even though it was hidden
        // while the menu was up.
        assertEquals(View.VISIBLE, button.getVisibility());
        String record = text(ShadowDialog.getLatestDialog());
        assertTrue(record, record.contains("接口:submitUserInfo") && record.contains("roleName:角色A") && record.contains("action:ENTER_SERVER"));
        floatView.removeFloat();
        // Puts the count back so other tests start with no submissions.
        JSMasterApplication.submitUserInfoCount = 0;
    }

    @Test
    public void payConsoleShowsThePayDataAndItsConfirmCreatesAnOrder() {
        JSMasterServer server = JSMasterServer.start();
        server.putAccount("100000002", "pw-5678");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result<JSMasterGotUserInfo> login = new Result<>();
        // Logs in through LoginUtil against the server account just added, to get a real token for
        // the order.
        new LoginUtil(activity).login2AppGame("100000002", "pw-5678", login);
        AppTests.await(() -> login.got != null);
        JSMasterSDK sdk = JSMasterSDK.getInstance();
        JSMasterGotUserInfo before = sdk.mUserInfo;
        // Installs the logged-in user on the SDK so the console's confirm acts for it. The finally
        // block restores the previous user.
        sdk.mUserInfo = (JSMasterGotUserInfo) login.got;
        try {
            JSMasterCpPayInfo payInfo = new JSMasterCpPayInfo();
            payInfo.setCpUserInfo(new JSMasterCpUserInfo.Builder().setRoleName("角色A").build());
            payInfo.setAmount("6");
            payInfo.setProductId("p6");
            payInfo.setProductName("60元宝");
            // The pay data saved under index 1 is what the console displays.
            SavePayDataUtil.savePayData(activity, "doPayBySDK", 1, payInfo);
            Result<Bundle> paid = new Result<>();
            AlertDialog console = PayDialog.createPayDialog(activity, new PaySureCallBack(sdk, activity, payInfo, paid));
            console.show();
            String shown = text(console);
            assertTrue(shown, shown.contains("接口: doPayBySDK") && shown.contains("productId: p6") && shown.contains("roleName: 角色A"));

            // The positive button runs PaySureCallBack, which creates the order; the order id it
            // returns starts with "JS".
            console.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppTests.await(() -> paid.got != null);
            assertTrue(((Bundle) paid.got).getString("key_order_id").startsWith("JS"));
            List<java.util.Map<String, String>> orders = server.accepted("/pay/combineOrder");
            assertEquals("6", orders.get(orders.size() - 1).get("amount"));
            // The last combineOrder request the server accepted carries the amount and this user's
            // token.
            assertEquals(sdk.mUserInfo.getToken(), orders.get(orders.size() - 1).get("access_token"));
        } finally {
            sdk.mUserInfo = before;
        }
    }

    @Test
    public void testRecordShowsEachSubmission() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferencesUtil.saveData(activity, "submitUserInfo", 1, JSMasterGameAction.ENTER_SERVER,
                new JSMasterPlatformSubUserInfo.Builder().setRoleName("角色A").build());
        SharedPreferencesUtil.saveData(activity, "submitUserInfo", 2, JSMasterGameAction.LEVEL_UP,
                new JSMasterPlatformSubUserInfo.Builder().setRoleName("角色B").build());
        // Two saved entries, indexes 1 and 2, with a count of 2, so the record lists both roles.
        JSMasterApplication.submitUserInfoCount = 2;
        try {
            TestDialog menu = TestDialog.createDialog(activity, new JSMasterGotUserInfo());
            menu.show();
            JSMasterLoginScreensTest.tap(menu.getWindow().getDecorView(), "测试记录");
            String record = text(ShadowDialog.getLatestDialog());
            assertTrue(record, record.contains("roleName:角色A") && record.contains("roleName:角色B"));
        } finally {
            JSMasterApplication.submitUserInfoCount = 0;
        }
    }

    @Test
    public void payBeforeLoginFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSMasterSDK sdk = JSMasterSDK.getInstance();
        JSMasterGotUserInfo before = sdk.mUserInfo;
        // With no user and startTime 0, both doPayBySDK and a direct onSure fail at once with
        // -100204, so no wait is needed.
        sdk.mUserInfo = null;
        sdk.startTime = 0;
        try {
            JSMasterCpPayInfo payInfo = new JSMasterCpPayInfo();
            payInfo.setAmount("6");
            Result<Bundle> paid = new Result<>();
            sdk.doPayBySDK(activity, payInfo, paid);
            assertEquals(-100204, ((JSMasterErrorInfo) paid.got).getErrorCode());
            Result<Bundle> confirmed = new Result<>();
            new PaySureCallBack(sdk, activity, payInfo, confirmed).onSure();
            assertEquals(-100204, ((JSMasterErrorInfo) confirmed.got).getErrorCode());
        } finally {
            sdk.mUserInfo = before;
        }
    }

    /** A game dialog over the base at half its size. */
    public static class HalfDialog extends BaseDialog {
        public HalfDialog(Context context) {
            // Scales the dialog to half size, 0.5.
            super(context, 0.5f);
        }

        @Override
        protected void loadLayout() {
            setContentView("csmaster_dialog_login");
        }

        /**
         * The base's abstract steps are left empty; only the layout is needed to size the window.
         */
        @Override
        protected void findViewById() {
        }

        @Override
        protected void processLogic() {
        }

        @Override
        protected void setListener() {
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Test
    @Config(qualifiers = "w600dp-h900dp-port-mdpi")
    public void scaledPortraitDialogKeepsSixteenToFifteen() {
        Dialog dialog = new HalfDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        assertEquals(190, dialog.getWindow().getAttributes().width);  // 380 dp at half scale
        // The height is the width times 16/15, truncated: 190 × 16 / 15 = 202.66, which becomes
        // 202.
        assertEquals(202, dialog.getWindow().getAttributes().height);
    }

    /** A game's splash over the base. */
    public static class Splash extends JSMasterSplashActivity {
        /**
         * Counts onSplashFinish calls, so a test can tell whether the splash went on and how
         * often.
         */
        int finished;

        @Override
        public void onSplashBefore(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onSplashFinish() {
            finished++;
        }
    }

    @Test
    public void splashAsksTheAgreementOnFirstRunOnly() {
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        // 2100 ms lets the splash's delay pass. On a first run the LoginDialog agreement appears
        // and the splash does not finish yet.
        AppTests.run(2100);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof LoginDialog && agreement.isShowing());
        // portrait, narrower than 480 px: nine tenths of the width
        assertEquals(ScreenUtil.widthPixels(first) * 9 / 10, agreement.getWindow().getAttributes().width);
        assertEquals(0, first.finished);
        // Agreeing finishes the splash exactly once.
        JSMasterLoginScreensTest.tap(agreement.getWindow().getDecorView(), "同意");
        AppTests.run(100);
        assertEquals(1, first.finished);

        Splash second = Robolectric.buildActivity(Splash.class).setup().get();
        AppTests.run(2100);
        assertEquals(1, second.finished);
        // A later splash finishes on its own, and the latest dialog is still the first one, so no
        // new agreement is shown.
        assertEquals(agreement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void splashLeftWithinItsDelayGoesNoFurther() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        AppTests.run(500);
        // The splash is torn down 500 ms in, inside its delay. Afterwards no dialog appears and
        // the splash never finishes.
        splash.pause().stop().destroy();
        AppTests.run(2100);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(0, splash.get().finished);
    }
}
