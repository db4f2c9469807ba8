/*
 * Tests the charge screen that LdSdkManger.showChargeView opens, against local AccountServer and
 * PayServer instances. setUp initialises the SDK and logs in account ldtest01, whose uid 100001
 * the pay server sees on each order. open starts ChargeActivity from the intent showChargeView
 * fired and records the PayCallback answer in paid. pay, alert and confirmAlert then click through
 * the screen and its AlertUtils dialogs. Each test checks both the callback code and what the
 * PayServer stored for the order: 0 after a paid order, 1 after a failed one and 2 after leaving
 * with back.
 */
package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.charge.payment.ChargeParams;
import com.ld.sdk.charge.payment.Coupon;
import com.ld.sdk.charge.payment.PayRequester;
import com.ld.sdk.charge.ui.AlertUtils;
import com.ld.sdk.common.util.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.AccountServer;
import stubs.server.PayServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
    /**
     * Used to read stored orders by id and to switch an account's paid state.
     */
    private PayServer server;
    /**
     * Host activity whose shadow captures the intent showChargeView starts.
     */
    private Activity activity;
    /** code, billno, desc of the last PayCallback answer. */
    private final AtomicReference<Object[]> paid = new AtomicReference<>();

    /**
     * Same polling as in the account tests: up to 1000 rounds of 10 ms, idling the main looper
     * each round, then failing with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean() && i < 1000; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        // The account server is needed for the login below, and the pay server for coupons and
        // orders.
        AccountServer.start();
        server = PayServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LdInfo info = new LdInfo();
        info.gameId = "1001";
        info.appSecret = "ld-sdk-game-secret";
        AtomicReference<Integer> init = new AtomicReference<>();
        LdSdkManger.getInstance().init(activity, info, (code, desc) -> init.set(code));
        // Only the arrival of an init answer is awaited; its code is not checked here.
        waitFor(() -> init.get() != null);
        LoginInfo login = new LoginInfo();
        login.username = "ldtest01";
        login.password = "pass1234";
        AtomicReference<Integer> logged = new AtomicReference<>();
        AccountApiImpl.getInstance().login(login, (code, msg, session) -> logged.set(code));
        waitFor(() -> logged.get() != null);
        // Charge calls act for the logged-in user, so a failed login would leave them without a
        // uid.
        assertEquals(1000, (int) logged.get());
    }

    /** Opens the charge screen through showChargeView for 6 yuan and returns it. */
    private ChargeActivity open(String orderId) {
        LdPayInfo pay = new LdPayInfo();
        // The amount is in hundredths: "600" is shown as "¥6" on the screen.
        pay.amount = "600";
        pay.orderId = orderId;
        pay.productName = "60元宝";
        // Cleared so a later wait sees only this order's answer.
        paid.set(null);
        LdSdkManger.getInstance().showChargeView(activity, pay, (code, uid, billno, ts, desc) -> paid.set(new Object[]{code, billno, desc}));
        // Under Robolectric, showChargeView only records the started intent, so the test builds
        // ChargeActivity from that intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
    }

    private static <T extends android.view.View> T view(Activity a, String name) {
        // Looks the view up by resource name in the decor view. The target type comes from the
        // caller, so a wrong type fails with a ClassCastException at the call site.
        return ResourceUtil.findView(a, name, a.getWindow().getDecorView());
    }

    /** Picks the pay type whose label is given and presses pay. */
    public static void pay(ChargeActivity screen, String label) {
        LinearLayout types = view(screen, "pay_type_layout");
        for (int i = 0; i < types.getChildCount(); i++) {
            // Each child of pay_type_layout is a TextView holding a label. If no label matches,
            // nothing is clicked and pay is pressed with whatever type was already selected.
            if (((TextView) types.getChildAt(i)).getText().toString().equals(label)) {
                types.getChildAt(i).performClick();
            }
        }
        view(screen, "pay_btn").performClick();
    }

    /** The alert on show, or null. */
    public static AlertUtils alert() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that were closed, so only one still showing is
            // returned.
            if (d instanceof AlertUtils && d.isShowing()) {
                return (AlertUtils) d;
            }
        }
        return null;
    }

    public static String confirmAlert(AlertUtils alert) {
        // Relies on the alert's layout: the message TextView is the first child and the confirm
        // button the second.
        ViewGroup layout = (ViewGroup) ((ViewGroup) alert.findViewById(android.R.id.content)).getChildAt(0);
        String message = ((TextView) layout.getChildAt(0)).getText().toString();
        layout.getChildAt(1).performClick();
        // Idling lets the confirm click's handlers run before the caller checks the callback.
        ShadowLooper.idleMainLooper();
        return message;
    }

    @Test
    public void showChargeViewOpensTheScreenWithAmountPayTypesAndCoupons() throws Exception {
        ChargeActivity screen = open("S1");
        assertEquals("¥6", ((TextView) view(screen, "amount_tv")).getText().toString());
        assertEquals("60元宝", ((TextView) view(screen, "product_tv")).getText().toString());
        LinearLayout types = view(screen, "pay_type_layout");
        // Three pay types are listed, the first labelled "支付宝支付".
        assertEquals(3, types.getChildCount());
        assertEquals("支付宝支付", ((TextView) types.getChildAt(0)).getText().toString());
        LinearLayout coupons = view(screen, "coupon_layout");
        // Coupons arrive asynchronously, so the test waits for the single row.
        waitFor(() -> coupons.getChildCount() == 1);
    }

    @Test
    public void couponListForTheOrderComesFromThePayServer() {
        ChargeParams params = new ChargeParams();
        params.gameId = "1001";
        params.appSecret = "ld-sdk-game-secret";
        params.uid = "100001";
        params.orderId = "C1";
        params.amount = "600";
        // The pay host comes from the system property the PayServer publishes, so requestCoupons
        // can be called without the screen.
        params.payHost = System.getProperty(PayServer.PROPERTY);
        // requestCoupons is called on the test thread and returns the list directly.
        List<Coupon> list = PayRequester.getInstance(activity).requestCoupons(params);
        assertEquals(3, list.size());
        // The server returns the coupons in this order: cash, then full, then discount.
        Coupon cash = list.get(0), full = list.get(1), discount = list.get(2);
        assertTrue(cash.available && cash.permanent);
        assertEquals("6", cash.amount);
        assertFalse(full.available);
        assertEquals(30.0, full.threshold, 0);
        assertEquals("5", full.amount);
        assertEquals(4102444800000L, full.expireTime);
        assertFalse(discount.available);
        assertEquals("9.0", discount.name);
        params.appSecret = "wrong";
        // With a wrong secret the request yields an empty list rather than null.
        assertEquals(0, PayRequester.getInstance(activity).requestCoupons(params).size());
    }

    @Test
    public void eachPayTypeReachesThePayServerAndUnpaidIsAFailure() throws Exception {
        ChargeActivity wx = open("W1");
        pay(wx, "微信支付");
        waitFor(() -> alert() != null);
        // Without the plugin, the "wx" path ends in an alert and answers 1, yet the server has
        // already stored the order with type "wx".
        assertEquals("找不到星河支付插件，微信支付失败！", confirmAlert(alert()));
        assertEquals(1, paid.get()[0]);
        assertEquals("wx", server.order("W1").get("type"));

        pay(open("A1"), "支付宝支付");
        // For "支付宝支付" no alert is awaited, only the callback, which answers 1.
        waitFor(() -> paid.get() != null);
        assertEquals(1, paid.get()[0]);
        assertEquals("alipay", server.order("A1").get("type"));

        ChargeActivity coin = open("L1");
        pay(coin, "雷币支付");
        waitFor(() -> alert() != null);
        // An unpaid coin order shows "支付未完成", stays in state "0" on the server and closes the
        // screen.
        assertEquals("支付未完成", confirmAlert(alert()));
        assertEquals(1, paid.get()[0]);
        assertEquals("0", server.order("L1").get("state"));
        assertTrue(coin.isFinishing());

        // Backing out answers 2 and never creates an order.
        open("X1").onBackPressed();
        assertEquals(2, paid.get()[0]);
        assertNull(server.order("X1"));
    }

    @Test
    public void paidAccountGetsSuccessWithTheBillNumber() throws Exception {
        // Marks uid 100001 as paid so the order completes. The finally block resets it so other
        // tests keep seeing unpaid orders.
        server.setPaid("100001", true);
        try {
            pay(open("P1"), "雷币支付");
            waitFor(() -> paid.get() != null);
        } finally {
            server.setPaid("100001", false);
        }
        assertEquals(0, paid.get()[0]);
        // On success the callback's bill number is the one the server assigned to the order.
        assertEquals(server.order("P1").get("billno"), paid.get()[1]);
        assertEquals("1", server.order("P1").get("state"));
    }

    @Test
    public void cardPayAnswersLikeCoinPay() throws Exception {
        server.setPaid("100001", true);
        try {
            // Calls onPayClick directly with 8, 8 instead of picking a label; the server then
            // stores the order with type "card".
            open("K1").onPayClick(8, 8);
            waitFor(() -> paid.get() != null);
        } finally {
            server.setPaid("100001", false);
        }
        assertEquals(0, paid.get()[0]);
        assertEquals("card", server.order("K1").get("type"));
        assertEquals(server.order("K1").get("billno"), paid.get()[1]);
    }

    @Test
    public void refusedOrderShowsTheOrderErrorAndFails() throws Exception {
        // The same order with a wrong secret: the server refuses the sign.
        ChargeParams params = ChargeParams.readFromIntent(open("E1").getIntent());
        params.appSecret = "wrong";
        ChargeActivity bad = Robolectric.buildActivity(ChargeActivity.class,
                ChargeParams.writeToIntent(params, new Intent(activity, ChargeActivity.class))).setup().get();
        pay(bad, "支付宝支付");
        waitFor(() -> alert() != null);
        assertEquals("对不起，订单错误，如需帮助请联系客服!", confirmAlert(alert()));
        assertEquals(1, paid.get()[0]);
        // A refused order leaves no record under its id.
        assertNull(server.order("E1"));
    }

    @Test
    public void noNetworkShowsTheMessageAndSendsNothing() {
        ChargeActivity screen = open("N1");
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the screen see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        pay(screen, "支付宝支付");
        // Idling lets the toast post. The checks after it show that nothing was sent and no
        // callback fired.
        ShadowLooper.idleMainLooper();
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(server.order("N1"));
        assertNull(paid.get());
    }
}
