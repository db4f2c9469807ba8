package com.brinonex;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;

/**
 * The push client's entry point and the source of its events: connects a logged-in player to the push server and
 * hands online/offline and pushed-message events to the two listeners.
 */
public class TcpManager {
    private static final TcpManager INSTANCE = new TcpManager();

    public static TcpManager getInstance() {
        return INSTANCE;
    }

    /** Connects to host:port as the player uid (with its login token); a running connection is closed first. */
    public void start(String host, int port, String uid, String token,
                      PushMsgEventListener pushMsgEventListener, OnlineEventListener onlineEventListener) {
        // TODO(push client issue): connect through GameNetClientBoot.
    }

    /** Closes the connection, if any. */
    public void stop() {
        // TODO(push client issue)
    }
}
