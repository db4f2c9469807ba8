package com.ld.sdk.okdownload.a.i;

import com.ld.sdk.okdownload.a.i.a.a;

import java.util.List;
import java.util.Map;

// Forwards task start/end, breakpoint info, connection and progress events to its assist.
public abstract class a_2 implements com.ld.sdk.okdownload.a_2, com.ld.sdk.okdownload.a.i.a.b {
    final a b;

    /**
     * Registers this listener with the assist at construction, so assist callbacks can reach the
     * subclass from the first event onward.
     */
    a_2(a assist) {
        this.b = assist;
        assist.a(this);
    }

    public a_2() {
        this(new a());
    }

    @Override
    public final void e(com.ld.sdk.okdownload.c task) {
        // Final, so a subclass cannot skip resetting the assist's per-task state when a task
        // starts.
        b.a(task);
    }

    @Override
    public void a(com.ld.sdk.okdownload.c task,
                  Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void a(com.ld.sdk.okdownload.c task, int responseCode,
                  Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void a(com.ld.sdk.okdownload.c task,
                  com.ld.sdk.okdownload.a.a.b info, com.ld.sdk.okdownload.a.b.b cause) {
        // Fetching breakpoint info for a resumed task goes to the assist together with its cause.
        b.a(task, info, cause);
    }

    @Override
    public void a(com.ld.sdk.okdownload.c task,
                  com.ld.sdk.okdownload.a.a.b info) {
        b.a(task, info);
    }

    @Override
    public void b(com.ld.sdk.okdownload.c task, int blockIndex,
                  Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void a(com.ld.sdk.okdownload.c task, int blockIndex, int responseCode,
                  Map<String, List<String>> responseHeaderFields) {
        // Each connection's response ends up in the assist; the block index and response code are
        // not passed on.
        b.b(task);
    }

    @Override
    public void a(com.ld.sdk.okdownload.c task, int blockIndex,
                  long contentLength) {
    }

    @Override
    public void b(com.ld.sdk.okdownload.c task, int blockIndex,
                  long increaseBytes) {
        // Progress is forwarded as a byte increment per block, not a running total.
        b.a(task, increaseBytes);
    }

    @Override
    public void c(com.ld.sdk.okdownload.c task, int blockIndex,
                  long contentLength) {
    }

    @Override
    public final void a(com.ld.sdk.okdownload.c task, com.ld.sdk.okdownload.a.b.a cause,
                        Exception realCause) {
        // Final, so the assist always sees task end with both the end cause and the underlying
        // exception.
        b.a(task, cause, realCause);
    }
}
