/*
 * Receives each pushed message as a PushMsgEvent from TcpManager.
 */
package com.brinonex.net.service.event;

import java.util.EventListener;

public interface PushMsgEventListener extends EventListener {
    void pushmsgEvent(PushMsgEvent event);
}
