package com.ld.sdk.okdownload.a.i.a;

import com.ld.sdk.okdownload.c;

/**
 * Stand-in of the relocated download library's listener assist (only what a.i.a_2 calls): it keeps the running
 * offset of the current task and turns the raw task events into the callback's start, retry, connected, progress
 * and end.
 */
public class a {
    private b callback;
    private int blockCount;
    private long offset;
    private long total;
    private boolean connected;

    public void a(b callback) {
        this.callback = callback;
    }

    public void a(c task) {
        blockCount = 0;
        offset = 0;
        total = 0;
        connected = false;
        callback.f(task);
    }

    public void a(c task, com.ld.sdk.okdownload.a.a.b info, com.ld.sdk.okdownload.a.b.b cause) {
        callback.a(task, cause);
        a(task, info);
    }

    public void a(c task, com.ld.sdk.okdownload.a.a.b info) {
        blockCount = info.a();
        offset = info.b();
        total = info.c();
        connected = false;
    }

    /** A connection is answered: the first one after the info reports connected. */
    public void b(c task) {
        if (!connected) {
            connected = true;
            callback.a(task, blockCount, offset, total);
        }
    }

    public void a(c task, long increaseBytes) {
        offset += increaseBytes;
        callback.a(task, offset, total);
    }

    public void a(c task, com.ld.sdk.okdownload.a.b.a cause, Exception realCause) {
        callback.b(task, cause, realCause);
    }
}
