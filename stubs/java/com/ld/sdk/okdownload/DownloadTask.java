package com.ld.sdk.okdownload;

import java.io.File;

/**
 * Stand-in of the relocated download library's download task (only what its listeners call): the file it
 * downloads to.
 */
public class DownloadTask {
    private final File file;

    public DownloadTask(File file) {
        this.file = file;
    }

    /** The target file, or null. */
    public File getFile() {
        return file;
    }
}
