/*
 * Default reward-ad event handlers that turn each plugin event into a call on an optional
 * CallBackListener. Load success and reward arrival report onSuccess, while every other event
 * reports onFailure with a fixed code (2000, or one from 2100 to 2106) and a short message, so
 * callers tell events apart by code. A null listener makes each method a no-op, except that reward
 * arrival still records its data.
 */
package com.mk.game.union.sdk.common.utils_base.parse.plugin;

import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;

import java.util.HashMap;

public abstract class AdPluginListenerImpl extends Plugin {
    /**
     * Created on the first reward arrival and reused afterwards, so each arrival overwrites the
     * same two keys and every listener receives this same map instance.
     */
    private HashMap<String, Object> mRewardData;

    /**
     * 激励广告加载成功
     *
     * @param callBackListener 回调
     */
    public void onPluginAdRewardLoadSuccess(CallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.onSuccess(null);
        }
    }

    /**
     * 激励广告加载失败
     *
     * @param errorMsg         失败原因
     * @param callBackListener 回调
     */
    public void onPluginAdRewardLoadFailure(String errorMsg,
                                            CallBackListener callBackListener) {
        if (callBackListener != null) {
            // Load failure uses 2000, apart from the 21xx codes used by the show-phase events.
            callBackListener.onFailure(2000, errorMsg);
        }
    }

    /**
     * 激励广告显示
     *
     * @param callBackListener 回调
     */
    public void onPluginAdRewardShow(CallBackListener callBackListener) {
        if (callBackListener != null) {
            // Showing is not an error, yet it is reported through onFailure; the code 2100 is what
            // marks it as the show event.
            callBackListener.onFailure(2100, "reward show");
        }
    }


    /**
     * 激励广告点击回调
     *
     * @param callBackListener 回调
     */
    public void onPluginAdRewardVideoBarClick(CallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.onFailure(2101, "reward click");
        }
    }

    /**
     * 激励广告关闭回调
     *
     * @param callBackListener 回调
     */
    public void onPluginAdRewardClose(CallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.onFailure(2102, "reward close");
        }
    }

    /**
     * 激励广告播放完成回调
     *
     * @param callBackListener 回调
     */
    public void onPluginAdRewardComplete(CallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.onFailure(2103, "reward show complete");
        }
    }


    /**
     * 激励广告异常回调
     *
     * @param callBackListener 回调
     */
    public void onPluginAdRewardError(CallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.onFailure(2104, "reward show error");
        }
    }


    /**
     * 激励广告奖励触达回调
     *
     * @param callBackListener 回调
     */
    public void onPluginAdRewardArrived(HashMap<String, Object> adData,
                                        CallBackListener callBackListener) {

        if (mRewardData == null) {
            mRewardData = new HashMap<>();
        }
        mRewardData.put(AdPlugin.PARAMS_AD_DATA, adData);
        // The type is stored as the boxed Integer 300, so readers must cast the value to Integer.
        mRewardData.put(AdPlugin.PARAMS_AD_TYPE, 300);
        if (callBackListener != null) {
            callBackListener.onSuccess(mRewardData);
        }
    }


    /**
     * 激励广告运行跳过
     *
     * @param callBackListener 回调
     */
    public void onPluginAdRewardSkipped(CallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.onFailure(2106, "reward skipped");
        }
    }
}
