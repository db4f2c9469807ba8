/*
 * Prompt strings that the account pages show when the phone input is invalid or empty.
 */
package com.ld.sdk.account.ui.accountview;

/**
 * 账号页面的提示文字。
 */
public class Localized {
    public static final String INVALID_PHONE = "请输入正确的手机号";
    public static final String EMPTY_PHONE_OR_CODE = "手机号和验证码不能为空";
}
