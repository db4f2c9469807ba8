package com.ld.sdk.account.imagecompress.oss.model;

/**
 * Stand-in of the relocated upload library's upload request (only what the account layer calls): one local file
 * put under an object key.
 */
public class PutObjectRequest {
    private final String objectKey;
    private final String uploadFilePath;

    public PutObjectRequest(String objectKey, String uploadFilePath) {
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }
}
