/*
 * Receives the Result of one request.
 */
package com.mk.game.union.sdk.common.utils_base.network.http;

/**
 * 请求结果回调，在主线程回调
 */
public interface HttpCallback<T> {
    void onResponse(Result<T> response);
}
