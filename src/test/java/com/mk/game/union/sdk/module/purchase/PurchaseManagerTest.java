/*
 * Robolectric tests of PurchaseManager against UnionServer. Creating an order for a logged-in user
 * answers JSON that echoes the order fields, and queryView finds the order by terminalId. After a
 * logout, createOrderId fails with UnionServer.ERROR_NOT_LOGIN. A single listener appends
 * successes as JSON strings and failures as int codes to results, so each step waits for the list
 * to reach its next size.
 */
package com.mk.game.union.sdk.module.purchase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.h5.micro.game.mk.AppTests;
import com.mk.game.union.sdk.UnionTests;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.module.account.AccountManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.server.UnionServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    private Activity activity;
    /**
     * JUnit creates a new instance for each test, so results starts empty in every test.
     */
    private final List<Object> results = new ArrayList<>();
    private final CallBackListener<String> listener = new CallBackListener<String>() {
        @Override
        public void onFailure(int code, String message) {
            results.add(code);
        }

        @Override
        public void onSuccess(String result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionTests.startServer();
    }

    /**
     * In the answer, goodsId comes back as productId, roleLevel as gameLevel, serverId as zoneId
     * and gameOrderId as extraData.
     */
    private CreateOrderParams order() {
        CreateOrderParams params = new CreateOrderParams();
        params.setMoney("6");
        params.setGoodsId("gem60");
        params.setGoodsName("60钻石");
        params.setRoleId("r1");
        params.setRoleLevel("12");
        params.setServerId("s3");
        params.setGameOrderId("cp-1");
        return params;
    }

    @Test
    public void createOrderAnswersTheOrderFieldsAndViewFindsIt() throws Exception {
        UnionTests.login(activity, "buyer");
        PurchaseManager.getInstance().createOrderId(activity, order(), listener);
        AppTests.await(() -> results.size() == 1);
        // A failure would have put an Integer here, and the cast to String would throw
        // ClassCastException.
        JSONObject order = new JSONObject((String) results.get(0));
        assertEquals("6", order.getString("amount"));
        assertEquals("gem60", order.getString("productId"));
        assertEquals("12", order.getString("gameLevel"));
        assertEquals("s3", order.getString("zoneId"));
        assertEquals("cp-1", order.getString("extraData"));

        HashMap<String, Object> query = new HashMap<>();
        // Only the order's terminalId is sent to queryView.
        query.put("terminalId", order.getString("terminalId"));
        PurchaseManager.getInstance().queryView(activity, query, listener);
        AppTests.await(() -> results.size() == 2);
        assertEquals(order.getString("terminalId"), new JSONObject((String) results.get(1)).getString("terminalId"));
    }

    @Test
    public void orderWithoutLoginFails() {
        // The account singleton can still hold a session from another test, so the test logs out
        // first.
        AccountManager.getInstance().logout(103, activity);
        PurchaseManager.getInstance().createOrderId(activity, order(), listener);
        AppTests.await(() -> results.size() == 1);
        assertEquals(UnionServer.ERROR_NOT_LOGIN, results.get(0));
    }
}
