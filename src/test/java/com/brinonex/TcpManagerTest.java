package com.brinonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.PushServer;

@RunWith(RobolectricTestRunner.class)
public class TcpManagerTest {

    @Test
    public void startHandsOnlinePushAndOfflineToTheListeners() throws Exception {
        PushServer server = PushServer.start();
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        TcpManager.getInstance().start(System.getProperty(PushServer.HOST_PROPERTY),
                Integer.getInteger(PushServer.PORT_PROPERTY), "tm-user", "tm-token",
                new PushMsgEventListener() {
                    @Override
                    public void pushmsgEvent(PushMsgEvent event) {
                        events.add("push " + event.getMsgbody());
                    }
                },
                new OnlineEventListener() {
                    @Override
                    public void onlineEvent(OnlineEvent event) {
                        events.add("online " + event.getOnlinestatus());
                    }

                    @Override
                    public void outlineEvent(OnlineEvent event) {
                        events.add("outline " + event.getOnlinestatus());
                    }
                });
        try {
            assertEquals("online 1", events.poll(10, TimeUnit.SECONDS));
            assertTrue(server.push("tm-user", ""));  // no body: no event
            assertTrue(server.push("tm-user", "{\"title\":\"t\",\"content\":\"c\"}"));
            assertEquals("push {\"title\":\"t\",\"content\":\"c\"}", events.poll(10, TimeUnit.SECONDS));
            assertTrue(server.putOffline("tm-user"));
            assertEquals("outline 0", events.poll(10, TimeUnit.SECONDS));
        } finally {
            TcpManager.getInstance().stop();
        }
    }
}
