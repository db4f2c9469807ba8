/*
 * Per-message context handed to processers. It pairs the channel a message arrived on with that
 * message and the client config, and lets a processer reply on the same channel.
 */
package com.brinonex.net.service.impl;

import android.util.Log;

import com.brinonex.config.GameClientConfig;
import com.brinonex.net.message.GatewayMessage;
import com.brinonex.net.service.ChannelContext;

import io.netty.channel.Channel;

import java.net.InetSocketAddress;

public class GameClientChannelContext implements ChannelContext {

    private Channel channel;
    private GatewayMessage request;
    private GameClientConfig gameClientConfig;

    public GameClientChannelContext(Channel channel, GatewayMessage request, GameClientConfig gameClientConfig) {
        this.channel = channel;
        this.request = request;
        this.gameClientConfig = gameClientConfig;
    }

    @Override
    public void sendMessage(GatewayMessage gatewayMessage) {
        // Writes only while the channel is both active and open; otherwise the message is dropped
        // with a debug log and no exception.
        if (channel.isActive() && channel.isOpen()) {
            channel.writeAndFlush(gatewayMessage);
        } else {
            Log.d("channel", "channel 已失效，发消息失败");
        }
    }

    @Override
    public String getRemoteHost() {
        // Assumes the remote address is an InetSocketAddress, and returns its textual IP.
        InetSocketAddress address = (InetSocketAddress) this.channel.remoteAddress();
        return address.getAddress().getHostAddress();
    }

    @Override
    public String getPlayerId() {
        // Always "0"; this context tracks no player identity.
        return "0";
    }

    @Override
    public <T> T getRequest() {
        // Unchecked cast: the caller chooses T, and a wrong choice fails with a ClassCastException
        // at the caller.
        return (T) request;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public GameClientConfig getGameClientConfig() {
        return gameClientConfig;
    }
}
