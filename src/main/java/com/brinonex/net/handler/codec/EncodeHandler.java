package com.brinonex.net.handler.codec;

import com.brinonex.net.message.GatewayMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Writes a message as a frame (int length of the rest | int message id | body); once the handshake has set the AES
 * key the body is AES/CBC/PKCS5Padding encrypted, a random 16-byte IV in front.
 */
public class EncodeHandler extends MessageToByteEncoder<GatewayMessage> {
    /**
     * Shared with DecodeHandler. The UTF-8 bytes of the key string are the AES key, so they must
     * be 16, 24 or 32 bytes long.
     */
    static final String AES = "AES/CBC/PKCS5Padding";
    private final SecureRandom random = new SecureRandom();
    private volatile String aesSecretKey;

    public void setAesSecretKey(String aesSecretKey) {
        this.aesSecretKey = aesSecretKey;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, GatewayMessage msg, ByteBuf out) throws Exception {
        byte[] body = msg.writeBody().getBytes(StandardCharsets.UTF_8);
        String key = aesSecretKey;
        if (key != null) {
            byte[] iv = new byte[16];
            // A fresh IV for every message, so equal bodies give different ciphertext.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(body);
            body = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, body, 0, iv.length);
            System.arraycopy(sealed, 0, body, iv.length, sealed.length);
        }
        // The length counts the id and body, not itself. For example, an empty body once encrypted
        // is 16 IV bytes plus 16 padding bytes, so the length is 4 + 32 = 36.
        out.writeInt(4 + body.length);
        out.writeInt(msg.getHeader().getMessageId());
        out.writeBytes(body);
    }
}
