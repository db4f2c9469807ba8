package com.brinonex.net.message;

import com.google.gson.Gson;

/**
 * One message of the push protocol: a header with the message id ({@link GatewayMessageCode}) and a body.
 * A frame on the wire is: int length of the rest | int message id | body, the body being UTF-8 text (the JSON of the
 * body object, or the text itself for a String body), AES-encrypted once the handshake has set the key.
 */
public class GatewayMessage<T> {
    /**
     * Gson reads and writes the body's fields directly, so body classes need no getters or
     * setters.
     */
    private static final Gson GSON = new Gson();

    public static class Header {
        private final int messageId;

        public Header(int messageId) {
            this.messageId = messageId;
        }

        public int getMessageId() {
            return messageId;
        }
    }

    private final Header header;
    private final Class<T> bodyClass;
    private T bodyObj;

    /**
     * bodyClass must match T, because readBody builds the body from it.
     */
    protected GatewayMessage(GatewayMessageCode code, Class<T> bodyClass) {
        this.header = new Header(code.getMessageId());
        this.bodyClass = bodyClass;
    }

    public Header getHeader() {
        return header;
    }

    public T getBodyObj() {
        return bodyObj;
    }

    public void setBodyObj(T bodyObj) {
        this.bodyObj = bodyObj;
    }

    /** The body's wire text; empty when there is no body. */
    public String writeBody() {
        // A null body goes out as zero bytes, which readBody turns back into null.
        if (bodyObj == null) {
            return "";
        }
        return bodyObj instanceof String ? (String) bodyObj : GSON.toJson(bodyObj);
    }

    public void readBody(String text) {
        if (text.isEmpty()) {
            bodyObj = null;
        } else {
            // String bodies are taken as they are, not parsed as JSON, so plain text comes through
            // unchanged.
            bodyObj = bodyClass == String.class ? bodyClass.cast(text) : GSON.fromJson(text, bodyClass);
        }
    }
}
