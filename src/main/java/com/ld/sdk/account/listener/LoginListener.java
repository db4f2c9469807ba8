/*
 * Callback for the login result; a session accompanies success.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.Session;

/**
 * 登录结果，成功 1000 并带 session。
 */
public interface LoginListener {
    void callback(int code, String msg, Session session);
}
