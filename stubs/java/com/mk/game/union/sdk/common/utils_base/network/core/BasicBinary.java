package com.mk.game.union.sdk.common.utils_base.network.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in of the relocated HTTP library (not the library itself): an upload part that copies the stream a
 * subclass opens into the request body, unless it was cancelled.
 */
public abstract class BasicBinary implements Binary {
    private final String mFileName;
    private final String mMimeType;
    private volatile boolean mCanceled;

    public BasicBinary(String fileName, String mimeType) {
        mFileName = fileName;
        mMimeType = mimeType;
    }

    public abstract long getBinaryLength();

    protected abstract InputStream getInputStream() throws IOException;

    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public long getLength() {
        return getBinaryLength();
    }

    @Override
    public String getMimeType() {
        return mMimeType == null ? "application/octet-stream" : mMimeType;
    }

    @Override
    public void onWriteBinary(OutputStream outputStream) {
        try (InputStream in = getInputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            while (!mCanceled && (len = in.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Logger.d("write binary " + mFileName + ": " + e);
        }
    }

    @Override
    public void cancel() {
        mCanceled = true;
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }
}
