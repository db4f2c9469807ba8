package com.ld.sdk.okdownload.a.i.a;

import com.ld.sdk.okdownload.c;

/**
 * Stand-in of the relocated download library's callback of the listener assist: start, retry, connected,
 * progress (running total) and end of a task.
 */
public interface b {
    void f(c task);

    void a(c task, com.ld.sdk.okdownload.a.b.b cause);

    void a(c task, int blockCount, long currentOffset, long totalLength);

    void a(c task, long currentOffset, long totalLength);

    void b(c task, com.ld.sdk.okdownload.a.b.a cause, Exception realCause);
}
