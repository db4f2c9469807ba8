package com.brinonex.net.message.request;

import com.brinonex.net.message.GatewayMessage;
import com.brinonex.net.message.GatewayMessageCode;

/**
 * Heartbeat sent by the client; it has no body.
 */
public class HeartbeatRequest extends GatewayMessage<String> {

    /**
     * No body is set, so it goes out empty, or as IV and padding only once encrypted.
     */
    public HeartbeatRequest() {
        super(GatewayMessageCode.Heartbeat, String.class);
    }
}
