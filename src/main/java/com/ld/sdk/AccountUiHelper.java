/*
 * Static UI helpers for the account pages: a single shared countdown drives a get-code button, and
 * toasts report the results of requests.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.common.util.LdToastUtil;

/**
 * 账号页面的公共处理：验证码按钮的倒计时、请求结果的提示。
 */
public class AccountUiHelper {
    private static final String GET_CODE = "获取验证码";
    /**
     * Static, so there is one countdown at a time across all pages; onCodeSent and resetCodeState
     * both cancel the previous one.
     */
    private static CountDownTimer codeTimer;

    /** 验证码已发送：提示，并让按钮倒计时 60 秒后恢复为"获取验证码"。 */
    public static void onCodeSent(Activity activity, String msg, final TextView codeButton) {
        showToast(activity, msg);
        // Cancels any earlier countdown before starting, so a button from an earlier request stops
        // being updated.
        resetCodeState();
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds; for example 59001 ms shows "60s"
                // and 1 ms shows "1s".
                codeButton.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // LoginActivity compares the button text with this same string to decide whether a
                // new code request is allowed, so the restored text must match exactly.
                codeButton.setText(GET_CODE);
            }
        }.start();
    }

    /** 停止验证码倒计时。 */
    public static void resetCodeState() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    /** 1000 为成功；失败时提示服务器的信息。 */
    public static boolean handleResult(Activity activity, int result, String msg, View.OnClickListener listener) {
        // Only Result_Success returns true; any other code shows msg and returns false.
        if (result == ResultCode.Result_Success) {
            return true;
        }
        showToast(activity, msg);
        return false;
    }

    public static void showToast(Context context, String msg) {
        LdToastUtil.toastMessage(context, msg);
    }
}
