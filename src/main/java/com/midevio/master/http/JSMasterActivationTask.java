/*
 * Posts the activation parameters, built by the activation info with the login flag, to the game
 * activation address through a JSMasterAsyTask. It reports the outcome on the caller's callback,
 * always with a null argument. A JSON reply whose integer code is 1 is success. Any other code, an
 * unparsable reply, or a request that ends without a reply is a failure.
 */
package com.midevio.master.http;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.entity.JSMasterActivationInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JSMasterActivationTask {

    private JSMasterAsyTask task;

    public static JSMasterActivationTask newInstance() {
        return new JSMasterActivationTask();
    }

    public void doRequest(JSMasterActivationInfo activationInfo, boolean isLogin, final JSMasterCallBack<JSMasterActivationInfo> callBack) {
        task = JSMasterAsyTask.newInstance();

        JSMasterAsyTask.newInstance().doPost( JSMasterHttp.URL_ACTIVE_GAME, activationInfo.buildParams(isLogin), new JSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    if (result.getInt("code") == 1) {
                        callBack.onSuccess(null);
                    }else{
                        callBack.onFailed(null);
                    }
                } catch (JSONException e) {
                    // Unparsable JSON or a missing code is a failure too.
                    e.printStackTrace();
                    callBack.onFailed(null);
                }
            }

            @Override
            public void onCancel() {
                // JSMasterAsyTask calls onCancel both on cancellation and when all three attempts
                // give no body, so the caller sees either case as a failure.
                callBack.onFailed(null);
            }
        });
    }
}
