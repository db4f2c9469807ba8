package com.ld.sdk;

/**
 * 下载监听，将完成、出错和进度转发给 holder 中的监听器
 */
class DownloadListenerAdapter extends com.ld.sdk.okdownload.a.i.b {
    final DownloadListenerHolder holder;

    DownloadListenerAdapter(DownloadListenerHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    protected void a(com.ld.sdk.okdownload.c task) {
    }

    @Override
    protected void b(com.ld.sdk.okdownload.c task) {
        // Completion passes the file path, or null when the task has no file.
        if (holder.listener != null) {
            if (task.m() != null) {
                holder.listener.complete(task.m().getPath());
            } else {
                holder.listener.complete(null);
            }
        }
    }

    @Override
    protected void c(com.ld.sdk.okdownload.c task) {
    }

    @Override
    protected void a(com.ld.sdk.okdownload.c task, Exception e) {
        // Errors reach the listener with no details.
        if (holder.listener != null) {
            holder.listener.error();
        }
    }

    @Override
    protected void d(com.ld.sdk.okdownload.c task) {
    }

    @Override
    public void a(com.ld.sdk.okdownload.c task, com.ld.sdk.okdownload.a.b.b cause) {
    }

    @Override
    public void a(com.ld.sdk.okdownload.c task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void a(com.ld.sdk.okdownload.c task, long currentOffset, long totalLength) {
        // 计算下载百分比
        int percent = totalLength > 0 ? (int) ((float) currentOffset / totalLength * 100) : 0;
        if (holder.listener != null) {
            holder.listener.progress(percent);
        }
    }
}
