/*
 * Shared base for the page-facing SDK bridges. Each bridge method wraps its SDK work in an SdkCall
 * and passes it to call, which runs the work on the Activity's UI thread. An exception thrown
 * there is logged and answered as FAILURE with the exception message. Results reach the page
 * through answer, which builds the callback parameters from a code and a JSON payload and hands
 * them to the inherited onCallback.
 */
package com.h5.micro.game.mk.webview;

import android.app.Activity;
import android.util.Log;

import com.h5.micro.game.mk.H5MirMainActivity;
import com.h5.micro.game.mk.constant.ErrCode;
import com.h5.micro.game.mk.webview.base.BaseH5GameJsImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MKUnionSDK 与 MKUnionAdSDK 两个 js 接口共用：在主线程调用 SDK，结果通过 javascript:callbackName(json) 返回
 */
abstract class H5GameJsCalls extends BaseH5GameJsImpl {

    /**
     * Unit of SDK work that may throw; call turns any throw into a FAILURE answer for the same
     * callback name.
     */
    interface SdkCall {
        void run() throws Exception;
    }

    final Activity mActivity;

    H5GameJsCalls(H5GameWebView webView, Activity activity) {
        super(webView);
        mActivity = activity;
    }

    /**
     * 在主线程调用 SDK；参数错误以 FAILURE 回调
     */
    void call(final String callbackName, final SdkCall sdkCall) {
        // Queues the work onto the UI thread, so the bridge method returns to JavaScript before
        // the SDK is called.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    sdkCall.run();
                } catch (Exception e) {
                    Log.e(H5MirMainActivity.TAG, "js call failure " + e);
                    // String.valueOf keeps the payload non-null when the exception has no message;
                    // the page then receives the text "null".
                    answer(callbackName, ErrCode.FAILURE, datas("msg", String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /**
     * Builds a JSONObject from alternating key and value arguments, with String keys at even
     * indexes; for example datas("code", 7, "msg", "x") gives {"code":7,"msg":"x"}. A
     * JSONException is printed, and the object filled so far is returned.
     */
    static JSONObject datas(Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                object.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    void answer(String callbackName, int code, JSONObject datas) {
        onCallback(callbackName, makeCallbackParams(code, datas));
    }
}
