/*
 * Verifies a login with the server and passes the result to a callback. doRequest builds
 * parameters from the login channel, checks connectivity, shows a progress dialog whose dismissal
 * cancels the request, and posts to the login-verify URL with JSMasterAsyTask. The response is
 * handed to JsonParseUtil.parseLoginResponse, which receives the callback directly.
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
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.midevio.master.entity.user.JSMasterLoginChannel;
import com.midevio.master.utils.DialogUtil;
import com.midevio.master.utils.JsonParseUtil;
import com.midevio.master.utils.LogUtil;
import com.midevio.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONException;

public class JSMasterGotUserTask {
    private static final String TAG = "task";
    private Context context;
    private JSMasterAsyTask task;
    private ProgressDialog progressDialog;

    public static JSMasterGotUserTask newInstance(Context context) {
        return new JSMasterGotUserTask(context);
    }

    private JSMasterGotUserTask(Context context) {
        this.context = context;
    }

    public void doRequest(JSMasterLoginChannel channel, final JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        Map<String, Object> parameter = channel.build();
        // The task is created before the offline check. When offline, only a toast appears and the
        // callback is not called.
        task = JSMasterAsyTask.newInstance();
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        }

        progressDialog = DialogUtil.showProgress(context, "正在获取用户信息..", new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs on every dismissal of the dialog, including the one in onResponse, so
                // a cancel is also requested after a response.
                doCancel();
            }
        });

        task.doPost(JSMasterHttp.getUrlLoginVerify(), parameter, new JSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                // The dialog is closed before parsing, so it disappears even when parsing fails.
                DialogUtil.dismiss(progressDialog);
                Log.e("tag", "认证返回：" + result);
                try {
                    JsonParseUtil.parseLoginResponse(context, result, callBack);
                } catch (JSONException e) {
                    // A JSONException thrown by the parser becomes the generic -100000 network
                    // failure.
                    LogUtil.i(e.toString());
                    callBack.onFailed(new JSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                }

            }

            @Override
            public void onCancel() {
                // Cancellation only closes the dialog; the callback is not called.
                DialogUtil.dismiss(progressDialog);
            }
        });
    }

    /**
     * Returns false until doRequest has created a task.
     */
    public boolean doCancel() {
        return task != null ? task.cancel(true) : false;
    }
}
