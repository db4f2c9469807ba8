/*
 * Drives the user-centre popup window and the account layer under Robolectric against stub account
 * and payment servers: account safety, passwords, wallet, coupons, messages, bills, gifts, the VIP
 * and service web pages, and logout. setUp builds a new AccountApiImpl and a fresh Activity
 * registered with LoginManager, and requires init to answer 1000. Tests then log in, open a page
 * with open, and reach views through top and find, which look only at the page on top of the
 * window's stack. Asynchronous work is awaited with LdSdkMangerTest.waitFor, and idle advances the
 * main looper clock for delayed posts; tearDown closes the centre and logs out.
 */
package com.ld.sdk;

import static com.ld.sdk.LdSdkMangerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.ui.accountview.AccountSafeView;
import com.ld.sdk.account.ui.accountview.LdVipPage;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.UnbindPhoneView;
import com.ld.sdk.charge.ChargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubs.server.AccountServer;
import stubs.server.PayServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private final AccountApiImpl api = AccountApiImpl.getInstance();
    private Activity activity;
    /**
     * Set by open, or read directly by a test, from LoginManager.userCenterWindow; top and find
     * search inside it.
     */
    private UserCenterPopupWindow window;

    /**
     * Runs an account call with a listener that stores its code, then waits for the answer and
     * returns it; the account calls here report success as 1000.
     */
    private static int code(Consumer<RequestListener> call) throws InterruptedException {
        AtomicReference<Integer> box = new AtomicReference<>();
        call.accept((code, msg) -> box.set(code));
        waitFor(() -> box.get() != null);
        return box.get();
    }

    @Before
    public void setUp() throws Exception {
        AccountServer.start();
        new AccountApiImpl();  // a fresh account layer: no gift codes kept from earlier tests
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the activity with LoginManager, whose showUserCenter is used by open.
        LoginManager.getInstance().setActivity(activity);
        InitInfo info = new InitInfo();
        info.gameId = "1001";
        info.appSecret = "ld-sdk-game-secret";
        assertEquals(1000, code(l -> api.init(activity, info, l)));
    }

    @After
    public void tearDown() {
        // Closes the centre and logs out, so the next test starts logged out with no window shown.
        LoginManager.getInstance().dismissUserCenter();
        api.logoutPage(2);
        ShadowLooper.idleMainLooper();
    }

    private void login(String user, String password) throws InterruptedException {
        LoginInfo info = new LoginInfo();
        info.username = user;
        info.password = password;
        // api.login answers through a three-argument listener, which is adapted to the
        // two-argument RequestListener so code can wait for it.
        assertEquals(1000, code(l -> api.login(info, (c, msg, session) -> l.callback(c, msg))));
    }

    /** Registers and logs in a new account (password secret1). */
    private String newAccount() throws InterruptedException {
        AccountInfo info = new AccountInfo();
        // A random name keeps each registration new across tests against the same stub server.
        info.username = "uc" + Math.abs(new Random().nextInt());
        info.password = "secret1";
        assertEquals(1000, code(l -> api.accountReg(info, l)));
        login(info.username, "secret1");
        return info.username;
    }

    /**
     * Shows the centre on the given page, idles the looper so the show completes, then keeps the
     * window that LoginManager holds.
     */
    private void open(int page) {
        LoginManager.getInstance().showUserCenter(page);
        ShadowLooper.idleMainLooper();
        window = LoginManager.getInstance().userCenterWindow;
        assertTrue(window.isShowing());
    }

    /** The page on top of the window's stack, or null on the home page. */
    private View top() {
        ViewGroup pages = window.findViewById(id("page_container"));
        // Pages are stacked as children of page_container, and the last child is the one shown; an
        // empty container means the home page.
        return pages.getChildCount() == 0 ? null : pages.getChildAt(pages.getChildCount() - 1);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        // Looks only inside the top page, so it throws NullPointerException on the home page; the
        // cast is unchecked and fails at the caller's assignment if the type is wrong.
        return (T) top().findViewById(id(name));
    }

    private int id(String name) {
        // getIdentifier returns 0 for an unknown name, which then matches no view.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private void click(String name) {
        find(name).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String clip() {
        // Returns the text of the first item of the primary clip; it throws if nothing has been
        // copied.
        return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Row i of a list as its adapter makes it. */
    private static View row(ListView list, int i) {
        // Builds a new row view with no view to reuse, so it reflects the adapter's current data
        // rather than a row on screen.
        return list.getAdapter().getView(i, null, list);
    }

    private static void idle(int millis) {
        // Moves the main looper clock forward, running the posts that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void floatBallOpensTheCentreWhichCopiesTheUserName() throws Exception {
        login("ldtest01", "pass1234");
        LdSdkManger.getInstance().showFloatView(activity);
        ((View) activity.findViewById(id("float_ball_img")).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        window = LoginManager.getInstance().userCenterWindow;
        assertTrue(window.isShowing());
        // A null top means the window opened on its home page with no page stacked.
        assertNull(top());
        assertEquals("ldtest01", text(window.findViewById(id("user_name_tv"))));
        // The home page's function grid holds 9 entries for this account.
        assertEquals(9, window.function_grid.getAdapter().getCount());
        window.findViewById(id("copy_user_name_tv")).performClick();
        assertEquals("ldtest01", clip());
    }

    @Test
    public void bindPhoneFromAccountSafetyWithTheSmsCode() throws Exception {
        newAccount();
        open(UserCenterPopupWindow.PAGE_SAFE);
        assertEquals("绑定手机", text(find("bind_phone_tv")));
        click("bind_phone_code_layout");
        assertTrue(top() instanceof UnbindPhoneView);
        // nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998; it
        // is always eight digits, giving an 11-digit number that starts with 139.
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        ((EditText) find("bind_phone_number")).setText(phone);
        click("bind_phone_get_code");
        // The stub server records the last code sent to each number, so waiting on it confirms the
        // request reached the server.
        waitFor(() -> AccountServer.start().lastSmsCode(phone) != null);
        ((EditText) find("bind_phone_code")).setText(AccountServer.start().lastSmsCode(phone));
        click("account_bind_phone");
        // A successful bind returns to the account-safety page, which then shows the number and
        // the rebind label.
        waitFor(() -> top() instanceof AccountSafeView);
        assertEquals(phone, api.getCurSession().mobile);
        assertEquals(phone, text(find("phone_number_tv")));
        assertEquals("换绑手机", text(find("bind_phone_tv")));
    }

    @Test
    public void changePasswordNeedsTheOldOne() throws Exception {
        String name = newAccount();
        open(UserCenterPopupWindow.PAGE_PASSWORD);
        ((EditText) find("old_password_et")).setText("wrong1");
        ((EditText) find("new_password_et")).setText("secret2");
        ((EditText) find("confirm_new_password_et")).setText("secret2");
        click("submit_verify_btn");
        // A wrong old password leaves the form open and shows a toast; the right one closes the
        // form back to the home page.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) find("old_password_et")).setText("secret1");
        click("submit_verify_btn");
        waitFor(() -> top() == null);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the change reached the server.
        login(name, "secret2");
    }

    @Test
    public void resetPasswordWithThePhoneCode() throws Exception {
        String name = newAccount();
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        AccountInfo info = new AccountInfo();
        info.phone = phone;
        // The phone is bound through the account layer rather than the page, so the password page
        // can offer the phone route.
        assertEquals(1000, code(l -> api.waitCode(phone, VerifyCodeType.TYPE_BANG_PHONE_CODE, l)));
        info.verifyCode = AccountServer.start().lastSmsCode(phone);
        assertEquals(1000, code(l -> api.bindPhone(info, l)));
        open(UserCenterPopupWindow.PAGE_PASSWORD);
        // The page masks the fourth to seventh digits, so 13912345678 shows as 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(find("bind_phone_number_et")));
        click("phone_modify_pwd_get_code");
        // Besides the code reaching the server, the button text ending in s shows that its
        // countdown has started.
        waitFor(() -> AccountServer.start().lastSmsCode(phone) != null && text(find("phone_modify_pwd_get_code")).endsWith("s"));
        ((EditText) find("verify_code_et")).setText(AccountServer.start().lastSmsCode(phone));
        ((EditText) find("new_password_et")).setText("secret3");
        click("submit_verify_btn");
        waitFor(() -> "密码已重置，请使用新密码登录".equals(ShadowToast.getTextOfLatestToast()));
        login(name, "secret3");
        // old_pwd_modify_pwd switches the password page to the old-password form.
        click("old_pwd_modify_pwd");
        assertTrue(top() instanceof ModifyPasswordView);
    }

    @Test
    public void wechatCloudPhoneAgreementAndPrivacyPages() throws Exception {
        login("ldtest01", "pass1234");
        open(UserCenterPopupWindow.PAGE_WECHAT);
        click("button_view");
        // On the WeChat page the button copies a name to the clipboard; on the cloud-phone page it
        // starts a view intent for the download URL.
        assertEquals("星河互娱", clip());
        open(UserCenterPopupWindow.PAGE_YUN);
        click("button_view");
        assertEquals("https://res.sdkhost.example/yun.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        open(UserCenterPopupWindow.PAGE_AGREEMENT);
        // The URL is checked after a 50 ms idle, so a delayed load has had time to run.
        idle(50);
        assertTrue(shadowOf((WebView) find("account_content_agreement")).getLastLoadedUrl().endsWith("xieYiSDK.html"));
        open(UserCenterPopupWindow.PAGE_PRIVACY);
        idle(50);
        assertTrue(shadowOf((WebView) find("account_content_agreement")).getLastLoadedUrl().endsWith("privacy.html"));
    }

    @Test
    public void realNameVerificationFromAccountSafety() throws Exception {
        newAccount();
        open(UserCenterPopupWindow.PAGE_SAFE);
        click("verify_id_card_layout");
        ViewGroup form = (ViewGroup) top();
        // The form's child count is recorded to check that submitting adds or removes no views.
        int children = form.getChildCount();
        ((EditText) find("verify_name")).setText("王五");
        ((EditText) find("verify_id_card")).setText("110101199001011234");
        click("submit_verify_btn");
        waitFor(() -> top() instanceof AccountSafeView);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // The session keeps the submitted ID number after the page returns to account safety.
        assertEquals("110101199001011234", api.getCurSession().cardId);
        assertEquals(children, form.getChildCount());
    }

    @Test
    public void phoneBindStepWithNoLoginAnswersTheServerMessage() throws Exception {
        // Built directly with no login and a no-op callback; the test requires only that an answer
        // arrives as a toast.
        UnbindPhoneView view = new UnbindPhoneView(activity, v -> { });
        ((EditText) view.findViewById(id("bind_phone_number"))).setText("13900000000");
        ((EditText) view.findViewById(id("bind_phone_code"))).setText("123456");
        view.findViewById(id("account_bind_phone")).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void walletShowsBalanceAndCouponCount() throws Exception {
        login("ldtest01", "pass1234");
        open(UserCenterPopupWindow.PAGE_WALLET);
        // The balance text carries a trailing space, and the wait covers the asynchronous wallet
        // request.
        waitFor(() -> text(find("ldBit_number")).equals("500 "));
        assertEquals("2 张", text(find("coupons_number_tv")));
        click("ldbit_charge_layout");
        // The recharge intent is started asynchronously, so the test peeks until it exists before
        // taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://pay.sdkhost.example/recharge", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void couponsListTabsAndDetailsClearTheWalletBadge() throws Exception {
        login("ldtest01", "pass1234");
        open(UserCenterPopupWindow.PAGE_WALLET);
        // Grid cell 1 is the wallet entry; passing the same view back to getView rebinds it, so
        // its badge shows the adapter's current count.
        View wallet = window.mFunctionGridAdapter.getView(1, null, window.function_grid);
        waitFor(() -> window.mFunctionGridAdapter.getView(1, wallet, null).findViewById(id("ld_hot_text")).getVisibility() == View.VISIBLE);
        assertEquals("2", text(wallet.findViewById(id("ld_hot_text"))));
        click("coupons_layout");
        ListView list = find("recyclerView");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Opening the coupon list fills it with two coupons and also clears the wallet badge.
        waitFor(() -> window.mFunctionGridAdapter.getView(1, wallet, null).findViewById(id("ld_hot_text")).getVisibility() == View.GONE);
        ViewGroup tabs = find("top_layout");
        // Tab 1 filters the list to one coupon; tab 0 brings back the full list before row 1 is
        // opened.
        tabs.getChildAt(1).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("9折券", text(row(list, 0).findViewById(id("nameView"))));
        tabs.getChildAt(0).performClick();
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("满减券", text(find("title_tv")));
        String rules = text(find("content_tv"));
        assertTrue(rules, rules.contains("订单金额满 30 元可用") && rules.contains("适用范围：[星河传奇]"));
        click("back_img");
        // Going back from the detail returns the same list view, not a new one.
        assertEquals(list, find("recyclerView"));
    }

    @Test
    public void messagesTabDotClearsWhenTheTabIsOpened() throws Exception {
        login("ldtest01", "pass1234");
        open(0);
        View msgTab = window.msgBillQQGridAdapter.getView(0, null, window.msg_bill_qq_grid);
        // Cell 0 of the message grid shows 3 unread before it is opened.
        waitFor(() -> "3".equals(text(window.msgBillQQGridAdapter.getView(0, msgTab, null).findViewById(id("ld_hot_text")))));
        window.msg_bill_qq_grid.performItemClick(null, 0, 0);
        ViewGroup tabs = find("top_layout");
        // Index 2 of getCompoundDrawables is the right-hand drawable, which serves as each tab's
        // unread dot.
        waitFor(() -> ((RadioButton) tabs.getChildAt(2)).getCompoundDrawables()[2] != null);
        tabs.getChildAt(1).performClick();
        for (int i = 0; i < 3; i++) {
            // Opening tab 1 clears only its own dot while tabs 0 and 2 keep theirs, and the grid
            // count then drops from 3 to 2.
            assertEquals(i != 1, ((RadioButton) tabs.getChildAt(i)).getCompoundDrawables()[2] != null);
        }
        assertEquals("您的礼包已到账", text(row(find("msg_recyclerView"), 0).findViewById(id("msg_tv"))));
        waitFor(() -> "2".equals(text(window.msgBillQQGridAdapter.getView(0, msgTab, null).findViewById(id("ld_hot_text")))));
    }

    @Test
    public void billsAndLdBitDetails() throws Exception {
        login("ldtest01", "pass1234");
        open(UserCenterPopupWindow.PAGE_WALLET);
        click("charge_record_layout");
        ListView list = find("recyclerView");
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
        // Credit rows show a plus amount, and payment rows show a minus amount with a pay source.
        assertEquals("+100", text(row(list, 0).findViewById(id("amountView"))));
        assertEquals("-6.00", text(row(list, 1).findViewById(id("amountView"))));
        assertEquals("雷币支付", text(row(list, 1).findViewById(id("pay_source"))));
        // popViewFromStack returns to the wallet page so that ldbit_details_layout can be clicked.
        window.popViewFromStack();
        click("ldbit_details_layout");
        ListView details = find("recyclerView");
        waitFor(() -> details.getVisibility() == View.VISIBLE && details.getAdapter().getCount() == 2);
        assertEquals("+600", text(row(details, 1).findViewById(id("amountView"))));
        // Detail rows hide the pay source.
        assertEquals(View.GONE, row(details, 1).findViewById(id("pay_source")).getVisibility());
    }

    @Test
    public void claimAGiftThenFindItsCodeInTheGiftBox() throws Exception {
        newAccount();
        open(UserCenterPopupWindow.PAGE_GIFT);
        ListView list = find("recyclerView");
        waitFor(() -> list.getAdapter() != null);
        // Row 2 is already fully claimed on the stub server; claiming row 0 copies its code and
        // relabels its button.
        assertEquals("已领完", text(row(list, 2).findViewById(id("copyView"))));
        row(list, 0).findViewById(id("copyView")).performClick();
        waitFor(() -> "成功领取并复制礼包码".equals(ShadowToast.getTextOfLatestToast()));
        String code = clip();
        assertEquals("复制礼包码", text(row(list, 0).findViewById(id("copyView"))));
        click("subtitle_layout");
        ListView box = find("recyclerView");
        waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() == 1);
        // The clipboard is cleared so that the next assertion proves the gift box's copy button
        // put the code back.
        activity.getSystemService(ClipboardManager.class).clearPrimaryClip();
        row(box, 0).findViewById(id("copyView")).performClick();
        assertEquals(code, clip());

        window.popViewFromStack();
        // Row 1 requires a bound phone, which a fresh account lacks, so an alert appears and its
        // positive button opens the phone-binding page.
        row(list, 1).findViewById(id("copyView")).performClick();
        waitFor(() -> LdSdkMangerTest.shown("领取礼包请先绑定手机") != null);
        LdSdkMangerTest.click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(top() instanceof UnbindPhoneView);
    }

    @Test
    public void vipPageJsPayReachesTheChargeScreen() throws Exception {
        // Starts the stub payment server used by the charge screen.
        PayServer.start();
        login("ldtest01", "pass1234");
        open(UserCenterPopupWindow.PAGE_WALLET);
        click("vip_layout");
        idle(50);
        WebView web = find("vip_web");
        // The VIP page URL carries the logged-in uid 100001 as a query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("u=100001&"));
        // The page's bridge is registered under the name obj, and calling onPay directly does what
        // the page's script would.
        LdVipPage.JavaScriptInterface js = (LdVipPage.JavaScriptInterface) shadowOf(web).getJavascriptInterface("obj");
        js.onPay("o1", "600", "60元宝", "p1", "元宝", "ch", "sub", "1001", "r1", "角色", "key");
        Intent charge = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        // Backing out of the charge screen cancels the payment and reports it with a toast.
        Robolectric.buildActivity(ChargeActivity.class, charge).setup().get().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipPageStaysOnItsOwnSite() throws Exception {
        login("ldtest01", "pass1234");
        open(UserCenterPopupWindow.PAGE_VIP);
        idle(50);
        WebView web = find("vip_web");
        // This page refuses mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        String vip = shadowOf(web).getLastLoadedUrl();
        // A URL on another host, whether from navigation or from toPage, leaves the loaded URL
        // unchanged.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/");
        LdVipPage.JavaScriptInterface js = (LdVipPage.JavaScriptInterface) shadowOf(web).getJavascriptInterface("obj");
        js.toPage("https://www.example.com/vip", "sign", 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(vip, shadowOf(web).getLastLoadedUrl());
        // A URL under the VIP site does load, and toPage to that site appends uid=100001 and
        // further parameters.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://activity.sdkhost.example/vipMob/#/rights");
        assertEquals("https://activity.sdkhost.example/vipMob/#/rights", shadowOf(web).getLastLoadedUrl());
        js.toPage("https://activity.sdkhost.example/vipMob/pay", "sign", 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://activity.sdkhost.example/vipMob/pay?uid=100001&"));
    }

    /** Logs in and opens the customer-service page of the user centre. */
    private WebView serviceTab() throws Exception {
        login("ldtest01", "pass1234");
        open(0);
        // Cell 2 of the message grid opens the customer-service page.
        window.msg_bill_qq_grid.performItemClick(null, 2, 2);
        idle(50);
        return find("web_view");
    }

    @Test
    public void serviceTabFileChooserAnswersThroughTheSdkPicturePick() throws Exception {
        WebView web = serviceTab();
        assertEquals("https://service.sdkhost.example/feedback", shadowOf(web).getLastLoadedUrl());
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The page's file chooser starts a LoginActivity, which in turn starts a picker for
        // result; the URI in that result is handed back to the chooser callback.
        chrome.onShowFileChooser(web, picked::set, null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        LoginActivity picker = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        ShadowLooper.idleMainLooper();
        assertEquals("content://media/7", picked.get()[0].toString());
    }

    @Test
    public void serviceTabBackImageStepsBackOnePage() throws Exception {
        WebView web = serviceTab();
        for (String page : new String[]{"feedback", "a", "b"}) {
            // Builds a three-page history, so one step back lands on the middle page.
            shadowOf(web).pushEntryToHistory("https://service.sdkhost.example/" + page);
        }
        // Reports the last page as finished before the back image is clicked.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://service.sdkhost.example/b");
        click("back_img");
        assertEquals("https://service.sdkhost.example/a", web.copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test
    public void logoutFromTheCentreReportsLogoutToTheGame() throws Exception {
        AtomicReference<Integer> result = new AtomicReference<>();
        LdSdkManger.getInstance().showLoginView(activity, (code, uid, timestamp, sign, desc) -> result.set(code));
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(id("account_et"))).setText("ldtest01");
        ((EditText) page.findViewById(id("password_et"))).setText("pass1234");
        page.findViewById(id("login_btn")).performClick();
        // The game listener gets 0 on login and 2 once logout is confirmed from the centre, which
        // also closes the window and ends the session.
        waitFor(() -> Integer.valueOf(0).equals(result.get()));
        open(0);
        window.findViewById(id("logout_tv")).performClick();
        LdSdkMangerTest.click(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> Integer.valueOf(2).equals(result.get()));
        assertFalse(window.isShowing());
        assertFalse(api.isLogin());
    }
}
