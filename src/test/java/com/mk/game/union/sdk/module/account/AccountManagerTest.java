/*
 * Robolectric tests of AccountManager against UnionServer, started in setUp, with each login run
 * through UnionTests.login. A login gives a bean with event 100, error code 201 and a signed game
 * URL. A login without a token after a good one reports ERROR_PARAMS and ends the session. With a
 * user logged in, loadConfig and cancelAccount each answer once.
 */
package com.mk.game.union.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.h5.micro.game.mk.AppTests;
import com.mk.game.union.sdk.UnionTests;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;
import com.mk.game.union.sdk.module.bean.AccountCallbackBean;
import com.mk.game.union.sdk.module.response.LoadConfigResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.UnionServer;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionTests.startServer();
    }

    @Test
    public void loginGivesGameUrlWithOpenIdNonceSignTs() {
        AccountCallbackBean bean = UnionTests.login(activity, "token-a");
        // 100 is the event UnionTests.login passes to authLogin; 201 is the error code the bean
        // carries on this successful login.
        assertEquals(100, bean.getEvent());
        assertEquals(201, bean.getErrorCode());
        AccountCallbackBean.AccountBean account = bean.getAccountBean();
        // The trailing & makes openId appear as a whole parameter, not as the start of a longer
        // value.
        assertTrue(account.getGameUrl().contains("openId=" + account.getOpenId() + "&"));
        assertFalse(account.getNonce().isEmpty());
        assertEquals(40, account.getSign().length());
        assertTrue(account.getTs() > 0);
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals(account.getOpenId(), UnionSDKCache.getInstance().getOpenId());
    }

    @Test
    public void refusedLoginReportsServerCodeAndLogsOut() {
        // A good login first, so the refused one shows that a failed login ends an existing
        // session.
        UnionTests.login(activity, "token-b");
        // The refusal still arrives through onSuccess, as a bean with an error code; otherwise
        // UnionTests.login would not return.
        AccountCallbackBean bean = UnionTests.login(activity, null);
        assertEquals(UnionServer.ERROR_PARAMS, bean.getErrorCode());
        assertNull(bean.getAccountBean());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void loadConfigAndCancelAccount() {
        String openId = UnionTests.login(activity, "token-c").getAccountBean().getOpenId();
        List<Object> results = new ArrayList<>();
        AccountManager.getInstance().loadConfig(activity, "p1001", new CallBackListener<LoadConfigResponse>() {
            @Override
            public void onFailure(int code, String message) {
                results.add(code);
            }

            @Override
            public void onSuccess(LoadConfigResponse result) {
                results.add(result.getPassId());
            }
        });
        // Both calls share results, so sizes 1 and 2 mark each answer; a failure adds an int code,
        // which would not equal the expected string.
        AppTests.await(() -> results.size() == 1);
        assertEquals("p1001", results.get(0));

        AccountManager.getInstance().cancelAccount(activity, new CallBackListener<String>() {
            @Override
            public void onFailure(int code, String message) {
                results.add(code);
            }

            @Override
            public void onSuccess(String userId) {
                results.add(userId);
            }
        });
        AppTests.await(() -> results.size() == 2);
        // cancelAccount answers with the openId of the login.
        assertEquals(openId, results.get(1));
    }
}
