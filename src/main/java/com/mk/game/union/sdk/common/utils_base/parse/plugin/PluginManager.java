/*
 * Loads the plugin list from a JSON asset once and turns it into plugin instances. init builds the
 * singleton, whose constructor parses the config into a name-to-entry map. loadAllPlugins then
 * creates each entry's plugin through invokeGetInstance, calls its loadPlugin and keeps it by
 * name. getPlugin answers only after that load, and onApplicationCreate forwards only to loaded
 * plugins, so the calls must come in that order.
 */
package com.mk.game.union.sdk.common.utils_base.parse.plugin;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mk.game.union.sdk.common.utils_base.utils.FileUtil;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;
import com.mk.game.union.sdk.common.utils_base.utils.gson.GsonUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 类描述： 插件管理类
 */
public class PluginManager extends PluginReflectApi {
    /**
     * Volatile so the double-checked locking in init publishes a fully constructed manager to
     * other threads.
     */
    private static volatile PluginManager pluginManager;

    private static final String PLUGIN_CONFIG_NAME = "plugin_config.json";
    /**
     * Resolved inside the app's assets, as mk/plugin_config.json on Android's slash separator.
     */
    private static final String PLUGIN_CONFIG_PATH = "mk" + File.separator + PLUGIN_CONFIG_NAME;

    private boolean hasLoaded = false;

    /**
     * 插件列表
     */
    private static HashMap<String, PluginBeanList.PluginBean> sPluginBeans = new HashMap<>();
    /**
     * Filled only by loadPlugin and keyed by the config name; static, so shared by any manager
     * instance.
     */
    private static HashMap<String, Plugin> sPlugins = new HashMap<>();


    /**
     * Only the first call parses the config; later calls ignore their context and return the
     * existing manager.
     */
    public static PluginManager init(Context context) {
        if (pluginManager == null) {
            synchronized (PluginManager.class) {
                if (pluginManager == null) {
                    pluginManager = new PluginManager(context);
                }
            }
        }
        return pluginManager;
    }

    /**
     * Returns null until init has run.
     */
    public static PluginManager getInstance() {
        return pluginManager;
    }

    private PluginManager(Context context) {
        parse(context, PLUGIN_CONFIG_PATH);
    }

    /**
     * 解析配置文件
     *
     * @param context
     * @param pluginFilePath
     */
    private void parse(Context context, String pluginFilePath) {
        String json = String.valueOf(FileUtil.readAssetsFile(context, pluginFilePath));
        if (!TextUtils.isEmpty(json)) {
            try {
                PluginBeanList pluginBeanList = GsonUtil.getInstance().toJsonBean(json, PluginBeanList.class);
                if (pluginBeanList.getPlugin() != null && pluginBeanList.getPlugin().size() != 0) {
                    for (PluginBeanList.PluginBean pluginBean : pluginBeanList.getPlugin()) {
                        // Duplicate plugin names keep the last entry in the file.
                        sPluginBeans.put(pluginBean.getPluginName(), pluginBean);
                    }
                    MKULogUtil.i(PLUGIN_CONFIG_NAME + " parse: \n" + sPluginBeans.toString());
                } else {
                    MKULogUtil.e(PLUGIN_CONFIG_NAME + " parse error.");
                }
            } catch (Exception e) {
                MKULogUtil.e(PLUGIN_CONFIG_NAME + " parse exception.");
                e.printStackTrace();
            }
            return;
        }
        MKULogUtil.w(PLUGIN_CONFIG_NAME + " parse is blank");
    }

    /**
     * 1、去重加载配置文件中的插件
     * 2、获取配置文件中所有插件的类，从类里取实例、并调用该方法
     */
    public synchronized void loadAllPlugins() {
        if (hasLoaded) {
            return;
        }
        // Iteration follows HashMap order, so plugins are not loaded in file order.
        for (String key : sPluginBeans.keySet()) {
            loadPlugin(key);
        }
        MKULogUtil.i("loadAllPlugins:" + sPlugins.toString());
        // Set even when some plugins failed to instantiate, so a second call never retries them.
        hasLoaded = true;
    }

    private Plugin loadPlugin(String pluginName) throws RuntimeException {

        PluginBeanList.PluginBean pluginBean = sPluginBeans.get(pluginName);
        if (pluginBean == null) {
            MKULogUtil.i("The plugin [" + pluginName + "] does not exists in " + PLUGIN_CONFIG_NAME);
            return null;
        }

        Plugin plugin = pluginBean.invokeGetInstance();
        // A null instance is neither loaded nor stored, so getPlugin later returns null for that
        // name.
        if (plugin != null) {
            plugin.loadPlugin();
            sPlugins.put(pluginName, plugin);
        }
        return plugin;
    }

    public Plugin getPlugin(String pluginName) {
        // Guards against reading sPlugins before it has been filled.
        if (!hasLoaded) {
            MKULogUtil.i("getPlugin: " + pluginName + "Plugin not loaded yet");
            return null;
        }
        return sPlugins.get(pluginName);
    }

    public void onApplicationCreate(Application application, Context context) {
        // Only plugins already loaded receive the callback; before loadAllPlugins the map is empty
        // and nothing is called.
        for (String pluginName : sPlugins.keySet()) {
            sPlugins.get(pluginName).onApplicationCreate(application, context);
        }
    }
}
