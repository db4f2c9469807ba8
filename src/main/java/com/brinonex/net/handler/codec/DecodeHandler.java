/*
 * Turns length-prefixed frames into GatewayMessage objects. The superclass strips the 4-byte
 * length. This class then reads the message id and picks its response class from
 * GatewayMessageCode. Once the AES key is set it decrypts the body, and it fills a new instance
 * from the UTF-8 text.
 */
package com.brinonex.net.handler.codec;

import com.brinonex.net.message.GatewayMessage;
import com.brinonex.net.message.GatewayMessageCode;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the frames that {@link EncodeHandler} writes into the message class of their id, decrypting the body once
 * the handshake has set the AES key.
 */
public class DecodeHandler extends LengthFieldBasedFrameDecoder {
    private static final int MAX_FRAME = 1024 * 1024;
    private volatile String aesSecretKey;

    public DecodeHandler() {
        // 1 MiB maximum frame; the length field sits at offset 0 and spans 4 bytes, needs no
        // adjustment, and those 4 bytes are stripped, so the returned frame starts at the message
        // id.
        super(MAX_FRAME, 0, 4, 0, 4);
    }

    public void setAesSecretKey(String aesSecretKey) {
        this.aesSecretKey = aesSecretKey;
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        ByteBuf frame = (ByteBuf) super.decode(ctx, in);
        if (frame == null) {
            return null;
        }
        try {
            int messageId = frame.readInt();
            byte[] body = new byte[frame.readableBytes()];
            frame.readBytes(body);
            GatewayMessageCode code = GatewayMessageCode.of(messageId);
            // Unknown ids are rejected as corrupt frames, and so are ids without a response class,
            // such as Connect.
            if (code == null || code.getResponseClass() == null) {
                throw new CorruptedFrameException("unknown message id " + messageId);
            }
            String key = aesSecretKey;
            if (key != null) {
                Cipher cipher = Cipher.getInstance(EncodeHandler.AES);
                // The first 16 bytes of the body are the IV that EncodeHandler put there; a body
                // shorter than 16 bytes makes the IV spec throw.
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(body, 0, 16));
                body = cipher.doFinal(body, 16, body.length - 16);
            }
            GatewayMessage<?> message = code.getResponseClass().newInstance();
            message.readBody(new String(body, StandardCharsets.UTF_8));
            return message;
        } finally {
            frame.release();
        }
    }
}
