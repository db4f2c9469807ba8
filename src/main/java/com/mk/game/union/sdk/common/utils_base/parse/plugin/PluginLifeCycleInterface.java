/*
 * Lifecycle hook that PluginManager forwards to each loaded plugin when the application is
 * created.
 */
package com.mk.game.union.sdk.common.utils_base.parse.plugin;

import android.app.Application;
import android.content.Context;

/**
 * 类描述： 插件的生命周期接口
 *
 */
public interface PluginLifeCycleInterface {

    void onApplicationCreate(Application application, Context context);
}
