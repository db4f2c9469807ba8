/*
 * Completes the handshake on a ConfirmMsgResponse. The server's Base64, RSA-encrypted secret is
 * decrypted with the client's private key, and its last 16 characters become the AES key for both
 * codec handlers. A HeartbeatHandler is then inserted and marked confirmed, and the listener is
 * told the client is online with status 1. Any exception is printed and skips the remaining steps.
 */
package com.brinonex.net.service.processer;

import com.brinonex.TcpManager;
import com.brinonex.common.utils.Base64Utils;
import com.brinonex.common.utils.RSAUtils;
import com.brinonex.config.GameClientConfig;
import com.brinonex.net.handler.HeartbeatHandler;
import com.brinonex.net.handler.codec.DecodeHandler;
import com.brinonex.net.handler.codec.EncodeHandler;
import com.brinonex.net.message.respone.ConfirmMsgResponse;
import com.brinonex.net.service.MessageHandler;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.impl.GameClientChannelContext;

public class ConfirmProcesser {


    @MessageHandler(ConfirmMsgResponse.class)
    public void process(ConfirmMsgResponse response, GameClientChannelContext gameClientChannelContext, GameClientConfig gameClientConfig) {
        try {
            //用RSA私钥解密服务器下发的密钥
            byte[] encryptedKey = Base64Utils.decodeFromString(response.getBodyObj().getSecretKey());
            byte[] decryptedKey = RSAUtils.decryptByPrivateKey(encryptedKey, Base64Utils.decodeFromString(gameClientConfig.getRsaPrivateKey()));
            String keyText = new String(decryptedKey, "utf-8");
            // Keeps the final 16 characters, a 16-byte key when they are ASCII; a decrypted text
            // shorter than 16 throws StringIndexOutOfBoundsException, which is caught below.
            String aesKey = keyText.substring(keyText.length() - 16); // 截取AesKey
            // Decoder and encoder get the same key, so both directions switch together.
            gameClientChannelContext.getChannel().pipeline().get(DecodeHandler.class).setAesSecretKey(aesKey);
            gameClientChannelContext.getChannel().pipeline().get(EncodeHandler.class).setAesSecretKey(aesKey);

            //加个心跳
            gameClientChannelContext.getChannel().pipeline().addAfter("responseHandler","HeartbeatHandler",new HeartbeatHandler());
            gameClientChannelContext.getChannel().pipeline().get(HeartbeatHandler.class).setConfirmSuccess(true); //标记握手成功

            // 上线通知
            OnlineEvent onlineEvent = new OnlineEvent(TcpManager.getInstance());
            onlineEvent.setOnlinestatus(1);
            gameClientConfig.getBoot().getServiceListener().onOnlineEvent(onlineEvent);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

}
