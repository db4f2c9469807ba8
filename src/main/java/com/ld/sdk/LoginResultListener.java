/*
 * Routes a login result to the game's LoginCallBack. Plain error codes and codes 2 and 3 stop
 * anti-addiction and report with empty session fields. With a session, success and the ID-card
 * toast code go through controller.maybeVerifyIdCard with an IdCardVerifyListener that finishes
 * the flow. Other codes finish login directly and report a mapped code. Keep-alive starts whenever
 * a non-error result carries a session.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

/**
 * 登录结果监听器
 * 根据结果码分发用户名、token 等数据给游戏方
 * 登录成功后触发实名验证、启动保活等后续操作
 */
class LoginResultListener implements LoginListener {
    final SdkController controller;
    final LoginCallBack callBack;
    final Activity activity;

    LoginResultListener(SdkController ctrl, LoginCallBack cb, Activity act) {
        this.controller = ctrl;
        this.callBack = cb;
        this.activity = act;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        // 根据登录结果码进行分流处理：
        //   - 结果码为 1001~1004、3、2：回调游戏方
        //   - 登录成功(1000/3002)：进行实名验证
        //   - session为null：直接回调游戏方错误信息

        if (code == ResultCode.Result_Error || code == ResultCode.Result_Error_Network || code == ResultCode.Result_Error_Exception
                || code == ResultCode.Result_Error_Param || code == 3 || code == 2) {
            controller.stopAntiAddiction();
            callBack.callback(code, "", "", "", msg);
            return;
        }
        if (session != null) {
            int resultCode = 0;
            // Mapping example: 1005 is above 1000, so it becomes 1. A code like 5 stays 5. Success
            // and the ID-card toast code leave 0, which takes the verification path.
            if (code != ResultCode.Result_Success && code != ResultCode.Result_Error_Login_Toast_CardId) {
                // 登录失败
                resultCode = code > 1000 ? 1 : code;
            }
            if (code == ResultCode.Result_Success) {
                // The service agreement is saved only on plain success, not on the ID-card toast
                // code.
                LoginManager.getInstance().saveServiceAgreement(activity, true);
            }
            // 登录成功
            if (resultCode == 0) {
                LdReportDataMgr.getInstance().onLogin();
                controller.maybeVerifyIdCard(activity, new IdCardVerifyListener(this, session, msg, resultCode));
            } else {
                controller.onLoginFinished(activity, session.userName);
                callBack.callback(resultCode, session.sessionId, session.timestamp, session.sign, msg);
            }
            // Starts for both branches, whether verification is still pending or the game has
            // already been told.
            AccountApiImpl.getInstance().startKeepAlive(controller.pushMsgEventListener, controller.onlineEventListener);
        } else {
            // session为空，直接回调错误
            callBack.callback(code, "", "", "", msg);
        }
    }
}
