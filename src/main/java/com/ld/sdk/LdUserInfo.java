package com.ld.sdk;

/**
 * 当前登录用户。
 */
public class LdUserInfo {
    public String uid;
    public boolean isAuthenticated;
    public String realName;
    public String birthday;
}
