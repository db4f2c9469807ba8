/*
 * Callback for one file upload, passing the result code and the uploaded file's address.
 */
package com.ld.sdk.account.listener;

/**
 * 单个文件上传结果，成功 1000 并带文件地址。
 */
public interface UploadImageListener {
    void callback(int code, String url);
}
