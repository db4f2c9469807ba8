/*
 * Runs a two-step login. login2AppGame posts the user name, password and device details to the
 * test login URL and, when the response's code is "1", passes the response's data object to
 * getUserInfo. getUserInfo either posts that data with channel and device fields to the login
 * verify URL, when the config is combined, or hands it straight back as the token. Each request
 * shows a non-cancelable progress dialog that its response or cancel closes, and failures reach
 * the caller through onFailed on the callback saved by login2AppGame.
 */
package com.lib.jsmaster.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.midevio.master.http.JSMasterAsyTask;
import com.midevio.master.http.JSMasterHttp;
import com.midevio.master.utils.ConfigUtil;
import com.midevio.master.utils.DevicesUtil;
import com.midevio.master.utils.JsonParseUtil;
import com.midevio.master.utils.NetworkUtil;
import com.lib.jsmaster.sdk.JSMasterSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {
    private Context context;
    private JSMasterCallBack<JSMasterGotUserInfo> masterLoginCallBack;
    /**
     * Holds the progress dialog shown last; each showProgress call replaces it, and dismiss()
     * closes whichever one it holds.
     */
    ProgressDialog dialog;

    public LoginUtil(Context context) {
        this.context = context;
    }

    /**
     * With no network, a toast is shown and the callback gets a login failure.
     */
    public void login2AppGame(String userName, String pwd, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        // Kept in a field because getUserInfo and the request callbacks report through it after
        // this method returns.
        this.masterLoginCallBack = callBack;
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            masterLoginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
            return;
        }
        // The final local lets the anonymous callback dismiss this dialog; it is the same object
        // the field holds until getUserInfo shows the next one.
        final ProgressDialog dialog = showProgress("正在登陆..");
        Map<String, Object> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", pwd);
        map.put("device_imei", DevicesUtil.getIMEI(context));
        map.put("platform", "android");
        map.put("device_os", DevicesUtil.getSysVersion());
        map.put("device_brand", DevicesUtil.getBrand());
        map.put("device_model", DevicesUtil.getPhoneModel());
        map.put("device_network", DevicesUtil.buildNetworkState(context));
        map.put("referer", "sdk_test");
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        // A response whose code is not "1", a cancel or a parse error fails the login.
        JSMasterAsyTask.newInstance().doPost(JSMasterHttp.URL_TEST_LOGIN, map, new JSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed before parsing, so it also goes away when parsing fails.
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("1")) {
                        Log.e("tag", "模拟登录成功");
                        // Only the "data" object moves on, as JSON text; if it is missing, the
                        // JSONException below fails the login.
                        getUserInfo(jsonObject.getJSONObject("data").toString());
                    } else {
                        masterLoginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
                    }
                } catch (JSONException e) {
                    Log.e("tag", "json解析失败：" + e.toString());
                    masterLoginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
                }
            }

            @Override
            public void onCancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Log.e("tag", "模拟登录失败：");
                // Cancellation reports its own error code and message, unlike the other failures.
                masterLoginCallBack.onFailed(new JSMasterErrorInfo(-100101, "登陆取消"));
            }

        });

    }

    //获取联运登录信息
    private void getUserInfo(String data) {
        // This second dialog replaces the first in the field.
        final ProgressDialog dialog = showProgress("获取用户信息..");
        Map<String, Object> map = new HashMap<>();
        map.put("channel_code", JSMasterSDK.getInstance().getChannelName());
        // URL-encoded as UTF-8 with the other form fields when it is sent as login_data.
        map.put("login_data", data);
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        map.put("referer_param", "");
        map.put("uuid", "");
        map.put("ad_param", "");
        map.put("device_imei", DevicesUtil.getIMEI(context));
        map.put("device_os", DevicesUtil.getSysVersion());
        map.put("device_network", DevicesUtil.buildNetworkState(context));
        map.put("device_model", DevicesUtil.getPhoneModel());
        // Combined configs post the data to the login verify URL; others make no second request.
        if (ConfigUtil.isCombine(context)) {
            new JSMasterAsyTask().doPost(JSMasterHttp.getUrlLoginVerify(), map, new JSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    try {
                        // Success on this path is left to JsonParseUtil, which receives the
                        // callback; only a JSONException it throws becomes onFailed here.
                        JsonParseUtil.parseLoginResponse(context, response, masterLoginCallBack);
                    } catch (JSONException e) {
                        Log.e("tag", e.toString());
                        dialog.dismiss();
                        masterLoginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    masterLoginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
                }
            });
        } else {
            // No request is made here, so the dialog opened above is closed right away.
            dialog.dismiss();
            // 非联运渠道直接把登录数据作为Token返回
            JSMasterGotUserInfo jsMasterGotUserInfo = new JSMasterGotUserInfo();
            jsMasterGotUserInfo.setToken(data);
            masterLoginCallBack.onSuccess(jsMasterGotUserInfo);
        }


    }

    /**
     * Non-cancelable, so the back key can't close it; it is returned so callers can keep a local
     * reference.
     */
    private ProgressDialog showProgress(String content) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(content);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Lets the caller close the current dialog; clearing the field makes a repeat call do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
