/*
 * Checks the network client against a local push server: connect builds a config for a uid with a
 * token derived from it, and the listener puts every close, exception, online and push report on
 * one queue. online starts the server and waits for an online event with status 1 before a test
 * acts; next blocks up to ten seconds per event and fails on a timeout, so events are checked in
 * the order they arrive.
 */
package com.brinonex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinonex.config.GameClientConfig;
import com.brinonex.net.handler.HeartbeatHandler;
import com.brinonex.net.message.request.HeartbeatRequest;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.PushMsgEvent;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.PushServer;

@RunWith(RobolectricTestRunner.class)
public class GameNetClientBootTest {
    /**
     * Listener callbacks run on the client's threads; the blocking queue hands them to the test
     * thread in order.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private GameNetClientBoot boot;

    @After
    public void close() {
        // boot stays null when a test never connected, so close is skipped then.
        if (boot != null) {
            boot.close();
        }
    }

    private void connect(int port, String uid) {
        GameClientConfig config = new GameClientConfig("127.0.0.1", port, uid, "token-" + uid, 5000);
        boot = new GameNetClientBoot(config, new GameNetClientBoot.ServiceListener() {
            @Override
            public void onConnectClose() {
                events.add("close");
            }

            @Override
            public void onConnectException() {
                events.add("exception");
            }

            @Override
            public void onOnlineEvent(OnlineEvent event) {
                events.add(event);
            }

            @Override
            public void onPushMsg(PushMsgEvent event) {
                events.add(event);
            }
        });
        boot.connect();
    }

    private Object next() throws InterruptedException {
        Object event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull(event);
        return event;
    }

    private PushServer online(String uid) throws InterruptedException {
        PushServer server = PushServer.start();
        connect(server.port(), uid);
        assertEquals(1, ((OnlineEvent) next()).getOnlinestatus());
        return server;
    }

    @Test
    public void heartbeatAfterHandshakeIsAnsweredAndItsReplyConsumed() throws Exception {
        PushServer server = online("hb-user");
        final List<Object> passed = new CopyOnWriteArrayList<>();
        // A handler added at the tail records anything the handlers before it let through; it must
        // stay empty, showing the heartbeat reply is consumed.
        boot.getChannel().pipeline().addLast(new ChannelInboundHandlerAdapter() {
            @Override
            public void channelRead(ChannelHandlerContext ctx, Object msg) {
                passed.add(msg);
            }
        });
        // Writing through HeartbeatHandler's context sends the request from that point in the
        // pipeline toward the socket.
        boot.getChannel().pipeline().context(HeartbeatHandler.class).writeAndFlush(new HeartbeatRequest());
        // Polls up to 100 times at 50 ms, five seconds in all, for the server to count the
        // heartbeat.
        for (int i = 0; i < 100 && server.heartbeats("hb-user") == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, server.heartbeats("hb-user"));
        // the push goes out after the heartbeat reply, so once it is here the reply has been read;
        // the push with no body before it gives no event
        assertTrue(server.push("hb-user", ""));
        assertTrue(server.push("hb-user", "{\"id\":7}"));
        assertEquals("{\"id\":7}", ((PushMsgEvent) next()).getMsgbody());
        assertTrue(passed.isEmpty());
    }

    @Test
    public void droppedConnectionReportsClose() throws Exception {
        PushServer server = online("drop-user");
        assertTrue(server.drop("drop-user"));
        assertEquals("close", next());
    }

    @Test
    public void refusedConnectReportsException() throws Exception {
        int port;
        // Binding port 0 gets a free port; the socket closes before connect, so nothing listens
        // and the connect is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        connect(port, "nobody");
        assertEquals("exception", next());
    }
}
