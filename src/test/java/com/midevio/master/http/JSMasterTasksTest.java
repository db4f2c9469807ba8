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
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.pay.JSMasterCpPayInfo;
import com.midevio.master.entity.pay.JSMasterGotAdPayInfo;
import com.midevio.master.entity.pay.JSMasterGotPayInfo;
import com.midevio.master.entity.pay.JSMasterPayChannel;
import com.midevio.master.entity.user.JSMasterCpUserInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.midevio.master.entity.user.JSMasterLoginChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onFailed(JSMasterErrorInfo errorInfo) {
            error = errorInfo;
        }

        boolean done() {
            return value != null || error != null;
        }
    }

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
        Result<JSMasterGotUserInfo> login = login("");
        assertEquals(-100103, login.error.getErrorCode());

        Result<JSMasterGotPayInfo> order = order("unknown-token");
        assertEquals(-100204, order.error.getErrorCode());
        assertEquals("登录已失效", order.error.getErrorMsg());
    }

    @Test
    public void withoutNetworkOnlyToastsAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = server.accepted("/pay/combineOrder").size();
        Result<JSMasterGotPayInfo> result = new Result<JSMasterGotPayInfo>();
        JSMasterGotPayOrderTask.newInstance(activity).doRequest(
                new JSMasterPayChannel(activity, "lei_dian", "t", new JSMasterCpPayInfo() {{
                    setCpUserInfo(new JSMasterCpUserInfo.Builder().build());
                }}, null), result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertTrue(!result.done());
        assertEquals(before, server.accepted("/pay/combineOrder").size());
    }

    @Test
    public void rewardAdOrderThenEncryptedNotifyIsAccepted() throws Exception {
        final Result<JSMasterGotAdPayInfo> order = new Result<JSMasterGotAdPayInfo>();
        JSMasterGotAdOrderNewTask.newInstance(activity).doRequest(activity, "username=js1&money=0&ad_id=a7&scene_id=s1", order);
        waitFor(order::done);
        assertEquals("a7", order.value.getAd_id());
        assertEquals("0", order.value.getJump_ad());

        final Result<Boolean> notify = new Result<Boolean>();
        JSMasterAdNotifyTask.newInstance(activity).doRequest(activity, order.value.getOrder_id(),
                order.value.getOrder_token(), "ad-token", "ext", null, notify);
        waitFor(notify::done);
        assertTrue(notify.value);
        Map<String, String> got = server.accepted("/h5/api.php").get(server.accepted("/h5/api.php").size() - 1);
        assertEquals(order.value.getOrder_id(), got.get("order_id"));
        assertEquals("ad-token", got.get("ad_token"));

        final Result<Boolean> forged = new Result<Boolean>();
        JSMasterAdNotifyTask.newInstance(activity).doRequest(activity, order.value.getOrder_id(), "forged", "a", "e", null, forged);
        waitFor(forged::done);
        assertNull(forged.value);
        assertEquals(-100204, forged.error.getErrorCode());
        assertEquals("订单不存在", forged.error.getErrorMsg());
    }
}
