package com.h5.micro.game.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h5.micro.game.mk.service.H5GameServiceManager;
import com.h5.micro.game.mk.webview.H5GameAdJsImpl;
import com.h5.micro.game.mk.webview.H5GameJsImpl;
import com.h5.micro.game.mk.webview.H5GameWebView;
import com.mk.game.union.sdk.UnionTests;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.network.NetworkAPI;
import com.mk.game.union.sdk.common.utils_base.parse.project.ProjectManager;
import com.mk.game.union.sdk.module.account.AccountManager;
import com.mk.game.union.sdk.project.base.BaseProject;
import com.mk.game.union.sdk.ui.activity.MKSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class H5MirMainActivityTest {
    private H5MirMainActivity main;

    private void launch() {
        AppTests.provideGameService();
        main = Robolectric.buildActivity(H5MirMainActivity.class).setup().get();
        AppTests.await(() -> webView() != null);
    }

    private H5GameWebView webView() {
        RelativeLayout root = main.findViewById(R.id.mir_mk_rl_root_view);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof H5GameWebView) {
                return (H5GameWebView) root.getChildAt(i);
            }
        }
        return null;
    }

    private android.webkit.WebView page() {
        return (android.webkit.WebView) webView().getView();
    }

    /**
     * Union login at the stand-in server. The project registers its account hook with AccountManager in its init
     * once the channel has initialised; the channel is not in the build yet, so the test registers that hook.
     */
    private void unionLogin(String token) throws Exception {
        UnionTests.startServer();
        Field hook = BaseProject.class.getDeclaredField("mProjectCallBackListener");
        hook.setAccessible(true);
        AccountManager.getInstance().setProjectCallBackListener((CallBackListener) hook.get(ProjectManager.getInstance().getProject()));
        HashMap<String, Object> channelLogin = new HashMap<>();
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
        return "{\"params\":" + params + ",\"callbackName\":\"cb\"}";
    }

    @Test
    public void agreementRejectEndsTheProcessAndAgreeOpensTheMainActivity() {
        MKSplashActivity splash = Robolectric.buildActivity(MKSplashActivity.class).setup().get();
        AppTests.run(2100);
        Dialog agreement = ShadowDialog.getLatestDialog();
        Integer status = AppTests.exitStatus(() -> agreement.findViewById(com.mk.game.union.sdk.api.R.id.mk_union_btn_reject).performClick());
        assertEquals(Integer.valueOf(0), status);
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        MKSplashActivity again = Robolectric.buildActivity(MKSplashActivity.class).setup().get();
        AppTests.run(2100);
        ShadowDialog.getLatestDialog().findViewById(com.mk.game.union.sdk.api.R.id.mk_union_btn_agree).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(H5MirMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainActivityBindsServiceAndItsInitFailureDialogRetriesInit() {
        launch();
        assertNotNull(H5GameServiceManager.getH5gameBinder());
        assertNotNull(((ImageView) main.findViewById(R.id.mir_mk_img_bg)).getDrawable());
        assertEquals(View.GONE, main.findViewById(R.id.mir_mk_btn_login).getVisibility());
        AppTests.run(600);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.mir_mk_ll_loading).getVisibility());

        // no channel in the build yet: the union init ends in its 512 failure
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("初始化失败 = channel object is null", shadowOf(failure).getMessage().toString());
        assertEquals("再试一次", failure.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        failure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTests.run(100);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(failure, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void loginLoadsTheGameUrlAndAFailedLoginShowsTheButton() throws Exception {
        launch();
        unionLogin("app-user");
        AppTests.await(() -> shadowOf(page()).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page()).getLastLoadedUrl().contains("openId="));
        assertEquals(View.GONE, main.findViewById(R.id.mir_mk_btn_login).getVisibility());

        unionLogin(null);
        AppTests.await(() -> main.findViewById(R.id.mir_mk_btn_login).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败："));
    }

    @Test
    public void bridgesReachTheUnionCallsAndAnswerThePage() throws Exception {
        launch();
        H5GameJsImpl sdk = (H5GameJsImpl) shadowOf(page()).getJavascriptInterface("MKUnionSDK");
        H5GameAdJsImpl ad = (H5GameAdJsImpl) shadowOf(page()).getJavascriptInterface("MKUnionAdSDK");

        assertEquals("[javascript:cb({\"code\":0,\"msg\":\"success\",\"datas\":{\"gameId\":\"1001\"}})]",
                answers(() -> sdk.getGameId(call("{}"))).toString());
        assertTrue(answers(() -> sdk.getChannelId(call("{}"))).get(0).contains("{\"channelId\":\"1\"}"));
        assertTrue(answers(() -> sdk.getPassId(call("{}"))).get(0).contains("{\"passId\":\"p1001\"}"));
        assertTrue(answers(() -> sdk.isSupportFunction(call("\"x\""))).get(0).contains("\"code\":-1"));
        // dataType 1 needs the server: MKUnionSDK refuses with 512
        assertTrue(answers(() -> sdk.uploadRoleInfo(call("{\"dataType\":1}"))).get(0).contains("\"datas\":{\"code\":512"));
        assertTrue(answers(() -> sdk.logout(call("{}"))).get(0).contains("\"code\":0"));
        assertTrue(answers(() -> sdk.cancelAccount(call("{}"))).get(0).contains("\"code\":0"));
        // until the channel initialises, a purchase only reaches the project's "init first"
        assertTrue(answers(() -> sdk.purchase(call("{\"productId\":\"p1\",\"amount\":\"6\"}"))).isEmpty());
        assertEquals("please init first", ShadowToast.getTextOfLatestToast());

        unionLogin("ad-page");
        AppTests.await(() -> AccountManager.getInstance().isLogin());
        assertTrue(answers(() -> ad.isReady(call("{}"))).get(0).contains("{\"isReady\":false}"));
        assertTrue(answers(() -> ad.loadRewardAd(call("{\"cpAdId\":\"\",\"rewardName\":\"金币\"}"))).get(0).contains("{\"code\":512"));
        assertTrue(answers(() -> ad.loadRewardAd(call("{\"cpAdId\":\"ad1\",\"rewardName\":\"金币\",\"rewardAmount\":50}"))).get(0).contains("\"code\":0"));
        List<String> shown = answers(() -> ad.showRewardAd(call("{}")));
        assertEquals(4, shown.size());
        assertTrue(shown.get(0).contains("\"code\":40001"));
        assertTrue(shown.get(2).contains("\"code\":0") && shown.get(2).contains("\"rewardName\":\"金币\",\"rewardAmount\":50"));
        assertTrue(shown.get(3).contains("\"code\":40003"));
    }
}
