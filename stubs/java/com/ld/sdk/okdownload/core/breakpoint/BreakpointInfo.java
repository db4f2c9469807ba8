package com.ld.sdk.okdownload.core.breakpoint;

/**
 * Stand-in of the relocated download library's breakpoint info (only what the listener assist reads): the
 * task's block count, the bytes already on disk and the total length.
 */
public class BreakpointInfo {
    private final int blockCount;
    private final long totalOffset;
    private final long totalLength;

    public BreakpointInfo(int blockCount, long totalOffset, long totalLength) {
        this.blockCount = blockCount;
        this.totalOffset = totalOffset;
        this.totalLength = totalLength;
    }

    public int getBlockCount() {
        return blockCount;
    }

    public long getTotalOffset() {
        return totalOffset;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
