/*
 * Carries the outcome of an account event to the game: an event type, a status code, a message and
 * the user info. Each field is set through its own setter and read back through a getter, and
 * toString prints all four for logging.
 */
package com.mk.game.union.sdk.bean.info;

/**
 * 账户事件结果类
 */
public class AccountEventResultInfo {

    private int eventType;
    private int statusCode;
    private String mMessage;
    /**
     * Stays null until setUserInfo is called; setMsg and getMessage both use mMessage.
     */
    private UserInfo mUserInfo;

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setMsg(String msg) {
        mMessage = msg;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public int getEventType() {
        return eventType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    @Override
    public String toString() {
        return "AccountEventResultInfo{" +
                "eventType=" + eventType +
                ", statusCode=" + statusCode +
                ", mMessage='" + mMessage + '\'' +
                ", mUserInfo=" + mUserInfo +
                '}';
    }
}
