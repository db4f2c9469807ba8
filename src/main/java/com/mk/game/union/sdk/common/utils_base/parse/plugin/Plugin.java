/*
 * Abstract root of every plugin: it holds the config entry it was created from, requires
 * subclasses to implement loadPlugin, which PluginManager calls right after creating the instance,
 * and by default only logs application creation.
 */
package com.mk.game.union.sdk.common.utils_base.parse.plugin;

import android.app.Application;
import android.content.Context;

import com.mk.game.union.sdk.common.utils_base.parse.proguard.ProguardInterface;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;

/**
 * 类描述： 抽象基类
 */
public abstract class Plugin implements PluginLifeCycleInterface, ProguardInterface {

    /**
     * Config entry for this plugin, set by PluginBean.invokeGetInstance.
     */
    public PluginBeanList.PluginBean mPluginBean;

    /**
     * 插件加载
     */
    protected abstract void loadPlugin();

    @Override
    public void onApplicationCreate(Application application, Context context) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onApplicationCreate");
    }
}
