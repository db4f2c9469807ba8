package com.ld.sdk.account.ui.accountview;

/**
 * 账号页面的提示文字。
 */
public class Localized {
    public static final String ACCOUNT_TXT14 = "请输入正确的手机号";
    public static final String ACCOUNT_TXT20 = "手机号和验证码不能为空";
}
