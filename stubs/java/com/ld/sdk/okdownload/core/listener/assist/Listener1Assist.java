package com.ld.sdk.okdownload.core.listener.assist;

import com.ld.sdk.okdownload.DownloadTask;
import com.ld.sdk.okdownload.core.breakpoint.BreakpointInfo;
import com.ld.sdk.okdownload.core.cause.EndCause;
import com.ld.sdk.okdownload.core.cause.ResumeFailedCause;

/**
 * Stand-in of the relocated download library's listener assist (only what core.listener.DownloadListener1 calls):
 * it keeps the running offset of the current task in a model and turns the raw task events into the callback's
 * start, retry, connected, progress and end.
 */
public class Listener1Assist {

    /** The running state of the current task. */
    public static class Listener1Model {
        int blockCount;
        long currentOffset;
        long totalLength;
        boolean connected;

        public int getBlockCount() {
            return blockCount;
        }

        public long getCurrentOffset() {
            return currentOffset;
        }

        public long getTotalLength() {
            return totalLength;
        }
    }

    /** The callback of the assist: start, retry, connected, progress (running total) and end of a task. */
    public interface Listener1Callback {
        void taskStart(DownloadTask task, Listener1Model model);

        void retry(DownloadTask task, ResumeFailedCause cause);

        void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength);

        void progress(DownloadTask task, long currentOffset, long totalLength);

        void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Model model);
    }

    private Listener1Callback callback;
    private Listener1Model model = new Listener1Model();

    public void setCallback(Listener1Callback callback) {
        this.callback = callback;
    }

    public void taskStart(DownloadTask task) {
        model = new Listener1Model();
        callback.taskStart(task, model);
    }

    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        callback.retry(task, cause);
        downloadFromBreakpoint(task, info);
    }

    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        model.blockCount = info.getBlockCount();
        model.currentOffset = info.getTotalOffset();
        model.totalLength = info.getTotalLength();
        model.connected = false;
    }

    /** A connection is answered: the first one after the info reports connected. */
    public void connectEnd(DownloadTask task) {
        if (!model.connected) {
            model.connected = true;
            callback.connected(task, model.blockCount, model.currentOffset, model.totalLength);
        }
    }

    public void fetchProgress(DownloadTask task, long increaseBytes) {
        model.currentOffset += increaseBytes;
        callback.progress(task, model.currentOffset, model.totalLength);
    }

    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        callback.taskEnd(task, cause, realCause, model);
    }
}
