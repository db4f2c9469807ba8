package com.midevio.master.callback;

/**
 * 网络请求回调: onResponse 收到返回内容, onCancel 请求取消或失败
 */
public interface JSMasterHttpCallBack {
    public void onResponse(String response);

    /**
     * Covers both cancelled and failed requests, so no response text is passed.
     */
    public void onCancel();
}
