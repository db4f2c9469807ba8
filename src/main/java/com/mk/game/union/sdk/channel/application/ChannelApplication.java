/*
 * Base Application for a channel that, on process start, initializes the channel SDK with a config
 * whose orientation flag comes from the union cache.
 */
package com.mk.game.union.sdk.channel.application;

import android.app.Application;

import com.lib.jsmaster.sdk.JSMasterSDK;
import com.midevio.master.entity.JSMasterConfig;
import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;

/**
 * 渠道的 Application 基类
 */
public class ChannelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 渠道 SDK 的 Application 初始化（读取 sdk.properties），横竖屏跟随联运配置
        JSMasterSDK.getInstance().initApplication(this, new JSMasterConfig(true, UnionSDKCache.getInstance().isLandscape(), false));
    }
}
