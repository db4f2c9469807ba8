/*
 * Resumes login after initialization. It dismisses the loading dialog, then on Result_Success
 * calls controller.dologin with the saved activity, autoLogin flag and callback. Otherwise it
 * reports an initialization-failure message to the game.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.listener.RequestListener;

/**
 * 登录初始化回调类
 * 初始化成功后继续登录，失败后回调登录失败
 */
class LoginInitCallback implements RequestListener {
    final SdkController controller;
    final Dialog dialog;
    final Activity activity;
    final boolean autoLogin;
    final LoginCallBack callBack;

    LoginInitCallback(SdkController ctrl, Dialog dlg, Activity act, boolean autoLogin, LoginCallBack cb) {
        this.controller = ctrl;
        this.dialog = dlg;
        this.activity = act;
        this.autoLogin = autoLogin;
        this.callBack = cb;
    }

    @Override
    public void callback(int result, String msg) {
        // 关闭加载对话框后根据结果分流：
        //   - 初始化成功(1000)：执行 dologin 正式登录流程
        //   - 初始化失败：直接回调登录失败信息给游戏方

        dialog.dismiss();
        if (result == ResultCode.Result_Success) {
            controller.dologin(activity, autoLogin, callBack);
        } else {
            // Every initialization failure is reported as code 1 with null session fields,
            // whatever code initialization returned.
            callBack.callback(1, null, null, null, "初始化异常, 无法登陆");
        }
    }
}
