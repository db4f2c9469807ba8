package com.midevio.master.entity.user;

/**
 * 登录校验后得到的用户信息
 */
public class JSMasterGotUserInfo {
    private String status;
    private String token;
    private int age;
    private String userName;
    private String timestamp;
    private int pay_times;
    private boolean register;
    private String session_id;
    private String extra;
    private String chanenelUid;
    private String register_time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAge() {
        return age;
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getPay_times() {
        return pay_times;
    }

    public void setPay_times(int pay_times) {
        this.pay_times = pay_times;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public String getSession_id() {
        return session_id;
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

    public String getChanenelUid() {
        return chanenelUid;
    }

    public void setChanenelUid(String chanenelUid) {
        this.chanenelUid = chanenelUid;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }
}
