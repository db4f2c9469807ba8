package com.mk.game.union.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.h5.micro.game.mk.AppTests;
import com.mk.game.union.sdk.api.R;
import com.mk.game.union.sdk.common.utils_business.cache.SharePreferencesCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MKSplashActivityTest {

    private Dialog splashUntilAgreement(MKSplashActivity splash) {
        // one 2 s splash frame, then the agreement dialog of a first run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreementLinksOpenAgreeWebActivity() {
        MKSplashActivity splash = Robolectric.buildActivity(MKSplashActivity.class).setup().get();
        TextView content = splashUntilAgreement(splash).findViewById(R.id.mk_union_tv_agreement_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[1].onClick(content);
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url").endsWith("/1001/privacyPolicy.html"));

        links[0].onClick(content);
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(MKAgreeWebActivity.class.getName(), agreement.getComponent().getClassName());
        MKAgreeWebActivity page = Robolectric.buildActivity(MKAgreeWebActivity.class, agreement).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.mk_union_tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.mk_union_wv_agree);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/userAgreement.html"));
    }

    @Test
    public void agreeStoresTheAnswerAndLeavesForTheMainActivity() {
        MKSplashActivity splash = Robolectric.buildActivity(MKSplashActivity.class).setup().get();
        splashUntilAgreement(splash).findViewById(R.id.mk_union_btn_agree).performClick();
        assertTrue(SharePreferencesCache.getBoolean("IS_AGREE_PERMISSION"));
        assertTrue(splash.isFinishing());
        assertEquals("com.h5.micro.game.mk.H5MirMainActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // a later start skips the dialog
        MKSplashActivity again = Robolectric.buildActivity(MKSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(again.isFinishing());
    }

    @Test
    public void rejectEndsTheProcess() {
        MKSplashActivity splash = Robolectric.buildActivity(MKSplashActivity.class).setup().get();
        Dialog agreement = splashUntilAgreement(splash);
        Integer status = AppTests.exitStatus(() -> agreement.findViewById(R.id.mk_union_btn_reject).performClick());
        assertEquals(Integer.valueOf(0), status);
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
