/*
 * Robolectric tests of the MKUnionSDK facade and its helpers. They check that application start
 * filled UnionSDKCache and created the project, channel and plugin from configuration, and that
 * init rejects a null activity. They also check that a rewarded ad goes through load, show and
 * reward events, that role uploads without their times fail, and that PluginReflectApi runs a
 * throwing method once per invoke. The ad test needs the server, the Jrtt plugin and a login, in
 * that order, before it loads.
 */
package com.mk.game.union.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mk.game.union.sdk.UnionTests;
import com.mk.game.union.sdk.bean.info.AdEventResultInfo;
import com.mk.game.union.sdk.bean.params.RoleInfoParams;
import com.mk.game.union.sdk.channel.m9377.M9377ChannelSDK;
import com.mk.game.union.sdk.common.base.exception.MKUnionSDKParametersException;
import com.mk.game.union.sdk.common.utils_base.parse.channel.ChannelManager;
import com.mk.game.union.sdk.common.utils_base.parse.plugin.Plugin;
import com.mk.game.union.sdk.common.utils_base.parse.plugin.PluginManager;
import com.mk.game.union.sdk.common.utils_base.parse.plugin.PluginReflectApi;
import com.mk.game.union.sdk.common.utils_base.parse.project.ProjectManager;
import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;
import com.mk.game.union.sdk.listener.AdRewardListener;
import com.mk.game.union.sdk.listener.UploadRoleInfoCallBackListener;
import com.mk.game.union.sdk.module.account.AccountManager;
import com.mk.game.union.sdk.module.plugin.JrttAdPluginApi;
import com.mk.game.union.sdk.project.UnionProject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ad.JrttRewardAdPlugin;

@RunWith(RobolectricTestRunner.class)
public class MKUnionSDKTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void applicationStartLoadsConfigProjectAndPlugin() {
        // union_sdk_info.json and the manifest meta-data, then project and plugin created by class name
        assertEquals(1, UnionSDKCache.getInstance().getSdkType());
        assertEquals("m9377", UnionSDKCache.getInstance().getChannelName());
        assertEquals("1001", MKUnionSDK.getInstance().getGameId());
        assertTrue(ProjectManager.getInstance().getProject() instanceof UnionProject);
        assertTrue(ChannelManager.getInstance().getChannel("m9377") instanceof M9377ChannelSDK);
        // The plugin is looked up by its key "jrtt", and its bean must carry that same name.
        Plugin plugin = PluginManager.getInstance().getPlugin("jrtt");
        assertTrue(plugin instanceof JrttRewardAdPlugin);
        assertEquals("jrtt", plugin.mPluginBean.getPluginName());
    }

    @Test
    public void initWithoutActivityThrows() {
        // All three arguments are null; the test only requires that the exception is
        // MKUnionSDKParametersException and not some other type.
        assertThrows(MKUnionSDKParametersException.class, () -> MKUnionSDK.getInstance().init(null, null, null));
    }

    @Test
    public void rewardAdLoadShowArrivesAs2104WithReward() throws Exception {
        UnionTests.startServer();
        // as UnionProject.init starts it
        JrttAdPluginApi.getInstance().start(activity);
        // A login must come before loadRewardAd; the end of this test shows that a load after
        // logout fails with 1100.
        UnionTests.login(activity, "ad-user");
        // A one-element array lets the anonymous listener write a value the test reads; the assert
        // right after the call expects the load to have answered before loadRewardAd returned,
        // since there is no wait.
        final String[] loaded = {null};
        MKUnionAdSDK.getInstance().loadRewardAd(activity, "ad1", "金币", 50, new AdRewardListener.LoadListener() {
            @Override
            public void onLoadSuccess() {
                loaded[0] = "ok";
            }

            @Override
            public void onLoadFailure(int code, String msg) {
                loaded[0] = "failure " + code;
            }
        });
        assertEquals("ok", loaded[0]);
        assertTrue(MKUnionAdSDK.getInstance().isReady(activity));

        List<AdEventResultInfo> events = new ArrayList<>();
        MKUnionAdSDK.getInstance().showRewardAd(activity, events::add);
        // A successful show gives four events: show first, reward arrived third and close fourth;
        // the second event is not checked.
        assertEquals(4, events.size());
        assertEquals(AdRewardListener.REWARD_AD_SHOW, events.get(0).getEventType());
        AdEventResultInfo reward = events.get(2);
        assertEquals(AdRewardListener.REWARD_ARRIVED, reward.getEventType());
        assertEquals("金币", reward.getAdInfo().getRewardName());
        assertEquals(50, reward.getAdInfo().getRewardAmount());
        assertEquals(AdRewardListener.REWARD_AD_CLOSE, events.get(3).getEventType());
        // The show uses up the loaded ad, so isReady stays false until the next load.
        assertFalse(MKUnionAdSDK.getInstance().isReady(activity));

        // showing again without a new load is a show failure; loading without login is refused
        MKUnionAdSDK.getInstance().showRewardAd(activity, events::add);
        // The failed show appends one more event, at index 4, after the four from the first show.
        assertEquals(AdRewardListener.REWARD_SHOW_FAILURE, events.get(4).getEventType());
        AccountManager.getInstance().logout(103, activity);
        MKUnionAdSDK.getInstance().loadRewardAd(activity, "ad1", "金币", 50, new AdRewardListener.LoadListener() {
            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onLoadFailure(int code, String msg) {
                loaded[0] = "failure " + code;
            }
        });
        assertEquals("failure 1100", loaded[0]);
    }

    @Test
    public void roleUploadWithoutItsCreateOrUpgradeTimeIsRefused() throws Exception {
        List<Integer> codes = new ArrayList<>();
        // Types 4 and 5 are each sent without roleCreateTime or roleUpLevelTime; both must fail
        // with 512, while a success would record 0. The list is checked without waiting, so both
        // callbacks must run before uploadRoleInfo returns.
        for (int dataType : new int[]{4, 5}) {
            RoleInfoParams role = new RoleInfoParams();
            role.dataType = dataType;
            role.roleId = "r1";
            role.roleName = "剑客";
            role.roleLevel = "1";
            role.roleVipLevel = "0";
            role.serverId = "s1";
            role.serverName = "一区";
            MKUnionSDK.getInstance().uploadRoleInfo(activity, role, new UploadRoleInfoCallBackListener() {
                @Override
                public void onSuccess(Object data) {
                    codes.add(0);
                }

                @Override
                public void onFailure(int code, String message) {
                    codes.add(code);
                }
            });
        }
        assertEquals(Arrays.asList(512, 512), codes);
    }

    /** Calls a plugin method that throws, once through each reflective call. */
    public static class ThrowingPluginApi extends PluginReflectApi {
        /**
         * Counts entries into fail(String); if each of the four invokes reaches it exactly once,
         * callEachWay returns 4.
         */
        private int runs;

        /**
         * The no-argument overload delegates, so the invokes by name without parameter types still
         * add one run each.
         */
        public void fail() {
            fail("fail");
        }

        public void fail(String reason) {
            runs++;
            throw new IllegalStateException(reason);
        }

        /**
         * Calls on this object and on an explicit target, with and without parameter types;
         * because the test expects this method to return 4, invoke must not pass the
         * IllegalStateException on.
         */
        int callEachWay() {
            invoke("fail");
            invoke("fail", new Class<?>[]{String.class}, new Object[]{"fail"});
            invoke(this, "fail");
            invoke(this, "fail", new Class<?>[]{String.class}, new Object[]{"fail"});
            return runs;
        }
    }

    @Test
    public void aPluginMethodThatThrowsRunsOnce() {
        assertEquals(4, new ThrowingPluginApi().callEachWay());
    }
}
