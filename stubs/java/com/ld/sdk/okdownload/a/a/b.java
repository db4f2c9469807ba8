package com.ld.sdk.okdownload.a.a;

/**
 * Stand-in of the relocated download library's breakpoint info (only what the listener assist reads): the
 * task's block count, the bytes already on disk and the total length.
 */
public class b {
    private final int blockCount;
    private final long totalOffset;
    private final long totalLength;

    public b(int blockCount, long totalOffset, long totalLength) {
        this.blockCount = blockCount;
        this.totalOffset = totalOffset;
        this.totalLength = totalLength;
    }

    public int a() {
        return blockCount;
    }

    public long b() {
        return totalOffset;
    }

    public long c() {
        return totalLength;
    }
}
