/*
 * Shared steps for the union tests. startServer starts UnionServer and then has NetworkAPI set up
 * its URLs. login puts a project listener on the AccountManager singleton, runs authLogin and
 * blocks until a success bean arrives. Call startServer before login, because login posts to the
 * URL that NetworkAPI resolves.
 */
package com.mk.game.union.sdk;

import android.app.Activity;

import com.h5.micro.game.mk.AppTests;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.network.NetworkAPI;
import com.mk.game.union.sdk.module.account.AccountManager;
import com.mk.game.union.sdk.module.bean.AccountCallbackBean;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.UnionServer;

/** Shared steps of the union tests: the stand-in server and a union login. */
public final class UnionTests {

    public static void startServer() {
        UnionServer.start();
        NetworkAPI.initUrl();
    }

    /** Union login with a channel token, as the project's authLogin runs it; returns what the project hears. */
    public static AccountCallbackBean login(Activity activity, String token) {
        // Only onSuccess fills this reference, so a login that answers only through onFailure
        // leaves it null and the await condition below never holds.
        AtomicReference<AccountCallbackBean> result = new AtomicReference<>();
        AccountManager.getInstance().setProjectCallBackListener(new CallBackListener<AccountCallbackBean>() {
            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onSuccess(AccountCallbackBean bean) {
                result.set(bean);
            }
        });
        HashMap<String, Object> channelLogin = new HashMap<>();
        // A null token leaves access_token out of the request, which AccountManagerTest uses to
        // get a refused login.
        if (token != null) {
            channelLogin.put("access_token", token);
        }
        AccountManager.getInstance().authLogin(activity, 100, NetworkAPI.getUrl(NetworkAPI.Action.LOGIN), channelLogin);
        AppTests.await(() -> result.get() != null);
        return result.get();
    }

    private UnionTests() {
    }
}
