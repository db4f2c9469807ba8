/*
 * Adapts the full DownloadListener callback set to the simpler Listener1Callback by passing
 * selected events to a Listener1Assist, which calls back into this listener. The assist is bound
 * in the constructor, so each instance owns one assist. taskStart and taskEnd are final, so
 * subclasses cannot replace their forwarding. The connect-trial, connect-start and fetch start/end
 * hooks do nothing and can be overridden freely.
 */
package com.ld.sdk.okdownload.core.listener;

import com.ld.sdk.okdownload.DownloadListener;
import com.ld.sdk.okdownload.DownloadTask;
import com.ld.sdk.okdownload.core.breakpoint.BreakpointInfo;
import com.ld.sdk.okdownload.core.cause.EndCause;
import com.ld.sdk.okdownload.core.cause.ResumeFailedCause;
import com.ld.sdk.okdownload.core.listener.assist.Listener1Assist;

import java.util.List;
import java.util.Map;

// Forwards task start/end, breakpoint info, connection and progress events to its assist.
public abstract class DownloadListener1 implements DownloadListener, Listener1Assist.Listener1Callback {
    /**
     * Set once in the constructor; the assist holds this listener as its callback.
     */
    final Listener1Assist assist;

    /**
     * Registers this listener as the assist's callback before any event can arrive; this
     * constructor is package-private, so outside code uses the no-argument form.
     */
    DownloadListener1(Listener1Assist assist) {
        this.assist = assist;
        assist.setCallback(this);
    }

    public DownloadListener1() {
        this(new Listener1Assist());
    }

    @Override
    public final void taskStart(DownloadTask task) {
        assist.taskStart(task);
    }

    @Override
    public void connectTrialStart(DownloadTask task,
                  Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode,
                  Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void downloadFromBeginning(DownloadTask task,
                  BreakpointInfo info, ResumeFailedCause cause) {
        assist.downloadFromBeginning(task, info, cause);
    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task,
                  BreakpointInfo info) {
        assist.downloadFromBreakpoint(task, info);
    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex,
                  Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode,
                  Map<String, List<String>> responseHeaderFields) {
        // Only the task is passed on; block index, status code and headers are dropped.
        assist.connectEnd(task);
    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex,
                  long contentLength) {
    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex,
                  long increaseBytes) {
        // Byte increments are forwarded without the block index, so increments from every block
        // reach the assist alike.
        assist.fetchProgress(task, increaseBytes);
    }

    @Override
    public void fetchEnd(DownloadTask task, int blockIndex,
                  long contentLength) {
    }

    @Override
    public final void taskEnd(DownloadTask task, EndCause cause,
                        Exception realCause) {
        assist.taskEnd(task, cause, realCause);
    }
}
