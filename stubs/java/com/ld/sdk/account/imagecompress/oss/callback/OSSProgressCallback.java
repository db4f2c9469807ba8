package com.ld.sdk.account.imagecompress.oss.callback;

/**
 * Stand-in of the relocated upload library's progress callback (only what the account layer calls).
 */
public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
