/*
 * Callback reporting a result code, a message and a membership level, where zero means no
 * membership.
 */
package com.ld.sdk.account.listener;

/**
 * 会员信息：vipLevel 0 表示非会员。
 */
public interface VipInfoListener {
    void callback(int code, String msg, int vipLevel);
}
