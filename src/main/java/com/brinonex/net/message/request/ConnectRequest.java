package com.brinonex.net.message.request;

import com.brinonex.net.message.GatewayMessage;
import com.brinonex.net.message.GatewayMessageCode;

/**
 * The first message of a connection: who connects, and the public key the server encrypts the AES key to.
 */
public class ConnectRequest extends GatewayMessage<ConnectRequest.Body> {

    /**
     * The field names are the JSON keys the server reads, so renaming one changes the wire format.
     */
    public static class Body {
        private String uid;
        private String token;
        private String publicKey;
    }

    public ConnectRequest(String uid, String token, String publicKey) {
        super(GatewayMessageCode.Connect, Body.class);
        Body body = new Body();
        body.uid = uid;
        body.token = token;
        body.publicKey = publicKey;
        setBodyObj(body);
    }
}
