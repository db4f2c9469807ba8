/*
 * Runs the HTTP task classes against a JSMasterServer started per test and checks what their
 * callbacks receive. Result captures a typed success or error and Answer a raw body or cancel;
 * waitFor polls until they are done. The login and order helpers build the channel objects the
 * tasks take and block until a reply. The tests cover error replies with their codes and messages,
 * the offline path, a reward-ad order followed by its notify, how POST and GET carry parameters,
 * and replies that are missing or not JSON. The last test rewrites static URLs in JSMasterHttp and
 * restores them in finally, because every other test reads the same statics.
 */
package com.midevio.master.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.entity.JSMasterActivationInfo;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.pay.JSMasterCpPayInfo;
import com.midevio.master.entity.pay.JSMasterGotAdPayInfo;
import com.midevio.master.entity.pay.JSMasterGotPayInfo;
import com.midevio.master.entity.pay.JSMasterPayChannel;
import com.midevio.master.entity.user.JSMasterCpUserInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.midevio.master.entity.user.JSMasterLoginChannel;
import com.midevio.master.utils.AppPreference;
import com.midevio.master.utils.JSUniqueIDUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.JSMasterServer;

/** The JSMaster server calls (login verify, order, reward-ad order and notify) against the loopback stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JSMasterTasksTest {
    private JSMasterServer server;
    private Activity activity;

    /** What a callback got: the result or the error. */
    static class Result<T> implements JSMasterCallBack<T> {
        T value;
        JSMasterErrorInfo error;
        /**
         * A separate flag, so onFailed still marks the call done even if it is passed a null
         * error.
         */
        boolean failed;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onFailed(JSMasterErrorInfo errorInfo) {
            error = errorInfo;
            failed = true;
        }

        boolean done() {
            return value != null || failed;
        }
    }

    /** What a request task answered: the body, or "cancel". */
    static class Answer implements JSMasterHttpCallBack {
        /**
         * Null until a reply; a cancel stores "cancel", so a wait on body != null ends either way.
         */
        String body;

        @Override
        public void onResponse(String response) {
            body = response;
        }

        @Override
        public void onCancel() {
            body = "cancel";
        }
    }

    /**
     * Polls up to 500 rounds, each advancing the main looper by 20 ms and sleeping 10 ms, and
     * stops early once the condition holds. The final assert calls the condition once more, so a
     * timeout fails the test rather than returning quietly.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Before
    public void setUp() {
        server = JSMasterServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Result<JSMasterGotUserInfo> login(String uid) throws Exception {
        Map<String, String> user = new HashMap<String, String>();
        user.put("uid", uid);
        // The token is "t-" plus the uid, e.g. uid "" gives "t-".
        user.put("usertoken", "t-" + uid);
        final Result<JSMasterGotUserInfo> result = new Result<JSMasterGotUserInfo>();
        JSMasterGotUserTask.newInstance(activity).doRequest(new JSMasterLoginChannel(activity, "lei_dian", user), result);
        waitFor(result::done);
        return result;
    }

    private Result<JSMasterGotPayInfo> order(String token) throws Exception {
        JSMasterCpPayInfo payInfo = new JSMasterCpPayInfo();
        payInfo.setCpUserInfo(new JSMasterCpUserInfo.Builder().setRoleId("r1").setRoleName("角色").build());
        payInfo.setAmount("6");
        payInfo.setProductId("p6");
        payInfo.setProductName("60元宝");
        payInfo.setExtraData("cp-extra");
        final Result<JSMasterGotPayInfo> result = new Result<JSMasterGotPayInfo>();
        JSMasterGotPayOrderTask.newInstance(activity).doRequest(
                new JSMasterPayChannel(activity, "lei_dian", token, payInfo, new HashMap<String, Object>()), result);
        waitFor(result::done);
        return result;
    }

    @Test
    public void errorRepliesFailWithTheirCodes() throws Exception {
        // An empty uid is refused with -100103.
        Result<JSMasterGotUserInfo> login = login("");
        assertEquals(-100103, login.error.getErrorCode());

        // An order with a token the server does not know fails with -100204 and the server's
        // message.
        Result<JSMasterGotPayInfo> order = order("unknown-token");
        assertEquals(-100204, order.error.getErrorCode());
        assertEquals("登录已失效", order.error.getErrorMsg());
    }

    @Test
    public void withoutNetworkOnlyToastsAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the order task only shows a toast: the callback is never called
        // and no request reaches the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = server.accepted("/pay/combineOrder").size();
        Result<JSMasterGotPayInfo> result = new Result<JSMasterGotPayInfo>();
        JSMasterGotPayOrderTask.newInstance(activity).doRequest(
                new JSMasterPayChannel(activity, "lei_dian", "t", new JSMasterCpPayInfo() {{
                    setCpUserInfo(new JSMasterCpUserInfo.Builder().build());
                }}, null), result);
        // One second of main-looper time gives any posted work the chance to run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertTrue(!result.done());
        assertEquals(before, server.accepted("/pay/combineOrder").size());
    }

    @Test
    public void rewardAdOrderThenEncryptedNotifyIsAccepted() throws Exception {
        final Result<JSMasterGotAdPayInfo> order = new Result<JSMasterGotAdPayInfo>();
        // The query string is passed as is; the server answers with an order echoing ad_id a7 and
        // jump_ad "0".
        JSMasterGotAdOrderNewTask.newInstance(activity).doRequest(activity, "username=js1&money=0&ad_id=a7&scene_id=s1", order);
        waitFor(order::done);
        assertEquals("a7", order.value.getAd_id());
        assertEquals("0", order.value.getJump_ad());

        final Result<Boolean> notify = new Result<Boolean>();
        // The notify uses the order id and token from that reply; the last /h5/api.php request
        // must carry the same order_id and the ad token.
        JSMasterAdNotifyTask.newInstance(activity).doRequest(activity, order.value.getOrder_id(),
                order.value.getOrder_token(), "ad-token", "ext", null, notify);
        waitFor(notify::done);
        assertTrue(notify.value);
        Map<String, String> got = server.accepted("/h5/api.php").get(server.accepted("/h5/api.php").size() - 1);
        assertEquals(order.value.getOrder_id(), got.get("order_id"));
        assertEquals("ad-token", got.get("ad_token"));

        final Result<Boolean> forged = new Result<Boolean>();
        // A made-up order token is refused with -100204, and value stays null.
        JSMasterAdNotifyTask.newInstance(activity).doRequest(activity, order.value.getOrder_id(), "forged", "a", "e", null, forged);
        waitFor(forged::done);
        assertNull(forged.value);
        assertEquals(-100204, forged.error.getErrorCode());
        assertEquals("订单不存在", forged.error.getErrorMsg());
    }

    @Test
    public void postEncodesItsFieldsAndGetSendsItsParameters() throws Exception {
        Map<String, Object> form = new HashMap<String, Object>();
        // The value holds &, =, a space and +; reading it back unchanged shows the POST body
        // encodes each of them.
        form.put("note", "a&b=c d+e");
        final Answer post = new Answer();
        JSMasterAsyTask.newInstance().doPost(JSMasterHttp.URL_DEVICEID, form, post);
        waitFor(() -> post.body != null);
        assertEquals("a&b=c d+e", last("/sdk/makeDeviceUniqueId").get("note"));

        Map<String, Object> query = new HashMap<String, Object>();
        query.put("game_id", "g 1");
        final Answer get = new Answer();
        // The same endpoint by GET; a value with a space must arrive intact in the query.
        JSMasterAsyTask.newInstance().doGET(JSMasterHttp.URL_DEVICEID, query, get);
        waitFor(() -> get.body != null);
        assertEquals("g 1", last("/sdk/makeDeviceUniqueId").get("game_id"));

        // Added to the same map; the ad task sends its GET to /rewardAd/order.
        query.put("ad_id", "a9");
        final Answer adGet = new Answer();
        JSMasterAdAsyTask.newInstance().doGET(JSMasterHttp.URL_AD_PAY_NEW, query, adGet);
        waitFor(() -> adGet.body != null);
        assertEquals("a9", last("/rewardAd/order").get("ad_id"));
    }

    @Test
    public void failedOrUnreadableRepliesReachTheCallbacks() throws Exception {
        // Saved first, so finally can put all three statics back.
        String active = JSMasterHttp.URL_ACTIVE_GAME, deviceId = JSMasterHttp.URL_DEVICEID, base = JSMasterHttp.BASE_URL;
        // A resource whose body is the plain text "not json", which the URLs below point at so
        // replies cannot be parsed.
        server.putUpdate("plain", 1, 1, "not json");
        try {
            JSMasterHttp.URL_ACTIVE_GAME = JSMasterHttp.URL_DEVICEID = server.baseUrl() + "/update/plain.apk";
            Result<JSMasterActivationInfo> activation = new Result<JSMasterActivationInfo>();
            // Activation fails when its reply is not JSON.
            JSMasterActivationTask.newInstance().doRequest(new JSMasterActivationInfo(activity, "lei_dian"), false, activation);
            waitFor(activation::done);
            assertTrue(activation.failed);

            // Emptied, so getUniqueId has no stored id and must ask the server.
            AppPreference.getInstance(activity).putString("JSUNIQUEID", "");
            Result<String> unreadable = new Result<String>();
            JSUniqueIDUtil.getUniqueId(activity, unreadable);
            waitFor(unreadable::done);
            // An unreadable reply fails with -100000.
            assertEquals(-100000, unreadable.error.getErrorCode());

            // A path the server does not serve; a missing resource also fails with -100000.
            JSMasterHttp.URL_DEVICEID = server.baseUrl() + "/none";
            Result<String> missing = new Result<String>();
            JSUniqueIDUtil.getUniqueId(activity, missing);
            waitFor(missing::done);
            assertEquals(-100000, missing.error.getErrorCode());

            // the notify of a caller that wants no answer fails quietly and closes its dialog
            JSMasterHttp.BASE_URL = server.baseUrl() + "/none/";
            // No callback is passed; the only visible effect is the dialog closing.
            JSMasterAdNotifyTask.newInstance(activity).doRequest(activity, "AD1", "t", "a", "e", null, null);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restored even on failure, as later tests would otherwise call the broken URLs.
            JSMasterHttp.URL_ACTIVE_GAME = active;
            JSMasterHttp.URL_DEVICEID = deviceId;
            JSMasterHttp.BASE_URL = base;
        }
    }

    /**
     * Parameters of the most recent request the server accepted on path; get(-1) throws when there
     * is none.
     */
    private Map<String, String> last(String path) {
        return server.accepted(path).get(server.accepted(path).size() - 1);
    }
}
