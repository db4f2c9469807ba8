/*
 * Exposes the reward ad calls of MKUnionAdSDK to the page's JavaScript. Each method takes a
 * callback name from its JSON argument through getCallbackName and runs the SDK call through call
 * with an SdkCall. Results go back through answer with that callback name, a code and a JSON of
 * data. loadRewardAd answers once, whether it succeeds or fails, while showRewardAd answers once
 * per ad event, so one callback name can receive several answers.
 */
package com.h5.micro.game.mk.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.h5.micro.game.mk.constant.ErrCode;
import com.mk.game.union.sdk.api.MKUnionAdSDK;
import com.mk.game.union.sdk.bean.info.AdEventResultInfo;
import com.mk.game.union.sdk.bean.info.AdInfo;
import com.mk.game.union.sdk.listener.AdRewardListener;

import org.json.JSONObject;

/**
 * js 接口 MKUnionAdSDK（激励广告），参数与回调格式同 H5GameJsImpl
 */
public class H5GameAdJsImpl extends H5GameJsCalls {

    public H5GameAdJsImpl(H5GameWebView webView, Activity activity) {
        super(webView, activity);
    }

    @JavascriptInterface
    public void isReady(String json) {
        final String callbackName = getCallbackName(json);
        call(callbackName, new SdkCall() {
            @Override
            public void run() {
                // Answered under SUCCESS whether readiness is true or false; a not-ready SDK is
                // not reported as a failure.
                boolean ready = MKUnionAdSDK.getInstance().isReady(mActivity);
                answer(callbackName, ErrCode.SUCCESS, datas("isReady", ready));
            }
        });
    }

    /**
     * params: {"cpAdId":..., "rewardName":..., "rewardAmount":...}
     */
    @JavascriptInterface
    public void loadRewardAd(String json) {
        final String callbackName = getCallbackName(json);
        final String params = getParams(json);
        call(callbackName, new SdkCall() {
            @Override
            public void run() throws Exception {
                // params must be a JSON object, and a parse error is thrown out of run. Missing
                // fields read as empty strings, and rewardAmount reads as 0, through optString and
                // optInt.
                JSONObject ad = new JSONObject(params);
                MKUnionAdSDK.getInstance().loadRewardAd(mActivity, ad.optString("cpAdId"), ad.optString("rewardName"),
                        ad.optInt("rewardAmount"), new AdRewardListener.LoadListener() {
                            @Override
                            public void onLoadSuccess() {
                                answer(callbackName, ErrCode.SUCCESS, null);
                            }

                            @Override
                            public void onLoadFailure(int code, String msg) {
                                // The SDK's own error code and message travel in the data, while
                                // the callback code is FAILURE.
                                answer(callbackName, ErrCode.FAILURE, datas("code", code, "msg", msg));
                            }
                        });
            }
        });
    }

    /**
     * 每个广告事件回调一次：展示、跳过、关闭、播放完成用 ErrCode 的广告码，奖励到达为 SUCCESS（带奖励），出错为 FAILURE，其余为事件号
     */
    @JavascriptInterface
    public void showRewardAd(String json) {
        final String callbackName = getCallbackName(json);
        call(callbackName, new SdkCall() {
            @Override
            public void run() throws Exception {
                MKUnionAdSDK.getInstance().showRewardAd(mActivity, new AdRewardListener.ShowListener() {
                    @Override
                    public void onAdShowEventCallBack(AdEventResultInfo data) {
                        int eventType = data.getEventType();
                        JSONObject datas = datas("eventType", eventType, "msg", data.getMessage());
                        int code;
                        switch (eventType) {
                            case AdRewardListener.REWARD_AD_SHOW:
                                code = ErrCode.AD_REWARD_SHOW;
                                break;
                            case AdRewardListener.REWARD_AD_SKIPPED:
                                code = ErrCode.AD_REWARD_SKIPPED;
                                break;
                            case AdRewardListener.REWARD_AD_CLOSE:
                                code = ErrCode.AD_REWARD_CLOSE;
                                break;
                            case AdRewardListener.REWARD_SHOW_COMPLETE:
                                code = ErrCode.AD_REWARD_COMPLETE;
                                break;
                            // Only the reward-arrived event replaces the data, swapping msg for
                            // the reward fields of the event's AdInfo.
                            case AdRewardListener.REWARD_ARRIVED:
                                code = ErrCode.SUCCESS;
                                AdInfo adInfo = data.getAdInfo();
                                datas = datas("eventType", eventType, "rewardName", adInfo.getRewardName(),
                                        "rewardAmount", adInfo.getRewardAmount(), "rewardType", adInfo.getRewardType(),
                                        "rewardValid", adInfo.isRewardValid());
                                break;
                            case AdRewardListener.REWARD_SHOW_FAILURE:
                                // A failed show still carries eventType and msg in the data.
                                code = ErrCode.FAILURE;
                                break;
                            default:
                                // An event with no case of its own passes its event number as the
                                // callback code, so the page sees the raw number.
                                code = eventType;
                                break;
                        }
                        // Each event, including one with no case, ends in exactly one answer.
                        answer(callbackName, code, datas);
                    }
                });
            }
        });
    }
}
