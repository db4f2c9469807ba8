/*
 * Reports the outcome of an ad viewing to the server. doRequest adds the order and ad tokens to
 * the caller's parameter map, serialises it with CSHttpUtil.JSONParams, encrypts it with CSRsaTool
 * and hands the result to pay. pay checks connectivity, shows a progress dialog whose dismissal
 * cancels the request, and posts the string through a JSMasterAdAsyTask over
 * JSMasterHttp.urlList(). The reply's status field decides between onSuccess(true) and onFailed
 * with a JSMasterErrorInfo. A rejected or unparsable reply also shows a toast.
 */
package com.midevio.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.utils.CSHttpUtil;
import com.midevio.master.utils.DialogUtil;
import com.midevio.master.utils.LogUtil;
import com.midevio.master.utils.NetworkUtil;
import com.midevio.master.utils.decrypt.CSRsaTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报广告观看结果
 */
public class JSMasterAdNotifyTask {

    private static final String TAG = "ad_task_2";

    /**
     * Replaced by each pay call and read by doCancel, so a cancel reaches only the latest request;
     * it is null before any pay.
     */
    private JSMasterAdAsyTask task;

    private ProgressDialog progressDialog;

    private Context context;
    private String platform;
    private String msg;
    private String orderId;

    public static JSMasterAdNotifyTask newInstance(Context context) {
        return new JSMasterAdNotifyTask(context);
    }

    public static JSMasterAdNotifyTask newInstance(Context context, String platform, String msg) {
        return new JSMasterAdNotifyTask(context, platform, msg);
    }

    /**
     * 发送广告观看结果
     *
     * @param parameter 可选参数
     * @param callBack 回调函数
     *
     */
    public void doRequest(Context context, String orderId, String orderToken,
                          String adToken, String adExt, Map<String, Object> parameter,
                          final JSMasterCallBack<Boolean> callBack) {

        // An empty or null orderId logs and returns without calling callBack, so the caller gets
        // no result at all.
        if (TextUtils.isEmpty(orderId)){
            Log.e(TAG, "支付参数：order_id 不能为空" + orderId);
            return;
        }
        // A null map is replaced. A supplied map is changed in place and still holds these four
        // keys afterwards.
        if (parameter == null) {
            parameter = new HashMap<String, Object>();
        }
        // Concatenating with "" turns a null token into the string "null" instead of dropping the
        // key.
        parameter.put("order_id", "" + orderId);
        parameter.put("order_token", "" + orderToken);
        parameter.put("ad_token", "" + adToken);
        parameter.put("ad_ext", "" + adExt);

        LogUtil.i(  "正在发送广告观看情况 ---");
        for (Map.Entry<String, Object> entry : parameter.entrySet()) {
            LogUtil.e( "send ad result",entry.getKey()+":"+entry.getValue());
        }
        String params = CSHttpUtil.JSONParams(parameter);

        LogUtil.e( "request ad ","params:"+params);

        // JSMasterAdAsyTask posts this encrypted string unchanged as the whole body.
        params = CSRsaTool.encrypt(params);

        pay(context, params,callBack);
    }

    private JSMasterAdNotifyTask (Context context) {
        this.context = context;
    }

    private JSMasterAdNotifyTask(Context context, String platform, String msg) {
        this.context = context;
        this.platform = platform;
        this.msg = msg;
    }

    private void pay(Context context, String params, final JSMasterCallBack<Boolean> callBack) {
        task = JSMasterAdAsyTask.newInstance();

        // Without a network this returns after a toast and a failure.
        if( !NetworkUtil.isNetworkConnected(context) ){
            Toast.makeText( context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            if (callBack != null) {
                callBack.onFailed(new JSMasterErrorInfo(-100000, "没有网络,请检查网络设置"));
            }
            return;
        }

        // Any dismissal of this dialog calls doCancel, including the dismissals in the reply
        // handlers below.
        progressDialog = DialogUtil.showProgress(context, "正在生成订单..", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                doCancel();
            }
        });

        LogUtil.e(TAG, "广告支付参数：" + params.toString());

        task.doPost(context, JSMasterHttp.URL_AD_NOTIFY_NEW, params,
                JSMasterHttp.urlList(), new JSMasterHttpCallBack() {

                    @Override
                    public void onResponse(String result) {
                        Log.e(TAG,"支付返回:" + result);
                        DialogUtil.dismiss(progressDialog);
                        if (callBack != null) {
                            try {
                                JSONObject json = new JSONObject(result);
                                Log.e(TAG, "json:" + json);
                                // status is read as a string and must equal "1". If status or msg
                                // is missing, getString throws and the catch runs, which reports
                                // -100000 rather than -100204.
                                if (json.getString("status").equals("1")) {
                                    callBack.onSuccess(true);
                                }else{
                                    toast( "生成订单失败:" + json.getString("msg"));
                                    callBack.onFailed(new JSMasterErrorInfo(-100204, json.getString("msg")));
                                }
                            } catch (JSONException e) {
                                toast( "生成订单失败");
                                callBack.onFailed(new JSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG,"支付失败:");
                        if (callBack != null) {
                            callBack.onFailed(new JSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                        }
                        DialogUtil.dismiss( progressDialog );
                    }
                });
    }

    private long getSystemTheTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 取消异步任务
     * @return 是否成功,当网络请求设置了cannot be cancelled标志时,false
     */
    public boolean doCancel() {
        // Returns false when no pay has run yet.
        return task != null ? task.cancel(true) : false;
    }

    private void toast(String msg) {
        Toast.makeText( context, msg, Toast.LENGTH_SHORT).show();
    }

}
