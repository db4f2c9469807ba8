package com.brinonex.common.utils;

import android.util.Base64;

/**
 * Base64 text of keys and encrypted keys exchanged in the handshake.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decodeFromString(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * NO_WRAP puts no line breaks in the key text sent inside JSON. DEFAULT decoding accepts text
     * with or without them.
     */
    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
