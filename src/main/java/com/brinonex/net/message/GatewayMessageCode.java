package com.brinonex.net.message;

import com.brinonex.net.message.respone.ConfirmMsgResponse;
import com.brinonex.net.message.respone.HeartbeatMsgResponse;
import com.brinonex.net.message.respone.OutOnlineMsgRespone;
import com.brinonex.net.message.respone.PushMsgRespone;

/**
 * Message ids of the push protocol, with the class a message of that id is read into on the client.
 */
public enum GatewayMessageCode {
    /** Client -> server, first message: uid, token and the client's RSA public key. */
    Connect(1, null),
    /** Server -> client: the AES key, RSA-encrypted to the client's public key (sent in the clear). */
    Confirm(2, ConfirmMsgResponse.class),
    /** Both ways: the client's heartbeat and the server's reply with its time. */
    Heartbeat(3, HeartbeatMsgResponse.class),
    /** Server -> client: a pushed message, its body the message's JSON text. */
    PushMsg(4, PushMsgRespone.class),
    /** Server -> client: the player is put offline. */
    OutOnline(5, OutOnlineMsgRespone.class);

    /**
     * These ids are the values on the wire and must match the server's. Changing or reusing one
     * breaks the protocol.
     */
    private final int messageId;
    /**
     * null for ids the client only sends, so those are rejected on read. There is one class per
     * id, so every Heartbeat frame is read as HeartbeatMsgResponse.
     */
    private final Class<? extends GatewayMessage> responseClass;

    GatewayMessageCode(int messageId, Class<? extends GatewayMessage> responseClass) {
        this.messageId = messageId;
        this.responseClass = responseClass;
    }

    public int getMessageId() {
        return messageId;
    }

    public Class<? extends GatewayMessage> getResponseClass() {
        return responseClass;
    }

    /**
     * Linear search over the codes. Returns null for an unknown id, which DecodeHandler rejects.
     */
    public static GatewayMessageCode of(int messageId) {
        for (GatewayMessageCode code : values()) {
            if (code.messageId == messageId) {
                return code;
            }
        }
        return null;
    }
}
