package com.ld.sdk.okdownload;

import com.ld.sdk.okdownload.core.breakpoint.BreakpointInfo;
import com.ld.sdk.okdownload.core.cause.EndCause;
import com.ld.sdk.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

/**
 * Stand-in of the relocated download library's task listener (only what core.listener.DownloadListener1
 * implements): the events of one download task, from its start through connections and fetched bytes to its end.
 */
public interface DownloadListener {
    /** The task starts. */
    void taskStart(DownloadTask task);

    /** A trial connection (size and resume check) is made. */
    void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields);

    void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields);

    /** The download starts over from byte 0, for the given cause. */
    void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause);

    /** The download resumes from the breakpoint info. */
    void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info);

    void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields);

    void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields);

    void fetchStart(DownloadTask task, int blockIndex, long contentLength);

    /** increaseBytes more bytes of a block arrived. */
    void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes);

    void fetchEnd(DownloadTask task, int blockIndex, long contentLength);

    /** The task ended for the cause (realCause is the error, if any). */
    void taskEnd(DownloadTask task, EndCause cause, Exception realCause);
}
