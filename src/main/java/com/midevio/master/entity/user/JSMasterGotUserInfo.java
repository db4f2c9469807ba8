/*
 * Mutable holder for the user data returned by the login check. A parser fills it through setters;
 * only token, userName, extra and channelUid have getters, so the other fields are write-only from
 * outside. Unset int fields read as 0, the boolean as false, and strings as null.
 */
package com.midevio.master.entity.user;

/**
 * 登录校验后得到的用户信息
 */
public class JSMasterGotUserInfo {
    private String status;
    private String token;
    /**
     * Numeric fields default to 0 when the response never sets them.
     */
    private int age;
    private String userName;
    private String timestamp;
    private int pay_times;
    private boolean register;
    private String session_id;
    private String extra;
    private String channelUid;
    /**
     * Like status, timestamp, session_id, age, pay_times and register, this has a setter but no
     * getter here.
     */
    private String register_time;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPay_times(int pay_times) {
        this.pay_times = pay_times;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }
}
