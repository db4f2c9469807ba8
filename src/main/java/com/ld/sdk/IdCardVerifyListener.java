/*
 * Continues login after the real-name verification step. Code 4 logs out with EXIT_GAME and
 * reports failure code 1 to the game. Any other code turns anti-addiction on or off from the
 * session's adult flag, shows the float window and finishes login on the controller. It then
 * reports the stored result with the session id, timestamp and sign.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.Session;

/**
 * 实名认证监听器
 * code 为 4 时登出用户，否则根据是否成年设置防沉迷并回调游戏方
 */
class IdCardVerifyListener implements VerifyIdCardListener {
    final LoginResultListener listener;
    final Session session;
    final String message;
    final int result;

    IdCardVerifyListener(LoginResultListener listener, Session session, String msg, int result) {
        this.listener = listener;
        this.session = session;
        this.message = msg;
        this.result = result;
    }

    @Override
    public void callback(int code, String message, boolean forceVerify) {
        if (code == 4) {
            AccountApiImpl.getInstance().logoutPage(ResultCode.EXIT_GAME);
            // On this path the game gets code 1 with an empty session id and sign, but still the
            // session timestamp and the original login message.
            listener.callBack.callback(1, "", this.session.timestamp, "", this.message);
            return;
        }
        // 未成年
        if (!this.session.isAdult) {
            listener.controller.startAntiAddiction();
        } else {
            // 已成年
            listener.controller.stopAntiAddiction();
        }
        // 显示悬浮球
        listener.controller.showFloatWindow(listener.activity, true);
        // The float window and onLoginFinished run before the game's callback, so controller state
        // is settled by the time the game hears the result.
        listener.controller.onLoginFinished(listener.activity, session.userName);
        listener.callBack.callback(result, session.sessionId, session.timestamp, session.sign, this.message);
    }
}
