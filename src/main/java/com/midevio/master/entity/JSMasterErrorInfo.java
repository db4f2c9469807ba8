/*
 * Immutable pair of an int code and a message, both set only in the constructor; the message is
 * null if the caller passes null.
 */
package com.midevio.master.entity;

/**
 * 错误信息
 */
public class JSMasterErrorInfo {
    private int errorCode;
    private String errorMsg;

    public JSMasterErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
