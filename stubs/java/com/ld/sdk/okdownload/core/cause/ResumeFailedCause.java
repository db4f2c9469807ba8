package com.ld.sdk.okdownload.core.cause;

/**
 * Stand-in of the relocated download library's cause for starting a download over instead of resuming it.
 */
public enum ResumeFailedCause {
    INFO_DIRTY, FILE_NOT_EXIST, RESPONSE_CHANGED
}
