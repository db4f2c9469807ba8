package com.mk.game.union.sdk.project.base;

import android.content.Context;

import com.mk.game.union.sdk.channel.application.ChannelApplication;
import com.mk.game.union.sdk.common.utils_base.network.core.Logger;
import com.mk.game.union.sdk.common.utils_base.network.core.NoHttp;
import com.mk.game.union.sdk.module.init.InitManager;

public class ProjectApplication extends ChannelApplication {
	@Override
	public void onCreate() {
        // Union init runs before the superclass onCreate, so the channel application's setup
        // (which reads UnionSDKCache) can rely on it.
        InitManager.getInstance().initApplication(this, getApplicationContext());
		super.onCreate();
		// The HTTP stack is initialised after the channel application's onCreate, with library
		// debug logging turned off.
		NoHttp.initialize(this);
		Logger.setDebug(false);
		Logger.setTag("MKUnionSDK");
	}
	
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
