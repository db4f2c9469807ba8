/*
 * Requests a reward-ad order from the server and passes the parsed order fields to a caller's
 * callback. A call to doRequest checks connectivity, shows a progress dialog whose dismissal
 * cancels the request, and posts the parameter string through a JSMasterAdAsyTask. The response
 * handler closes the dialog, parses the JSON and calls either onSuccess or onFailed. The task and
 * dialog are kept in fields so that doCancel and the dismiss listener can reach the request in
 * flight.
 */
package com.midevio.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.pay.JSMasterGotAdPayInfo;
import com.midevio.master.utils.DialogUtil;
import com.midevio.master.utils.LogUtil;
import com.midevio.master.utils.NetworkUtil;

import org.json.JSONObject;

public class JSMasterGotAdOrderNewTask {

    private static final String TAG = "ad_task_1";
    private Context context;
    private JSMasterAdAsyTask task;
    private ProgressDialog progressDialog;
    private String orderId;
    private String platform;
    private String msg;

    public static JSMasterGotAdOrderNewTask newInstance(Context context) {
        return new JSMasterGotAdOrderNewTask(context);
    }

    public static JSMasterGotAdOrderNewTask newInstance(Context context, String platform, String msg) {
        return new JSMasterGotAdOrderNewTask(context, platform, msg);
    }

    /**
     * The context passed here drives the network check and the progress dialog, while toast
     * messages use the context given to newInstance.
     */
    public void doRequest(Context context, String parameter, final JSMasterCallBack<JSMasterGotAdPayInfo> callBack) {
        LogUtil.i("准备生成订单号");
        pay(context, parameter, callBack);
    }

    /**
     * Returns false before any request has created a task; otherwise returns the result of the
     * task's cancel(true).
     */
    public boolean doCancel() {
        return task != null ? task.cancel(true) : false;
    }

    private JSMasterGotAdOrderNewTask(Context context) {
        this.context = context;
    }

    private JSMasterGotAdOrderNewTask(Context context, String platform, String msg) {
        this.context = context;
        this.platform = platform;
        this.msg = msg;
    }

    private void pay(Context context, String parameter, final JSMasterCallBack<JSMasterGotAdPayInfo> callBack) {
        task = JSMasterAdAsyTask.newInstance();
        // When offline the method shows a toast and returns without calling the callback, so that
        // case gives neither onSuccess nor onFailed.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        }

        progressDialog = DialogUtil.showProgress(context, "正在生成订单..", new DialogInterface.OnDismissListener() {

            // Android runs this listener on every dismissal of the dialog, by the user or by code,
            // so doCancel also runs when the response handler closes the dialog.
            @Override
            public void onDismiss(DialogInterface dialog) {
                //取消请求
                doCancel();
            }
        });

        LogUtil.e(TAG, "支付参数：" + parameter.toString());
        // URL_AD_PAY_NEW is a relative path; it is sent together with urlList(), which holds
        // BASE_URL three times.
        task.doPost(context, JSMasterHttp.URL_AD_PAY_NEW, parameter, JSMasterHttp.urlList(), new JSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                LogUtil.e("tag","支付返回:" + result);
                System.out.println("tag 支付返回:" + result);
                DialogUtil.dismiss(progressDialog);
                // With a null callback the dialog still closes, but the response is not parsed at
                // all.
                if (callBack != null) {
                    JSMasterGotAdPayInfo gotPayInfo = new JSMasterGotAdPayInfo();
                    try {
                        JSONObject json = new JSONObject(result);
                        LogUtil.e(TAG, "json:" + json);

                        // The code is read with getString, so a numeric 1 and the text "1" both
                        // match.
                        if (json.getString("code").equals("1") && json.has("data") && json.get("data") != null) {
                            // getString returns the JSON text of a nested object, so data parses
                            // whether the server sends it as an object or as a JSON-encoded
                            // string.
                            JSONObject data = new JSONObject(json.getString("data"));
                            // Each field follows the same rule: a missing key leaves the field
                            // unset, an explicit JSON null becomes "", and a present value is
                            // copied as text. For example, {"order_id":null} gives an empty order
                            // id. A non-null order_id is also kept in the orderId field.
                            if (data.has("order_id")) {
                                if (!data.isNull("order_id")) {
                                    orderId = data.getString("order_id");
                                    gotPayInfo.setOrder_id(data.getString("order_id"));
                                } else {
                                    gotPayInfo.setOrder_id("");
                                }
                            }
                            if (data.has("order_token")) {
                                if (!data.isNull("order_token")) {
                                    gotPayInfo.setOrder_token(data.getString("order_token"));
                                } else {
                                    gotPayInfo.setOrder_token("");
                                }
                            }
                            if (data.has("username")) {
                                if (!data.isNull("username")) {
                                    gotPayInfo.setUsername(data.getString("username"));
                                } else {
                                    gotPayInfo.setUsername("");
                                }
                            }
                            if (data.has("money")) {
                                if (!data.isNull("money")) {
                                    gotPayInfo.setMoney(data.getString("money"));
                                } else {
                                    gotPayInfo.setMoney("");
                                }
                            }
                            if (data.has("jump_ad")) {
                                if (!data.isNull("jump_ad")) {
                                    gotPayInfo.setJump_ad(data.getString("jump_ad"));
                                } else {
                                    // jump_ad alone falls back to "0" rather than "" when it is
                                    // null.
                                    gotPayInfo.setJump_ad("0");
                                }
                            }
                            if (data.has("ad_id")) {
                                if (!data.isNull("ad_id")) {
                                    gotPayInfo.setAd_id(data.getString("ad_id"));
                                } else {
                                    gotPayInfo.setAd_id("");
                                }
                            }
                            if (data.has("scene_id")) {
                                if (!data.isNull("scene_id")) {
                                    gotPayInfo.setScene_id(data.getString("scene_id"));
                                } else {
                                    gotPayInfo.setScene_id("");
                                }
                            }

                            callBack.onSuccess(gotPayInfo);
                        } else {
                            // A code other than "1" reports -100204 with the server's msg. If msg
                            // is missing, getString throws before this toast is shown, and the
                            // catch below shows its own toast and reports -100000 instead.
                            toast("生成订单失败:" + json.getString("msg"));
                            callBack.onFailed(new JSMasterErrorInfo(-100204, json.getString("msg")));
                        }
                    } catch (Exception e) {
                        // Any exception ends here and is reported as -100000 with a network-error
                        // message, including a body that is not JSON or has no code.
                        e.printStackTrace();
                        toast("生成订单失败");
                        callBack.onFailed(new JSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                    }

                }
            }

            @Override
            public void onCancel() {
                // A cancelled request still reaches a non-null callback as -100000, unlike the
                // offline case, which calls nothing.
                DialogUtil.dismiss(progressDialog);
                if (callBack != null) {
                    callBack.onFailed(new JSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                }
            }
        });
    }

    private long getSystemTheTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Uses the context given at construction, not the one passed to doRequest.
     */
    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
