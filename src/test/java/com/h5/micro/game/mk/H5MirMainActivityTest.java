/*
 * Launches the main activity against local servers and drives the JavaScript bridges it registers
 * on the game page, reading each answer as a URL the page is told to load. launch starts the
 * servers and binds the game service before the activity is built, then mainStarted points the SDK
 * at it; answers resets the page to about:blank, runs one bridge call and collects every URL
 * loaded while the main looper drains, and call wraps the params in the request shape with
 * callback cb.
 */
package com.h5.micro.game.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.widget.ImageView;

import com.h5.micro.game.mk.service.H5GameServiceManager;
import com.h5.micro.game.mk.webview.H5GameAdJsImpl;
import com.h5.micro.game.mk.webview.H5GameJsImpl;
import com.h5.micro.game.mk.webview.H5GameWebView;
import com.mk.game.union.sdk.UnionTests;
import com.mk.game.union.sdk.api.MKUnionSDK;
import com.mk.game.union.sdk.common.utils_base.network.NetworkAPI;
import com.mk.game.union.sdk.module.account.AccountManager;
import com.mk.game.union.sdk.module.init.InitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.server.AccountServer;
import stubs.server.UnionServer;

@RunWith(RobolectricTestRunner.class)
public class H5MirMainActivityTest {
    private H5MirMainActivity main;

    private void launch() {
        UnionTests.startServer();
        AccountServer.start();
        AppTests.provideGameService();
        main = Robolectric.buildActivity(H5MirMainActivity.class).setup().get();
        AppTests.mainStarted(main);
    }

    private H5GameWebView webView() {
        return AppTests.webView(main);
    }

    private android.webkit.WebView page() {
        // The cast expects getView to give a platform WebView, whose shadow records loaded URLs
        // and the registered bridges.
        return (android.webkit.WebView) webView().getView();
    }

    /** Union login at the stand-in server with a channel token, as the project's authLogin runs it. */
    private void unionLogin(String token) {
        // The web view appears only after init succeeded, so login waits for init to have
        // succeeded.
        AppTests.await(() -> webView() != null);
        HashMap<String, Object> channelLogin = new HashMap<>();
        // A null token leaves access_token out of the channel login map.
        if (token != null) {
            channelLogin.put("access_token", token);
        }
        AccountManager.getInstance().authLogin(main, 100, NetworkAPI.getUrl(NetworkAPI.Action.LOGIN), channelLogin);
    }

    /** Runs one page call and returns what the bridge answered, in order ("javascript:cb(...)"). */
    private List<String> answers(Runnable pageCall) {
        List<String> out = new ArrayList<>();
        page().loadUrl("about:blank");
        pageCall.run();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // One task per step keeps answers from separate tasks apart; two loads inside one task
        // would show only the later. The loop ends when nothing is due now, so delayed answers are
        // not waited for.
        while (!looper.isIdle()) {
            looper.runOneTask();
            String url = shadowOf(page()).getLastLoadedUrl();
            if (!url.equals("about:blank")) {
                out.add(url);
                page().loadUrl("about:blank");
            }
        }
        return out;
    }

    private static String call(String params) {
        // For example call("{}") gives {"params":{},"callbackName":"cb"}, and the bridge answers
        // as javascript:cb(...).
        return "{\"params\":" + params + ",\"callbackName\":\"cb\"}";
    }

    @Test
    public void mainActivityBindsServiceAndItsInitFailureDialogRetriesInit() {
        // the com.ld.sdk init meets a server that does not know it; an earlier test's init success is set aside
        String accountServer = AccountServer.start().baseUrl();
        // The address and init state are saved first and restored in finally, so later tests meet
        // the usual account server and init state.
        boolean wasInit = MKUnionSDK.getInstance().isInitSuccess();
        System.setProperty(AccountServer.PROPERTY, UnionServer.start().baseUrl());
        InitManager.getInstance().setInitState(false);
        try {
            launch();
            assertNotNull(H5GameServiceManager.getH5gameBinder());
            assertNotNull(((ImageView) main.findViewById(R.id.mir_mk_img_bg)).getDrawable());
            assertEquals(View.GONE, main.findViewById(R.id.mir_mk_btn_login).getVisibility());
            // Waiting for the loading area to turn INVISIBLE lets the failed init end before its
            // dialog is read.
            AppTests.await(() -> main.findViewById(R.id.mir_mk_ll_loading).getVisibility() == View.INVISIBLE);

            AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("初始化失败 = channel init failure msg = init failure[1500]", shadowOf(failure).getMessage().toString());
            assertEquals("再试一次", failure.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            failure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The retry counts as started once a different dialog is the latest and showing.
            AppTests.await(() -> ShadowDialog.getLatestDialog() != failure && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // the channel tells the game of its init success once a process: later tests find it as it was
            System.setProperty(AccountServer.PROPERTY, accountServer);
            InitManager.getInstance().setInitState(wasInit);
        }
    }

    @Test
    public void bridgesReachTheUnionCallsAndAnswerThePage() throws Exception {
        launch();
        AppTests.await(() -> webView() != null);
        // The bridges are looked up by the JavaScript names the page uses for them.
        H5GameJsImpl sdk = (H5GameJsImpl) shadowOf(page()).getJavascriptInterface("MKUnionSDK");
        H5GameAdJsImpl ad = (H5GameAdJsImpl) shadowOf(page()).getJavascriptInterface("MKUnionAdSDK");

        assertEquals("[javascript:cb({\"code\":0,\"msg\":\"success\",\"datas\":{\"gameId\":\"1001\"}})]",
                answers(() -> sdk.getGameId(call("{}"))).toString());
        assertTrue(answers(() -> sdk.getChannelId(call("{}"))).get(0).contains("{\"channelId\":\"1\"}"));
        assertTrue(answers(() -> sdk.getPassId(call("{}"))).get(0).contains("{\"passId\":\"p1001\"}"));
        // An unknown function name answers code -1.
        assertTrue(answers(() -> sdk.isSupportFunction(call("\"x\""))).get(0).contains("\"code\":-1"));
        // dataType 1 without serverId and serverName: MKUnionSDK refuses with 512
        assertTrue(answers(() -> sdk.uploadRoleInfo(call("{\"dataType\":1}"))).get(0).contains("\"datas\":{\"code\":512"));
        assertTrue(answers(() -> sdk.logout(call("{}"))).get(0).contains("\"code\":0"));
        assertTrue(answers(() -> sdk.cancelAccount(call("{}"))).get(0).contains("\"code\":0"));
        // a page alert shows as a toast and is answered, so the page script goes on
        List<JsResult> answered = new ArrayList<>();
        shadowOf(page()).getWebChromeClient().onJsAlert(page(), "about:blank", "提示", new JsResult(answered::add));
        assertEquals(1, answered.size());
        assertTrue(answered.get(0).getResult());
        assertEquals("提示", ShadowToast.getTextOfLatestToast());

        // The ad checks follow a union login with the token ad-page, awaited until the account
        // manager reports it.
        unionLogin("ad-page");
        AppTests.await(() -> AccountManager.getInstance().isLogin());
        assertTrue(answers(() -> ad.isReady(call("{}"))).get(0).contains("{\"isReady\":false}"));
        // An empty cpAdId is refused with code 512.
        assertTrue(answers(() -> ad.loadRewardAd(call("{\"cpAdId\":\"\",\"rewardName\":\"金币\"}"))).get(0).contains("{\"code\":512"));
        assertTrue(answers(() -> ad.loadRewardAd(call("{\"cpAdId\":\"ad1\",\"rewardName\":\"金币\",\"rewardAmount\":50}"))).get(0).contains("\"code\":0"));
        // Showing answers four times: the first with 40001, the third with code 0 and the reward
        // name and amount given at load, the fourth with 40003; the second is not checked.
        List<String> shown = answers(() -> ad.showRewardAd(call("{}")));
        assertEquals(4, shown.size());
        assertTrue(shown.get(0).contains("\"code\":40001"));
        assertTrue(shown.get(2).contains("\"code\":0") && shown.get(2).contains("\"rewardName\":\"金币\",\"rewardAmount\":50"));
        assertTrue(shown.get(3).contains("\"code\":40003"));
    }
}
