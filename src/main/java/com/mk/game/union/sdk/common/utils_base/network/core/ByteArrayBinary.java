/*
 * Supplies binary content from an in-memory byte array. The file name and MIME type go to
 * BasicBinary, while the length and input stream both come straight from the array given to the
 * constructor.
 */
package com.mk.game.union.sdk.common.utils_base.network.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

@Deprecated
public class ByteArrayBinary extends BasicBinary {
    private byte[] byteArray;

    public ByteArrayBinary(byte[] byteArray, String fileName) {
        // Delegates with a null MIME type.
        this(byteArray, fileName, null);
    }

    public ByteArrayBinary(byte[] byteArray, String fileName, String mimeType) {
        super(fileName, mimeType);
        // Rejects a null array at construction so getBinaryLength and getInputStream cannot fail
        // on it later, and names the file in the message.
        if (byteArray == null) {
            throw new IllegalArgumentException("ByteArray is null: " + fileName);
        }
        this.byteArray = byteArray;
    }

    @Override
    public long getBinaryLength() {
        return this.byteArray.length;
    }

    @Override
    protected InputStream getInputStream() throws IOException {
        // Builds a new stream on each call, so the same content can be read again from the start.
        return new ByteArrayInputStream(this.byteArray);
    }
}
