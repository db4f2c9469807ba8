package com.ld.sdk.okdownload.a.b;

/**
 * Stand-in of the relocated download library's end cause of a task.
 */
public enum a {
    COMPLETED, ERROR, CANCELED, SAME_TASK_BUSY
}
