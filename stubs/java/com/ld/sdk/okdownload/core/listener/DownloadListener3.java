package com.ld.sdk.okdownload.core.listener;

import com.ld.sdk.okdownload.DownloadTask;
import com.ld.sdk.okdownload.core.cause.EndCause;
import com.ld.sdk.okdownload.core.listener.assist.Listener1Assist.Listener1Model;

/**
 * Stand-in of the relocated download library's simple listener over DownloadListener1: the start and the end of a
 * task are split into started, completed, canceled, error and warn (the same task is already running).
 */
public abstract class DownloadListener3 extends DownloadListener1 {

    @Override
    public final void taskStart(DownloadTask task, Listener1Model model) {
        started(task);
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Model model) {
        switch (cause) {
            case COMPLETED:
                completed(task);
                break;
            case CANCELED:
                canceled(task);
                break;
            case ERROR:
                error(task, realCause);
                break;
            default:
                warn(task);
                break;
        }
    }

    protected abstract void started(DownloadTask task);

    protected abstract void completed(DownloadTask task);

    protected abstract void canceled(DownloadTask task);

    protected abstract void error(DownloadTask task, Exception e);

    protected abstract void warn(DownloadTask task);
}
