package com.brinonex;

import android.util.Log;

import com.brinonex.config.GameClientConfig;
import com.brinonex.net.GameNetClientBoot;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;

/**
 * The push client's entry point and the source of its events: connects a logged-in player to the push server and
 * hands online/offline and pushed-message events to the two listeners.
 */
public class TcpManager {
    /**
     * Single shared instance; start and stop are synchronized on it, so only one start or stop
     * runs at a time.
     */
    private static final TcpManager INSTANCE = new TcpManager();
    private static final String TAG = "TcpManager";
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;

    private GameNetClientBoot boot;

    public static TcpManager getInstance() {
        return INSTANCE;
    }

    /** Connects to host:port as the player uid (with its login token); a running connection is closed first. */
    public synchronized void start(String host, int port, String uid, String token,
                      final PushMsgEventListener pushMsgEventListener, final OnlineEventListener onlineEventListener) {
        // Closing first keeps at most one connection per manager, so a second start replaces the
        // running one.
        stop();
        GameClientConfig config = new GameClientConfig(host, port, uid, token, CONNECT_TIMEOUT_MILLIS);
        // The listener's callbacks run on the netty thread of this connection, so the two
        // listeners passed in are called there too.
        boot = new GameNetClientBoot(config, new GameNetClientBoot.ServiceListener() {
            @Override
            public void onConnectClose() {
                Log.d(TAG, "push connection closed");
            }

            @Override
            public void onConnectException() {
                Log.d(TAG, "push connection failed");
            }

            // Any status other than 1 is reported through outlineEvent.
            @Override
            public void onOnlineEvent(OnlineEvent event) {
                // 1 online; 0 put offline by the server
                if (event.getOnlinestatus() == 1) {
                    onlineEventListener.onlineEvent(event);
                } else {
                    onlineEventListener.outlineEvent(event);
                }
            }

            @Override
            public void onPushMsg(PushMsgEvent event) {
                pushMsgEventListener.pushmsgEvent(event);
            }
        });
        boot.connect();
    }

    /** Closes the connection, if any. */
    public synchronized void stop() {
        if (boot != null) {
            // Cleared so that a later stop does nothing and the next start builds a new boot.
            boot.close();
            boot = null;
        }
    }
}
