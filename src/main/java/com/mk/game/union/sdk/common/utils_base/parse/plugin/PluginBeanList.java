/*
 * Gson model of the plugin list, where each entry pairs a plugin name with a class name. An entry
 * creates its plugin by reflection through ObjectUtil and sets the plugin's back-reference to
 * itself. Nothing in this file decides which plugins are loaded.
 */
package com.mk.game.union.sdk.common.utils_base.parse.plugin;

import com.google.gson.annotations.SerializedName;
import com.mk.game.union.sdk.common.utils_base.parse.proguard.ProguardObject;
import com.mk.game.union.sdk.common.utils_base.utils.ObjectUtil;

import java.util.List;

/**
 * mk/plugin_config.json 的 Gson 实体
 */
public class PluginBeanList extends ProguardObject {

    /**
     * Null when the JSON has no plugin key.
     */
    @SerializedName("plugin")
    private List<PluginBean> mPluginBeans;

    public List<PluginBean> getPlugin() {
        return mPluginBeans;
    }

    @Override
    public String toString() {
        return "PluginBeanList{" +
                "mPluginBeans=" + mPluginBeans +
                '}';
    }

    /**
     * One configured plugin; both names are filled only by Gson.
     */
    public static class PluginBean extends ProguardObject {

        @SerializedName("pluginName")
        private String mPluginName;

        @SerializedName("className")
        private String mClassName;

        /**
         * 按类名创建插件（优先静态 getInstance()），失败返回 null
         */
        public Plugin invokeGetInstance() {
            Plugin plugin = ObjectUtil.invokeGetInstance(mClassName, Plugin.class);
            if (plugin != null) {
                plugin.mPluginBean = this;
            }
            return plugin;
        }

        public String getPluginName() {
            return mPluginName;
        }

        @Override
        public String toString() {
            return "PluginBean{" +
                    "mPluginName='" + mPluginName + '\'' +
                    ", mClassName='" + mClassName + '\'' +
                    '}';
        }
    }
}
