/*
 * Exposes MKUnionSDK operations to the game page as JavaScript interface methods. Each method
 * reads the callback name from the page's JSON, and some also read the params string. It then
 * queues its work through the inherited call so the work runs on the UI thread. Purchase and role
 * upload answer later from their SDK listeners. Logout, account cancellation, the feature check
 * and the id getters answer as soon as their call returns. SDK failures are answered as FAILURE,
 * with the SDK's own code and message in the payload.
 */
package com.h5.micro.game.mk.webview;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.h5.micro.game.mk.H5MirMainActivity;
import com.h5.micro.game.mk.constant.ErrCode;
import com.mk.game.union.sdk.api.MKUnionSDK;
import com.mk.game.union.sdk.bean.params.PurchaseParams;
import com.mk.game.union.sdk.bean.params.RoleInfoParams;
import com.mk.game.union.sdk.common.utils_base.utils.gson.GsonUtil;
import com.mk.game.union.sdk.listener.PurchaseCallBackListener;
import com.mk.game.union.sdk.listener.UploadRoleInfoCallBackListener;

/**
 * js 接口 MKUnionSDK：页面传入 {"params":..., "callbackName":...}，结果通过 javascript:callbackName(json) 返回
 */
public class H5GameJsImpl extends H5GameJsCalls {

    /**
     * Kept as the concrete H5GameWebView so that logout can reach its IWebOutInterface.
     */
    private final H5GameWebView mGameWebView;

    public H5GameJsImpl(H5GameWebView webView, Activity activity) {
        super(webView, activity);
        mGameWebView = webView;
    }

    /**
     * The callback code is FAILURE, and the SDK's own code and message travel in the payload; for
     * example SDK code 3 with message m gives {"code":3,"msg":"m"}.
     */
    private void failure(String callbackName, int code, String msg) {
        answer(callbackName, ErrCode.FAILURE, datas("code", code, "msg", msg));
    }

    @JavascriptInterface
    public void purchase(String json) {
        // Both strings are read before the work is queued, so the queued runnable captures only
        // these final values.
        final String callbackName = getCallbackName(json);
        final String params = getParams(json);
        call(callbackName, new SdkCall() {
            @Override
            public void run() throws Exception {
                // Any exception from parsing the params into PurchaseParams, or from the purchase
                // call itself, is caught by call and answered as FAILURE.
                PurchaseParams purchaseParams = GsonUtil.getInstance().toJsonBean(params, PurchaseParams.class);
                MKUnionSDK.getInstance().purchase(mActivity, purchaseParams, new PurchaseCallBackListener() {
                    @Override
                    public void onOrderId(String orderId) {
                        // The order id is only logged; the page gets no answer at this step.
                        Log.d(H5MirMainActivity.TAG, "purchase orderId " + orderId);
                    }

                    @Override
                    public void onSuccess() {
                        // Success carries no payload; null is passed on to makeCallbackParams as
                        // the data.
                        answer(callbackName, ErrCode.SUCCESS, null);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        failure(callbackName, errorCode, errorMsg);
                    }

                    // Cancel and complete are answered with their own ErrCode values instead of
                    // SUCCESS, so the page can tell the three outcomes apart.
                    @Override
                    public void onCancel() {
                        answer(callbackName, ErrCode.GAME_PURCHASE_CANCEL, null);
                    }

                    @Override
                    public void onComplete() {
                        answer(callbackName, ErrCode.GAME_PURCHASE_COMPLETE, null);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void uploadRoleInfo(String json) {
        final String callbackName = getCallbackName(json);
        final String params = getParams(json);
        call(callbackName, new SdkCall() {
            @Override
            public void run() throws Exception {
                RoleInfoParams roleInfo = GsonUtil.getInstance().toJsonBean(params, RoleInfoParams.class);
                MKUnionSDK.getInstance().uploadRoleInfo(mActivity, roleInfo, new UploadRoleInfoCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // String.valueOf turns the SDK's result object into text, so a null result
                        // reaches the page as "null".
                        answer(callbackName, ErrCode.SUCCESS, datas("data", String.valueOf(data)));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        failure(callbackName, code, message);
                    }
                });
            }
        });
    }

    /**
     * 登出交给 Activity，结果以账号事件 1006 通知
     */
    @JavascriptInterface
    public void logout(String json) {
        final String callbackName = getCallbackName(json);
        call(callbackName, new SdkCall() {
            @Override
            public void run() {
                // Logout is handed to the IWebOutInterface set on the web view, and SUCCESS is
                // answered as soon as innerLogout returns.
                mGameWebView.getWebOutInterface().innerLogout();
                answer(callbackName, ErrCode.SUCCESS, null);
            }
        });
    }

    @JavascriptInterface
    public void cancelAccount(String json) {
        final String callbackName = getCallbackName(json);
        call(callbackName, new SdkCall() {
            @Override
            public void run() throws Exception {
                // SUCCESS is answered once cancelAccount returns without throwing; no further
                // outcome of the cancellation is passed to the page.
                MKUnionSDK.getInstance().cancelAccount(mActivity);
                answer(callbackName, ErrCode.SUCCESS, null);
            }
        });
    }

    @JavascriptInterface
    public void isSupportFunction(String json) {
        final String callbackName = getCallbackName(json);
        final String params = getParams(json);
        call(callbackName, new SdkCall() {
            @Override
            public void run() {
                // params must be a decimal integer feature id; for example "3" asks the SDK about
                // feature 3. A non-numeric string makes parseInt throw NumberFormatException,
                // which call answers as FAILURE.
                boolean support = MKUnionSDK.getInstance().isSupportFunction(Integer.parseInt(params));
                answer(callbackName, ErrCode.SUCCESS, datas("isSupport", support));
            }
        });
    }

    @JavascriptInterface
    public void getGameId(String json) {
        final String callbackName = getCallbackName(json);
        call(callbackName, new SdkCall() {
            @Override
            public void run() {
                // The three getters answer straight away, each with a single-key payload holding
                // the SDK value.
                answer(callbackName, ErrCode.SUCCESS, datas("gameId", MKUnionSDK.getInstance().getGameId()));
            }
        });
    }

    @JavascriptInterface
    public void getChannelId(String json) {
        final String callbackName = getCallbackName(json);
        call(callbackName, new SdkCall() {
            @Override
            public void run() {
                answer(callbackName, ErrCode.SUCCESS, datas("channelId", MKUnionSDK.getInstance().getChannelId()));
            }
        });
    }

    @JavascriptInterface
    public void getPassId(String json) {
        final String callbackName = getCallbackName(json);
        call(callbackName, new SdkCall() {
            @Override
            public void run() {
                answer(callbackName, ErrCode.SUCCESS, datas("passId", MKUnionSDK.getInstance().getPassId()));
            }
        });
    }
}
