package com.ld.sdk.okdownload;

import java.util.List;
import java.util.Map;

/**
 * Stand-in of the relocated download library's task listener (only what a.i.a_2 implements): the events of one
 * download task, from its start through connections and fetched bytes to its end.
 */
public interface a_2 {
    /** The task starts. */
    void e(c task);

    /** A trial connection (size and resume check) is made. */
    void a(c task, Map<String, List<String>> requestHeaderFields);

    void a(c task, int responseCode, Map<String, List<String>> responseHeaderFields);

    /** The download starts over from byte 0, for the given cause. */
    void a(c task, com.ld.sdk.okdownload.a.a.b info, com.ld.sdk.okdownload.a.b.b cause);

    /** The download resumes from the breakpoint info. */
    void a(c task, com.ld.sdk.okdownload.a.a.b info);

    void b(c task, int blockIndex, Map<String, List<String>> requestHeaderFields);

    void a(c task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields);

    void a(c task, int blockIndex, long contentLength);

    /** increaseBytes more bytes of a block arrived. */
    void b(c task, int blockIndex, long increaseBytes);

    void c(c task, int blockIndex, long contentLength);

    /** The task ended for the cause (realCause is the error, if any). */
    void a(c task, com.ld.sdk.okdownload.a.b.a cause, Exception realCause);
}
