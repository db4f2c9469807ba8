/*
 * Callback for birthday information, with a flag for whether today is the birthday.
 */
package com.ld.sdk.account.listener;

/**
 * 生日信息：isToday 今天是生日。
 */
public interface BirthdayCardListener {
    void callback(int code, String birthday, boolean isToday);
}
