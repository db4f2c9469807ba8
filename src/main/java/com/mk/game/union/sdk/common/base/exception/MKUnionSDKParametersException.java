/*
 * Checked exception for required SDK call parameters that are empty, carrying only a message.
 */
package com.mk.game.union.sdk.common.base.exception;

/**
 * 调用 SDK 接口时必传参数为空
 */
public class MKUnionSDKParametersException extends Exception {

    public MKUnionSDKParametersException(String message) {
        super(message);
    }
}
