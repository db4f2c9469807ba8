/*
 * Success carries a typed result; failure carries a JSMasterErrorInfo with a code and a message.
 */
package com.midevio.master.callback;

import com.midevio.master.entity.JSMasterErrorInfo;

/**
 * 通用结果回调
 */
public interface JSMasterCallBack<T> {
    public void onSuccess(T result);

    public void onFailed(JSMasterErrorInfo errorInfo);
}
