/*
 * Lists the SMS code purposes: bind phone, unbind phone, or find password.
 */
package com.ld.sdk.account.entry;

/**
 * 短信验证码用途。
 */
public enum VerifyCodeType {
    TYPE_BANG_PHONE_CODE, TYPE_UNBIND_PHONE_CODE, TYPE_FIND_PASSWORD_CODE
}
