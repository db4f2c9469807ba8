/*
 * Adapts okdownload events to the listener in DownloadListenerHolder. The listener is read on each
 * event, so it can be replaced or cleared between events. Completion passes the file path or null,
 * an error calls error(), and progress is turned into a whole percent. Start, cancel, warn, retry
 * and connect events are ignored.
 */
package com.ld.sdk;

import com.ld.sdk.okdownload.DownloadTask;
import com.ld.sdk.okdownload.core.cause.ResumeFailedCause;
import com.ld.sdk.okdownload.core.listener.DownloadListener3;

/**
 * 下载监听，将完成、出错和进度转发给 holder 中的监听器
 */
class DownloadListenerAdapter extends DownloadListener3 {
    final DownloadListenerHolder holder;

    DownloadListenerAdapter(DownloadListenerHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    protected void started(DownloadTask task) {
    }

    @Override
    protected void completed(DownloadTask task) {
        if (holder.listener != null) {
            // A completed task without a file is still reported, as a null path, so the listener
            // learns that the task ended.
            if (task.getFile() != null) {
                holder.listener.complete(task.getFile().getPath());
            } else {
                holder.listener.complete(null);
            }
        }
    }

    @Override
    protected void canceled(DownloadTask task) {
    }

    @Override
    protected void error(DownloadTask task, Exception e) {
        if (holder.listener != null) {
            holder.listener.error();
        }
    }

    @Override
    protected void warn(DownloadTask task) {
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // 计算下载百分比
        int percent = totalLength > 0 ? (int) ((float) currentOffset / totalLength * 100) : 0;
        if (holder.listener != null) {
            holder.listener.progress(percent);
        }
    }
}
