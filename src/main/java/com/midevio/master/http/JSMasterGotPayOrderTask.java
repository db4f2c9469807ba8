/*
 * Creates a payment order on the server for a pay channel and reports the order details through a
 * callback. doRequest turns the channel into a parameter map. pay then posts it with
 * JSMasterAsyTask to getUrlPay(), behind a progress dialog whose dismissal cancels the task. The
 * response handler closes the dialog and parses the JSON into a JSMasterGotPayInfo. Two private
 * helpers compare the stored login time plus the token and refresh-token lifetimes against the
 * current time in seconds.
 */
package com.midevio.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.pay.JSMasterGotPayInfo;
import com.midevio.master.entity.pay.JSMasterPayChannel;
import com.midevio.master.utils.AppPreference;
import com.midevio.master.utils.DialogUtil;
import com.midevio.master.utils.LogUtil;
import com.midevio.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSMasterGotPayOrderTask {
    private static final String TAG = "task";
    private Context context;
    private JSMasterAsyTask task;
    private ProgressDialog progressDialog;
    private String orderId;
    private String platform;
    private String msg;

    public static JSMasterGotPayOrderTask newInstance(Context context) {
        return new JSMasterGotPayOrderTask(context);
    }

    public static JSMasterGotPayOrderTask newInstance(Context context, String platform, String msg) {
        return new JSMasterGotPayOrderTask(context, platform, msg);
    }

    public void doRequest(JSMasterPayChannel channel, final JSMasterCallBack<JSMasterGotPayInfo> callBack) {
        // channel.build() runs before the network check, so anything it throws reaches the caller
        // before any dialog appears.
        Map<String, Object> parameter = channel.build();
        LogUtil.i("准备生成订单号");
        pay(parameter, callBack);
    }

    /**
     * Returns false until pay has created a task.
     */
    public boolean doCancel() {
        return task != null ? task.cancel(true) : false;
    }

    private JSMasterGotPayOrderTask(Context context) {
        this.context = context;
    }

    private JSMasterGotPayOrderTask(Context context, String platform, String msg) {
        this.context = context;
        this.platform = platform;
        this.msg = msg;
    }

    private void pay(Map<String, Object> parameter, final JSMasterCallBack<JSMasterGotPayInfo> callBack) {
        // The task exists even when the offline check below returns early. In that case only a
        // toast is shown and the callback is not called.
        task = JSMasterAsyTask.newInstance();
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        }

        progressDialog = DialogUtil.showProgress(context, "正在生成订单..", new DialogInterface.OnDismissListener() {

            // This runs on every dismissal, including the one in onResponse, so doCancel also runs
            // after a response arrives.
            @Override
            public void onDismiss(DialogInterface dialog) {
                //取消请求
                doCancel();
            }
        });

        Log.e("tag", "支付参数：" + parameter.toString());

        task.doPost(JSMasterHttp.getUrlPay(), parameter, new JSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                DialogUtil.dismiss(progressDialog);
                if (callBack != null) {
                    JSMasterGotPayInfo gotPayInfo = new JSMasterGotPayInfo();
                    try {
                        JSONObject json = new JSONObject(result);
                        Log.e("tag", "json:" + json);
                        // The code is compared as text. On "1", data must be a JSON object rather
                        // than a string and must contain order_id and money; otherwise
                        // getJSONObject or getString throws and the catch below reports the
                        // failure.
                        if (json.getString("code").equals("1")) {
                            orderId = json.getJSONObject("data").getString("order_id");
                            gotPayInfo.setOrderId(orderId);
                            gotPayInfo.setAmount(json.getJSONObject("data").getString("money"));
                            // ext, extra and notify_url are optional: a missing key leaves its
                            // field unset, and a present one is copied as text.
                            if (json.getJSONObject("data").has("ext")) {
                                if (json.getJSONObject("data").get("ext") != null) {
                                    gotPayInfo.setExt(json.getJSONObject("data").getString("ext"));
                                } else {
                                    gotPayInfo.setExt("");
                                }
                            }
                            if (json.getJSONObject("data").has("extra")) {
                                if (json.getJSONObject("data").get("extra") != null) {
                                    gotPayInfo.setExtra(json.getJSONObject("data").getString("extra"));
                                } else {
                                    gotPayInfo.setExtra("");
                                }
                            }
                            if (json.getJSONObject("data").has("notify_url")) {
                                if (json.getJSONObject("data").get("notify_url") != null) {
                                    gotPayInfo.setNotify_url(json.getJSONObject("data").getString("notify_url"));
                                } else {
                                    gotPayInfo.setNotify_url("");
                                }
                            }

                            callBack.onSuccess(gotPayInfo);
                        } else {
                            // A code other than "1" reports -100204 with the server's msg. A
                            // missing msg throws instead and ends in the catch below.
                            toast("生成订单失败:" + json.getString("msg"));
                            callBack.onFailed(new JSMasterErrorInfo(-100204, json.getString("msg")));
                        }
                    } catch (JSONException e) {
                        // The toast shows the exception text, but the callback gets the generic
                        // -100000 network message.
                        toast("生成订单失败:" + e.toString());
                        callBack.onFailed(new JSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                    }

                }
            }

            @Override
            public void onCancel() {
                // Only the dialog is closed; the callback receives nothing when the request is
                // cancelled.
                DialogUtil.dismiss(progressDialog);
            }
        });
    }

    /**
     * The token counts as valid while the login time plus its lifetime is strictly greater than
     * now. For example, a login at 1000 with a lifetime of 7200 is valid up to 8199 and invalid
     * from 8200. The current time is taken in whole seconds.
     */
    private boolean isTokenValid() {
        AppPreference preference = AppPreference.getInstance(context);
        LogUtil.d("Dana", TAG, "检测token是否有效:登陆时设备时间:" + preference.getLoginSystemTime());
        LogUtil.d("Dana", TAG, "检测token是否有效:token 有效时间:" + preference.getTokenExpiresIn());
        LogUtil.d("Dana", TAG, "检测token是否有效:token 过期时间:" + (preference.getLoginSystemTime() + preference.getTokenExpiresIn()));
        LogUtil.d("Dana", TAG, "检测token是否有效:设备当前时间:" + getSystemTheTime());
        LogUtil.e("Dana", TAG, "检测token是否有效:" + ((preference.getLoginSystemTime() + preference.getTokenExpiresIn()) > getSystemTheTime()));
        return (preference.getLoginSystemTime() + preference.getTokenExpiresIn()) > getSystemTheTime();
    }

    /**
     * Same check as isTokenValid, using the refresh-token lifetime in place of the token lifetime.
     */
    private boolean isRefreshTokenValid() {
        AppPreference preference = AppPreference.getInstance(context);
        LogUtil.d("Dana", TAG, "检测reflash token是否有效:登陆时设备时间:" + preference.getLoginSystemTime());
        LogUtil.d("Dana", TAG, "检测reflash token是否有效:reflash token 有效时间:" + preference.getRefreshTokenExpiresIn());
        LogUtil.d("Dana", TAG, "检测reflash token是否有效:reflash token 过期时间:" + (preference.getLoginSystemTime() + preference.getRefreshTokenExpiresIn()));
        LogUtil.d("Dana", TAG, "检测reflash token是否有效:设备当前时间:" + getSystemTheTime());
        LogUtil.e("Dana", TAG, "检测reflash token是否有效:reflash token 有效:" + ((preference.getLoginSystemTime() + preference.getRefreshTokenExpiresIn()) > getSystemTheTime()));
        return (preference.getLoginSystemTime() + preference.getRefreshTokenExpiresIn()) > getSystemTheTime();
    }

    /**
     * Returns whole seconds since the epoch with the millisecond part dropped, so 1234567 ms gives
     * 1234.
     */
    private long getSystemTheTime() {
        return System.currentTimeMillis() / 1000;
    }

    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
