/*
 * Stores the fetched LDQ info in LoginManager.ldqInfoResult, where getLdqInfo can reuse it while
 * its code is 1. It then forwards the result to the caller's listener, if there is one.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;

/**
 * LDQ 信息回调类
 * 缓存LDQ信息结果，供 getLdqInfo 后续直接返回
 */
class LdqInfoCallback implements LDQInfoListener {
    final LoginManager manager;
    final LDQInfoListener listener;

    LdqInfoCallback(LoginManager mgr, LDQInfoListener listener) {
        this.manager = mgr;
        this.listener = listener;
    }

    @Override
    public void callback(LDQInfoResult result) {
        manager.ldqInfoResult = result;
        if (listener != null) {
            listener.callback(manager.ldqInfoResult);
        }
    }
}
