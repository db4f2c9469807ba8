/*
 * Bridges Netty inbound events to the game's service layer: heartbeat messages go on down the
 * pipeline, and every other GatewayMessage is wrapped in a new GameClientChannelContext and handed
 * to DispatchGameMessageService.callMethod. Channel closure and exceptions are reported to the
 * service listener reached through the config's boot object, with each link null-checked so a
 * missing one is skipped silently.
 */
package com.brinonex.net.handler;

import com.brinonex.config.GameClientConfig;
import com.brinonex.net.GameNetClientBoot;
import com.brinonex.net.message.GatewayMessage;
import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.impl.GameClientChannelContext;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.TimeUnit;

public class DispatchGameMessageHandler extends ChannelInboundHandlerAdapter {

    private DispatchGameMessageService dispatchGameMessageService;
    /**
     * May be null; every listener callback here checks it first.
     */
    private GameClientConfig gameClientConfig;

    public DispatchGameMessageHandler(DispatchGameMessageService dispatchGameMessageService, GameClientConfig gameClientConfig) {
        this.dispatchGameMessageService = dispatchGameMessageService;
        this.gameClientConfig = gameClientConfig;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        ctx.channel().close();
        // 连接状态监听
        if (gameClientConfig != null) {
            GameNetClientBoot boot = gameClientConfig.getBoot();
            if (boot != null && boot.getServiceListener() != null) {
                boot.getServiceListener().onConnectClose();
            }
        }
        System.out.println("连接断开");
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Assumes an earlier decoder produced GatewayMessage objects; a ClassCastException thrown
        // here is passed by Netty to this handler's exceptionCaught.
        GatewayMessage gatewayMessage = (GatewayMessage) msg;
        if (gatewayMessage.getHeader().getMessageId() == GatewayMessageCode.Heartbeat.getMessageId()) {
            // Heartbeats bypass the dispatcher so a later handler can consume them.
            ctx.fireChannelRead(msg);
        } else {
            //处理消息
            GameClientChannelContext context = new GameClientChannelContext(ctx.channel(), gatewayMessage, gameClientConfig);
            // A fresh context per message means the request it exposes is always the one being
            // dispatched.
            dispatchGameMessageService.callMethod(gatewayMessage, context, gameClientConfig);
        }
    }

    /**
     * 异常：3秒后若连接已断开则通知监听器
     */
    @Override
    public void exceptionCaught(final ChannelHandlerContext ctx, final Throwable e) throws Exception {
        System.out.println("服务异常: " + e+"  ctx "+ctx.handler().toString());
        // Runs on the channel's own event loop after 3 seconds, giving the connection time to
        // drop; if it is still active then, no listener is told.
        ctx.executor().schedule(new Runnable() {
            @Override
            public void run() {
                if (!ctx.channel().isActive()) {
                    if (gameClientConfig != null) {
                        GameNetClientBoot boot = gameClientConfig.getBoot();
                        if (boot != null && boot.getServiceListener() != null) {
                            boot.getServiceListener().onConnectException();
                        }
                    }
                }
            }
        }, 3, TimeUnit.SECONDS);
    }
}
