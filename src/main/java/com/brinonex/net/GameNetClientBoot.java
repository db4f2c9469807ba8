/*
 * Builds and runs one netty client connection for the push protocol. connect creates a
 * single-threaded event loop and installs the encoder, the decoder and the "responseHandler",
 * which passes decoded messages to the dispatch service. When the connect succeeds it stores the
 * channel and sends the ConnectRequest with uid, token and RSA public key; when it fails it
 * reports onConnectException. The boot registers itself in its config, so code that holds only the
 * config can reach the listener and the channel. close releases the event loop thread that connect
 * created.
 */
package com.brinonex.net;

import com.brinonex.config.GameClientConfig;
import com.brinonex.net.handler.DispatchGameMessageHandler;
import com.brinonex.net.handler.codec.DecodeHandler;
import com.brinonex.net.handler.codec.EncodeHandler;
import com.brinonex.net.message.request.ConnectRequest;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.processer.ConfirmProcesser;
import com.brinonex.net.service.processer.OutOnlineProcesser;
import com.brinonex.net.service.processer.PushMsgProcesser;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * Connects one push client: the pipeline (encoder, decoder, "responseHandler" dispatching to the three processers;
 * the handshake adds the heartbeat), the first request with the client's public key, and the listener that the
 * handlers and processers report to.
 */
public class GameNetClientBoot {

    /** What the connection reports; called on the netty thread. */
    public interface ServiceListener {
        void onConnectClose();

        void onConnectException();

        void onOnlineEvent(OnlineEvent event);

        void onPushMsg(PushMsgEvent event);
    }

    private final GameClientConfig config;
    private final ServiceListener serviceListener;
    private final DispatchGameMessageService dispatchService =
            new DispatchGameMessageService(new ConfirmProcesser(), new PushMsgProcesser(), new OutOnlineProcesser());
    private EventLoopGroup group;
    /**
     * Volatile because the connect listener writes it on the netty thread while close and
     * getChannel read it from other threads; it stays null until a connect succeeds.
     */
    private volatile Channel channel;

    public GameNetClientBoot(GameClientConfig config, ServiceListener serviceListener) {
        this.config = config;
        this.serviceListener = serviceListener;
        // Registers this boot before connecting, so handlers that are given only the config can
        // find the listener.
        config.setBoot(this);
    }

    public ServiceListener getServiceListener() {
        return serviceListener;
    }

    public Channel getChannel() {
        return channel;
    }

    /** Starts connecting; the handshake and its events follow on the netty thread. */
    public synchronized void connect() {
        // A single event loop thread is enough for one channel; every call to connect creates a
        // new group.
        group = new NioEventLoopGroup(1);
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, config.getConnectTimeoutMillis())
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast("encodeHandler", new EncodeHandler());
                        ch.pipeline().addLast("decodeHandler", new DecodeHandler());
                        // Added last so it receives the decoded GatewayMessage objects;
                        // "responseHandler" is the name the pipeline can look it up by.
                        ch.pipeline().addLast("responseHandler", new DispatchGameMessageHandler(dispatchService, config));
                    }
                });
        bootstrap.connect(config.getHost(), config.getPort()).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    channel = future.channel();
                    // This first message goes out before any AES key is set, so the encoder writes
                    // its body unencrypted.
                    channel.writeAndFlush(new ConnectRequest(config.getUid(), config.getToken(), config.getRsaPublicKey()));
                } else {
                    System.out.println("连接失败: " + future.cause());
                    serviceListener.onConnectException();
                }
            }
        });
    }

    /** Closes the connection (the listener hears onConnectClose) and stops the netty thread. */
    public synchronized void close() {
        if (channel != null) {
            channel.close();
        }
        if (group != null) {
            // Releases the single event loop thread; a later connect would build a new group.
            group.shutdownGracefully();
        }
    }
}
