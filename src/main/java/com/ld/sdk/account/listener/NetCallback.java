/*
 * Generic callback that receives the list returned by a list request.
 */
package com.ld.sdk.account.listener;

import java.util.List;

/**
 * 列表请求结果。
 */
public interface NetCallback<T> {
    void callback(List<T> list);
}
