package com.brinonex.net.message.respone;

import com.brinonex.net.message.GatewayMessage;
import com.brinonex.net.message.GatewayMessageCode;

/**
 * Handshake answer: secretKey is the Base64 of the AES key encrypted to the client's RSA public key.
 */
public class ConfirmMsgResponse extends GatewayMessage<ConfirmMsgResponse.Body> {

    public static class Body {
        /**
         * Filled by Gson from the JSON key secretKey. It is null if the server leaves the key out.
         */
        private String secretKey;

        public String getSecretKey() {
            return secretKey;
        }
    }

    public ConfirmMsgResponse() {
        super(GatewayMessageCode.Confirm, Body.class);
    }
}
