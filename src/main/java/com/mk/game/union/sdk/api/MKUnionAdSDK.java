/*
 * Exposes rewarded-video ads through a lazily created singleton that delegates to the Project
 * obtained from ProjectManager. loadRewardAd checks its arguments, then maps the project's generic
 * success or failure onto the load listener. showRewardAd stores the show listener on the
 * singleton and passes the project one shared callback. That callback turns event 300 codes into
 * AdRewardListener event constants wrapped in an AdEventResultInfo. Because the listener is a
 * single field, a later showRewardAd call replaces the earlier one, and every show event goes to
 * the most recently stored listener.
 */
package com.mk.game.union.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.mk.game.union.sdk.bean.info.AdEventResultInfo;
import com.mk.game.union.sdk.bean.info.AdInfo;
import com.mk.game.union.sdk.common.base.exception.MKUnionSDKParametersException;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.parse.project.Project;
import com.mk.game.union.sdk.common.utils_base.parse.project.ProjectManager;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;
import com.mk.game.union.sdk.common.utils_base.utils.StringUtil;
import com.mk.game.union.sdk.listener.AdRewardListener;
import com.mk.game.union.sdk.module.bean.AdCallbackBean;

/**
 * 广告sdk
 */
public class MKUnionAdSDK {
    /**
     * volatile makes a fully constructed instance visible to threads that pass the unsynchronized
     * first null check.
     */
    private static volatile MKUnionAdSDK INSTANCE;
    /**
     * The project is captured once, when the singleton is constructed, and is used for every later
     * call.
     */
    private Project mProject = ProjectManager.getInstance().getProject();
    /**
     * Stays null until the first showRewardAd call; events arriving before then are dropped in
     * adCallBack.
     */
    private AdRewardListener.ShowListener mShowListener;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each creating one.
     */
    public static MKUnionAdSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (MKUnionAdSDK.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MKUnionAdSDK();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 判断当前广告是否准备就绪
     *
     * @param activity 当前activity
     * @return 是否就绪 true表示已经就绪 false表示未就绪
     */
    public boolean isReady(Context activity) {
        // Delegates straight to the project; despite the parameter name, any Context is accepted.
        return mProject.isAdReady(activity);
    }

    /**
     * 加载激励视频广告
     *
     * @param activity     必传 当前activity
     * @param cpAdId       必传 CP广告id
     * @param rewardName   必传 奖励名字
     * @param rewardAmount 可传可不传 奖励数量
     * @param loadListener 必传 加载广告监听器
     */
    public void loadRewardAd(final Activity activity, String cpAdId, String rewardName, int rewardAmount, final AdRewardListener.LoadListener loadListener) throws MKUnionSDKParametersException {
        MKULogUtil.i("loadRewardAd");
        // Missing activity or listener throws instead of calling onLoadFailure, because a failure
        // cannot be reported without a listener.
        if (null == activity) {
            throw new MKUnionSDKParametersException("MKUnionAdSDK loadRewardAd activity is null");
        }
        if (null == loadListener) {
            throw new MKUnionSDKParametersException("MKUnionAdSDK AdRewardListener.LoadListener is null,please new AdRewardListener.LoadListener() first");
        }
        // The amount is turned into text before the check, so 0 becomes "0" and never counts as
        // empty.
        if (StringUtil.isAnyEmpty(cpAdId, rewardName, rewardAmount + "")) {
            //传入参数有为空的
            loadListener.onLoadFailure(512, "Please check if the required parameters are incorrect.!!!");
            return;
        }
        // The success result object is ignored; the load listener only learns that loading
        // succeeded.
        mProject.loadRewardAd(activity, cpAdId, rewardName, rewardAmount, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                loadListener.onLoadSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                loadListener.onLoadFailure(code, msg);
            }
        });
    }

    /**
     * Handles only event type 300, which goes through the reward mapping. Other events are
     * dropped without notice; a failure reaches the show listener as a show failure.
     */
    private CallBackListener<AdCallbackBean> mAdCallbackBeanCallBackListener = new CallBackListener<AdCallbackBean>() {
        @Override
        public void onSuccess(AdCallbackBean adCallbackBean) {
            int adEventType = adCallbackBean.getEvent();
            int errorCode = adCallbackBean.getErrorCode();
            String message = adCallbackBean.getMessage();
            AdCallbackBean.AdBean adBean = adCallbackBean.getAdBean();
            // Only reward events, type 300, are routed further.
            if (adEventType == 300) {
                adRewardEventCallBack(errorCode, adBean, message);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            adCallBack(AdRewardListener.REWARD_SHOW_FAILURE, code, msg, null);
        }
    };

    /**
     * 激励广告事件回调处理
     */
    private void adRewardEventCallBack(int errorCode, AdCallbackBean.AdBean adBean, String message) {
        // Maps the project's status codes to listener event constants. Codes 2100 to 2103, 2105
        // and 2106 have their own events; 2104 and any other code fall to show failure. Only 2105,
        // reward arrived, forwards the ad bean, so reward details reach the listener only for that
        // event.
        switch (errorCode) {
            case 2100:
                adCallBack(AdRewardListener.REWARD_AD_SHOW, errorCode, message, null);
                break;
            case 2101:
                adCallBack(AdRewardListener.REWARD_AD_CLICK, errorCode, message, null);
                break;
            case 2102:
                adCallBack(AdRewardListener.REWARD_AD_CLOSE, errorCode, message, null);
                break;
            case 2103:
                adCallBack(AdRewardListener.REWARD_SHOW_COMPLETE, errorCode, message, null);
                break;
            case 2105:
                adCallBack(AdRewardListener.REWARD_ARRIVED, errorCode, message, adBean);
                break;
            case 2106:
                adCallBack(AdRewardListener.REWARD_AD_SKIPPED, errorCode, message, null);
                break;
            default:
                adCallBack(AdRewardListener.REWARD_SHOW_FAILURE, errorCode, message, null);
                break;
        }
    }

    /**
     * 显示激励视频广告
     *
     * @param activity     当前activity
     * @param showListener 广告播放事件监听器
     */
    public void showRewardAd(Activity activity, AdRewardListener.ShowListener showListener) throws MKUnionSDKParametersException {
        MKULogUtil.i("showRewardAd");
        if (null == activity) {
            throw new MKUnionSDKParametersException("MKUnionSDK showRewardAd activity is null");
        }
        if (null == showListener) {
            throw new MKUnionSDKParametersException("MKUnionSDK AdRewardListener.ShowListener is null,please new AdRewardListener.ShowListener() first");
        }
        // The listener is stored before the project call so events raised during showRewardAd
        // already find it.
        mShowListener = showListener;
        mProject.showRewardAd(activity, mAdCallbackBeanCallBackListener);
    }

    /**
     * An AdInfo is always attached, empty when there is no bean, so listeners never receive a null
     * ad info.
     */
    private void adCallBack(int eventType, int statusCode, String message, AdCallbackBean.AdBean adBean) {
        AdEventResultInfo adEventResultInfo = new AdEventResultInfo();
        adEventResultInfo.setEventType(eventType);
        adEventResultInfo.setStatusCode(statusCode);
        adEventResultInfo.setMessage(message);
        AdInfo adInfo;
        if (adBean != null) {
            adInfo = new AdInfo();
            adInfo.setRewardAmount(adBean.getRewardAmount());
            adInfo.setRewardName(adBean.getRewardName());
            adInfo.setRewardPropose(adBean.getRewardPropose());
            adInfo.setRewardType(adBean.getRewardType());
            adInfo.setRewardValid(adBean.isRewardValid());
        } else {
            adInfo = new AdInfo();
        }
        adEventResultInfo.setAdInfo(adInfo);
        // Without a stored listener the built result is discarded.
        if (mShowListener != null) {
            mShowListener.onAdShowEventCallBack(adEventResultInfo);
        }
    }
}
