package com.brinonex.net.message.respone;

import com.brinonex.net.message.GatewayMessage;
import com.brinonex.net.message.GatewayMessageCode;

/**
 * A pushed message; the body is the message's JSON text.
 */
public class PushMsgRespone extends GatewayMessage<String> {

    /**
     * The body stays a String, so the pushed JSON text is passed on unparsed.
     */
    public PushMsgRespone() {
        super(GatewayMessageCode.PushMsg, String.class);
    }
}
