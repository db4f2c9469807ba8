/*
 * Fans one coin-balance result out to every non-null listener in LoginManager.ldBitListeners, in
 * list order, passing all arguments unchanged.
 */
package com.ld.sdk;

import com.ld.sdk.account.listener.LdBitListener;

/**
 * LDB 监听器
 * 遍历已注册的监听器列表，依次转发回调
 */
class LdBitDispatcher implements LdBitListener {
    final LoginManager manager;

    LdBitDispatcher(LoginManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void ldBit(int code, String bitNum, String vbNum, String ldRate, String vbRate, int vbNumInt, String url) {
        // addLdBitListener creates the list before it builds this dispatcher.
        for (LdBitListener listener : manager.ldBitListeners) {
            if (listener != null) {
                listener.ldBit(code, bitNum, vbNum, ldRate, vbRate, vbNumInt, url);
            }
        }
    }
}
