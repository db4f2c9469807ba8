/*
 * Callback for the remaining play time in seconds.
 */
package com.ld.sdk.account.listener;

/**
 * 剩余可玩时间（秒），0 表示不限。
 */
public interface PlayTimeListener {
    void callback(int seconds);
}
