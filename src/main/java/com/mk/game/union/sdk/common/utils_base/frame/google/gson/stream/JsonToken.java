/*
 * Kinds of token a streaming JSON reader can report, down to end of input.
 */
package com.mk.game.union.sdk.common.utils_base.frame.google.gson.stream;

public enum JsonToken {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
