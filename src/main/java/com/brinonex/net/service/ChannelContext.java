package com.brinonex.net.service;

import com.brinonex.config.GameClientConfig;
import com.brinonex.net.message.GatewayMessage;

import io.netty.channel.Channel;

/**
 * What a processor gets with each message: the channel it came on and the means to answer.
 */
public interface ChannelContext {
    /**
     * getRequest returns T unchecked, so a wrong type chosen by the caller fails only where the
     * result is used.
     */
    void sendMessage(GatewayMessage gatewayMessage);

    String getRemoteHost();

    String getPlayerId();

    <T> T getRequest();

    Channel getChannel();

    GameClientConfig getGameClientConfig();
}
