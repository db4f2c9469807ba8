/*
 * Forwards a server push to the listener as a PushMsgEvent carrying the response body; a response
 * without a body is ignored.
 */
package com.brinonex.net.service.processer;

import com.brinonex.TcpManager;
import com.brinonex.config.GameClientConfig;
import com.brinonex.net.message.respone.PushMsgRespone;
import com.brinonex.net.service.MessageHandler;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.impl.GameClientChannelContext;

public class PushMsgProcesser {

    @MessageHandler(PushMsgRespone.class)
    public void process(PushMsgRespone response, GameClientChannelContext gameClientChannelContext, GameClientConfig gameClientConfig) {

        try {
            if (response.getBodyObj()!=null){
                PushMsgEvent pushMsgEvent=new PushMsgEvent(TcpManager.getInstance(),response.getBodyObj());
                // Exceptions from the listener, or from a null boot, are printed and swallowed
                // here, so they never reach the dispatcher.
                gameClientConfig.getBoot().getServiceListener().onPushMsg(pushMsgEvent);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

}
