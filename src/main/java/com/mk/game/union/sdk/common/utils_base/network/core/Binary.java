/*
 * Contract for a cancelable binary payload that reports its file name, length and MIME type and
 * writes its bytes to a given output stream.
 */
package com.mk.game.union.sdk.common.utils_base.network.core;

import com.mk.game.union.sdk.common.utils_base.network.core.able.Cancelable;

import java.io.OutputStream;

public interface Binary extends Cancelable {
    String getFileName();

    long getLength();

    String getMimeType();

    void onWriteBinary(OutputStream outputStream);
}
