package com.ld.sdk.okdownload.core.cause;

/**
 * Stand-in of the relocated download library's end cause of a task.
 */
public enum EndCause {
    COMPLETED, ERROR, CANCELED, SAME_TASK_BUSY
}
