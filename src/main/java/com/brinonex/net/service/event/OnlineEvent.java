package com.brinonex.net.service.event;

import java.util.EventObject;

/**
 * The push connection's online state changed: 1 online (handshake done), 0 offline (put offline by the server).
 */
public class OnlineEvent extends EventObject {
    /**
     * Defaults to 0, so an event whose status is never set is reported as offline.
     */
    private int onlinestatus;

    public OnlineEvent(Object source) {
        super(source);
    }

    public int getOnlinestatus() {
        return onlinestatus;
    }

    public void setOnlinestatus(int onlinestatus) {
        this.onlinestatus = onlinestatus;
    }
}
