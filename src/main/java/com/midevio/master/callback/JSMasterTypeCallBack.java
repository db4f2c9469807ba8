/*
 * Success carries an int type next to the result; cancel carries nothing.
 */
package com.midevio.master.callback;

/**
 * 带类型的结果回调
 */
public interface JSMasterTypeCallBack<T> {
    public void onSuccess(int type, T result);

    public void onCancel();
}
