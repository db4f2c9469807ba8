/*
 * Records the outcome of a verification-code request in the CacheManager entry created by
 * requestVerifyCode: null on success, the message otherwise. It then passes the code and message
 * unchanged to the caller's listener, if there is one.
 */
package com.ld.sdk;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.cache.CacheManager;
import com.ld.sdk.account.listener.RequestListener;

/**
 * 验证码请求监听器
 * 缓存验证码发送结果，并转发给外部监听器
 */
class VerifyCodeRequestListener implements RequestListener {
    final LoginManager manager;
    final int cacheKey;
    final RequestListener listener;

    VerifyCodeRequestListener(LoginManager mgr, int key, RequestListener listener) {
        this.manager = mgr;
        this.cacheKey = key;
        this.listener = listener;
    }

    @Override
    public void callback(int code, String msg) {
        CacheManager.getInstance().update(manager.activity, cacheKey, code == ResultCode.Result_Success ? null : msg);
        if (listener != null) {
            listener.callback(code, msg);
        }
    }
}
