/*
 * Callback carrying a list of strings, such as uploaded file addresses or booked activity ids.
 */
package com.ld.sdk.account.listener;

import java.util.List;

/**
 * 多个结果（上传的文件地址，或预约的活动 id）。
 */
public interface UploadImageListListener {
    void callback(int code, List<String> list);
}
