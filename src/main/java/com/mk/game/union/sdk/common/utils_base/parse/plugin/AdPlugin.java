/*
 * Abstract ad plugin type whose only additions are the two keys used in the reward-arrived result
 * map.
 */
package com.mk.game.union.sdk.common.utils_base.parse.plugin;

public abstract class AdPlugin extends AdPluginListenerImpl {
    /**
     * onPluginAdRewardArrived 中保存奖励数据的 HashMap 使用的 KEY
     */
    public static final String PARAMS_AD_DATA = "PARAMS_AD_DATA";
    public static final String PARAMS_AD_TYPE = "PARAMS_AD_TYPE";
}
