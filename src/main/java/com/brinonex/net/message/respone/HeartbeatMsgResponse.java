/*
 * Reads the server's heartbeat reply: Gson fills Body.serverTime from the JSON body, and an empty
 * body leaves the body object null.
 */
package com.brinonex.net.message.respone;

import com.brinonex.net.message.GatewayMessage;
import com.brinonex.net.message.GatewayMessageCode;

/**
 * The server's heartbeat reply with its time (ms).
 */
public class HeartbeatMsgResponse extends GatewayMessage<HeartbeatMsgResponse.Body> {

    public static class Body {
        private long serverTime;

        public long getServerTime() {
            return serverTime;
        }
    }

    public HeartbeatMsgResponse() {
        super(GatewayMessageCode.Heartbeat, Body.class);
    }
}
