/*
 * Drives the login activity and the switch-account dialog through their real views under
 * Robolectric, and checks what reaches the login callback. setUp starts a JSMasterServer and
 * registers account 100000001 with password pw-1234. Each test types a password into the second
 * EditText it finds, then presses a button picked by its visible text through tap and views. It
 * then reads the shared results list, which the one callback fills with every success and failure
 * in arrival order. Because that list outlives a screen, a test clears it before opening a second
 * screen, so the new outcome sits at index 0.
 */
package com.lib.jsmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.h5.micro.game.mk.AppTests;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.JSMasterServer;

/** The simulated channel's login screen and switch-account dialog, against the JSMaster server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JSMasterLoginScreensTest {
    /**
     * Started fresh in setUp; the dialog test also reads its count of accepted /user/login
     * requests to prove a button sent nothing.
     */
    private JSMasterServer server;
    /** What the login callback got, in turn: users and errors. */
    private final List<Object> results = new ArrayList<>();
    /**
     * Shared by every activity and dialog a test opens, with nothing to tell which one called, so
     * results must be cleared between screens.
     */
    private final JSMasterCallBack<JSMasterGotUserInfo> callback = new JSMasterCallBack<JSMasterGotUserInfo>() {
        @Override
        public void onSuccess(JSMasterGotUserInfo result) {
            results.add(result);
        }

        @Override
        public void onFailed(JSMasterErrorInfo errorInfo) {
            results.add(errorInfo);
        }
    };

    @Before
    public void setUp() {
        server = JSMasterServer.start();
        // Without this account the password pw-1234 would not be accepted, and assertLoggedIn
        // expects exactly this uid back.
        server.putAccount("100000001", "pw-1234");
    }

    /** The views of the type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type, List<T> into) {
        // Pre-order walk: a view is added before its children, so list order follows the layout;
        // get(1) in the tests is the second EditText met this way.
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once and
        // the cast is never reached for it.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, into);
        }
        return into;
    }

    /**
     * Clicks the first TextView under root whose text equals text exactly; buttons are TextViews
     * too, and contentEquals compares against the CharSequence, so styled text matches. If none
     * matches, an AssertionError naming the text fails the test.
     */
    public static void tap(View root, String text) {
        for (TextView view : views(root, TextView.class, new ArrayList<TextView>())) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The user got for the account 100000001 through user/login and the login verify. */
    private void assertLoggedIn() {
        // The login reply comes back asynchronously, so wait first; if an error arrived instead of
        // a user, the cast below throws and the test fails.
        AppTests.await(() -> !results.isEmpty());
        JSMasterGotUserInfo user = (JSMasterGotUserInfo) results.get(0);
        assertEquals("100000001", user.getChannelUid());
        assertFalse(user.getToken().isEmpty());
    }

    private JSLoginActivity startLogin() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test searches them; the intent carries the SDK's master config and the shared
        // callback.
        return Robolectric.buildActivity(JSLoginActivity.class, JSLoginActivity.createIntent(RuntimeEnvironment.getApplication(),
                JSMasterSDK.getInstance().getMasterConfig(), callback)).setup().get();
    }

    @Test
    public void loginActivityLogsInAndBackCancels() {
        JSLoginActivity activity = startLogin();
        View root = activity.getWindow().getDecorView();
        // Only the password field is filled; the first EditText keeps what the screen put there,
        // and assertLoggedIn still expects uid 100000001.
        views(root, EditText.class, new ArrayList<EditText>()).get(1).setText("pw-1234");
        tap(root, "登录");
        assertLoggedIn();
        // A successful login also finishes the activity.
        assertTrue(activity.isFinishing());

        results.clear();
        activity = startLogin();
        // Cancelling reports without any network round trip, so results is read at once with no
        // await.
        tap(activity.getWindow().getDecorView(), "取消");
        assertEquals(-100101, ((JSMasterErrorInfo) results.get(0)).getErrorCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginActivityWrongPasswordFails() {
        JSLoginActivity activity = startLogin();
        View root = activity.getWindow().getDecorView();
        views(root, EditText.class, new ArrayList<EditText>()).get(1).setText("wrong");
        tap(root, "登录");
        AppTests.await(() -> !results.isEmpty());
        // A wrong password yields -100103 from the login, and the activity still finishes.
        assertEquals(-100103, ((JSMasterErrorInfo) results.get(0)).getErrorCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchDialogConfirmLogsInAndFailureButtonFailsWithoutRequest() {
        // A bare activity only to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatSwitchUserDialog dialog = FloatSwitchUserDialog.createSwitchDialog(activity, callback);
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        views(root, EditText.class, new ArrayList<EditText>()).get(1).setText("pw-1234");
        tap(root, "登录确认");
        assertLoggedIn();
        assertFalse(dialog.isShowing());

        results.clear();
        // Counted before the failure button, so an unchanged count afterwards proves that button
        // sent no login request.
        int logins = server.accepted("/user/login").size();
        dialog = FloatSwitchUserDialog.createSwitchDialog(activity, callback);
        dialog.show();
        // The failure button reports -1000103 at once and closes the dialog.
        tap(dialog.getWindow().getDecorView(), "模拟失败");
        assertEquals(-1000103, ((JSMasterErrorInfo) results.get(0)).getErrorCode());
        assertFalse(dialog.isShowing());
        // Let pending work run, so any late request or second callback would show up in the two
        // checks below.
        AppTests.run(200);
        assertEquals(logins, server.accepted("/user/login").size());
        assertEquals(1, results.size());
    }
}
