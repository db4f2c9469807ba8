/*
 * Holds the logged-in session, including identity fields, the token and sign, and real-name and
 * adult status.
 */
package com.ld.sdk.account.entry.info;

/**
 * 登录会话：sessionId 即 uid，token 用于请求，sign 给游戏服务器校验。
 */
public class Session {
    public String sessionId;
    public String userName;
    public String nickName;
    public String token;
    public String sign;
    public String timestamp;
    public String mobile;
    public String realName;
    public String cardId;
    public String birthday;
    public boolean isAdult;
}
