/*
 * Turns a server offline notice into an OnlineEvent with status 0 for the listener, the
 * counterpart of the status 1 sent after the handshake. The response body is not read.
 */
package com.brinonex.net.service.processer;

import com.brinonex.TcpManager;
import com.brinonex.config.GameClientConfig;
import com.brinonex.net.message.respone.OutOnlineMsgRespone;
import com.brinonex.net.service.MessageHandler;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.impl.GameClientChannelContext;

public class OutOnlineProcesser {

    @MessageHandler(OutOnlineMsgRespone.class)
    public void process(OutOnlineMsgRespone response, GameClientChannelContext gameClientChannelContext, GameClientConfig gameClientConfig) {

        try {
            OnlineEvent onlineEvent = new OnlineEvent(TcpManager.getInstance());
            onlineEvent.setOnlinestatus(0);
            // A null boot or listener throws NullPointerException, which is caught and printed, so
            // the event is lost without affecting the channel.
            gameClientConfig.getBoot().getServiceListener().onOnlineEvent(onlineEvent);
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

}
