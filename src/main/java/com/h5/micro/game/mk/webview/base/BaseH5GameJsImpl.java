/*
 * Helpers for Java objects that game JavaScript calls in a WebView. getCallbackName and getParams
 * read fields from an incoming JSON request. makeCallbackParams builds the {code,msg,datas} reply
 * string, and onCallback passes that reply to a named JavaScript function. The helpers share no
 * state apart from the WebView given to the constructor.
 */
package com.h5.micro.game.mk.webview.base;

import android.text.TextUtils;
import android.util.Log;

import com.h5.micro.game.mk.H5MirMainActivity;
import com.h5.micro.game.mk.constant.ErrCode;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseH5GameJsImpl implements BaseH5GameJsInterface {

    public static final String INTERFACE_NAME = "MKUnionSDK";

    public static final String AD_INTERFACE_NAME = "MKUnionAdSDK";

    /**
     * Set once by the constructor; onCallback posts to this view and loads the callback script
     * into it.
     */
    protected WebView mWebView;

    public BaseH5GameJsImpl(WebView webView) {
        mWebView = webView;
    }

    /**
     * 构建回调参数
     * callbackParams = {"code":0,"msg":"success", "datas":{}}
     *
     * @param code   代码，0 表示成功
     * @param datas  数据，为空时使用空对象 {}
     * @return 回调参数的JSON字符串
     */
    protected String makeCallbackParams(int code, JSONObject datas) {
        JSONObject callbackParams = new JSONObject();
        try {
            callbackParams.put("code", code);
            // msg depends only on code: ErrCode.SUCCESS gives "success" and every other code gives
            // "failure". A failing code with null datas yields
            // {"code":…,"msg":"failure","datas":{}}.
            callbackParams.put("msg", code == ErrCode.SUCCESS ? "success" : "failure");
            callbackParams.put("datas", datas == null ? new JSONObject() : datas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(H5MirMainActivity.TAG, "callbackParams = " + callbackParams);
        return callbackParams.toString();
    }

    protected String getParams(String json) {
        Log.d(H5MirMainActivity.TAG, "getParams " + json);
        try {
            // optString returns an empty string when "params" is absent, while malformed JSON
            // returns null, so callers must handle both.
            return new JSONObject(json).optString("params");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected String getCallbackName(String json) {
        try {
            return new JSONObject(json).optString("callbackName");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void onCallback(final String method, final String params) {
        // A null or empty callback name posts nothing.
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // post queues the script load on the view's UI thread, so onCallback can be called from a
        // JavaScript bridge thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.d(H5MirMainActivity.TAG, "js callback method = " + method + ", params = " + params);
                // params is inserted verbatim as the argument, so it must be a valid JavaScript
                // expression. Method onPay with params {"code":0} loads
                // javascript:onPay({"code":0}).
                mWebView.loadUrl("javascript:" + method + "(" + params + ")");
            }
        });
    }
}
