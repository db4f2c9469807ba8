/*
 * Holds the outcome of an ad event: event type, status code, message and the AdInfo describing the
 * reward. Setters fill it and getters read it back, unset ints stay 0 and unset references stay
 * null, and toString prints every field.
 */
package com.mk.game.union.sdk.bean.info;

/**
 * 广告事件结果类
 */
public class AdEventResultInfo {

    private int mEventType;
    private int mStatusCode;
    private String mMessage;
    private AdInfo mAdInfo;

    public void setEventType(int eventType) {
        mEventType = eventType;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public int getEventType() {
        return mEventType;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public AdInfo getAdInfo() {
        return mAdInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        mAdInfo = adInfo;
    }

    @Override
    public String toString() {
        return "AdEventResultInfo{" +
                "eventType=" + mEventType +
                ", statusCode=" + mStatusCode +
                ", mMessage='" + mMessage + '\'' +
                ", mAdInfo=" + mAdInfo +
                '}';
    }
}
