/*
 * Carries the fields for account operations, and is also the record saved per local account.
 */
package com.ld.sdk.account.entry.info;

/**
 * 账号操作参数（注册、找回 / 修改密码、手机、实名、昵称），也是本机保存的账号。
 */
public class AccountInfo {
    /**
     * AccountFileSystem uses this field as the key for deduplicating and deleting saved accounts.
     */
    public String username;
    public String password;
    public String oldPassword;
    public String confirmNewPwd;
    public String phone;
    public String newPhone;
    public String verifyCode;
    public String realName;
    public String cardId;
    public String nickName;
}
