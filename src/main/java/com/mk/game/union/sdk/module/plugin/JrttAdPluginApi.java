/*
 * Wraps the plugin registered under "jrtt" and calls its methods by name through
 * PluginReflectApi.invoke. The plugin is looked up once, when the singleton is first built. When
 * that lookup returns null, isReady returns false and the other calls do nothing.
 */
package com.mk.game.union.sdk.module.plugin;

import android.content.Context;

import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.parse.plugin.Plugin;
import com.mk.game.union.sdk.common.utils_base.parse.plugin.PluginManager;
import com.mk.game.union.sdk.common.utils_base.parse.plugin.PluginReflectApi;

import java.util.HashMap;

public class JrttAdPluginApi extends PluginReflectApi {
    private static volatile JrttAdPluginApi INSTANCE;
    /**
     * Resolved only once, at construction; if the plugin is not loaded by then, this stays null
     * for the singleton's lifetime.
     */
    private Plugin jrttAdPlugin = PluginManager.getInstance().getPlugin("jrtt");

    private JrttAdPluginApi() {
    }

    public static JrttAdPluginApi getInstance() {
        if (INSTANCE == null) {
            synchronized (JrttAdPluginApi.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JrttAdPluginApi();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isReady() {
        if (this.jrttAdPlugin == null) {
            return false;
        }
        // The reflective result is cast to boolean, which unboxes it.
        return (boolean) invoke(this.jrttAdPlugin, "isReady");
    }

    public void start(Context context) {
        if (this.jrttAdPlugin != null) {
            // The Class array must match the plugin method's parameter types so the method can be
            // found by name.
            invoke(this.jrttAdPlugin, "start", new Class<?>[]{Context.class}, new Object[]{context});
        }
    }
    
    public void loadRewardAd(Context context, String adId, String rewardName, int rewardAmount, CallBackListener loadListener) {
    	if (this.jrttAdPlugin != null) {
            // int.class matches the primitive parameter; rewardAmount is autoboxed into the Object
            // array and unboxed again when the method is called.
            invoke(this.jrttAdPlugin, "loadRewardAd", 
            		new Class<?>[]{Context.class, String.class, String.class, int.class, CallBackListener.class}, 
            		new Object[]{context, adId, rewardName, rewardAmount, loadListener});
        }
    }
    
    public void showRewardAd(Context context, CallBackListener<HashMap<String, Object>> listener) {
    	if (this.jrttAdPlugin != null) {
            invoke(this.jrttAdPlugin, "showRewardAd", 
            		new Class<?>[]{Context.class, CallBackListener.class}, 
            		new Object[]{context, listener});
        }
    }
    
    
}
