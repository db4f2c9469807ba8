/*
 * Immutable outcome of a request: a code, a message and an optional data value.
 */
package com.mk.game.union.sdk.common.utils_base.network.http;

/**
 * 请求结果：code 为 0 表示成功；网络或解析失败时 code 为 -1
 */
public class Result<T> {
    private final int mCode;
    private final String mError;
    private final T mData;

    public Result(int code, String error, T data) {
        mCode = code;
        mError = error;
        mData = data;
    }

    /**
     * Only code 0 counts as success; -1 marks a network or parse failure, and other codes come
     * from the server.
     */
    public boolean isSucceed() {
        return mCode == 0;
    }

    public int code() {
        return mCode;
    }

    public String error() {
        return mError;
    }

    public T getData() {
        return mData;
    }
}
