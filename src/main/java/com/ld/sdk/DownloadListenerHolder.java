/*
 * Mutable holder for a download Listener with completion, error and percent-progress callbacks;
 * the listener field can be replaced after construction.
 */
package com.ld.sdk;

/**
 * 下载监听的持有者：DownloadListenerAdapter 把完成、出错和进度转发给其中的 listener（可为 null）。
 */
class DownloadListenerHolder {
    Listener listener;

    DownloadListenerHolder(Listener listener) {
        this.listener = listener;
    }

    interface Listener {
        /** 下载完成，path 为文件路径（任务没有文件时为 null）。 */
        void complete(String path);

        void error();

        /** 下载进度（百分比）。 */
        void progress(int percent);
    }
}
