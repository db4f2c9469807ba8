package com.brinonex.net.message.respone;

import com.brinonex.net.message.GatewayMessage;
import com.brinonex.net.message.GatewayMessageCode;

/**
 * The server puts the player offline; the body, if any, is text the client does not read.
 */
public class OutOnlineMsgRespone extends GatewayMessage<String> {

    /**
     * Created reflectively by DecodeHandler for id 5, so it needs this no-arg constructor.
     */
    public OutOnlineMsgRespone() {
        super(GatewayMessageCode.OutOnline, String.class);
    }
}
