/*
 * Holds the login request: a username and password, or a QR code.
 */
package com.ld.sdk.account.entry.info;

/**
 * 登录请求参数：账号密码登录，或 qrcode 扫码登录。
 */
public class LoginInfo {
    public String username;
    public String password;
    public String qrcode;
    public int isAdServing;
}
