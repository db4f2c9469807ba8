package com.brinonex.net.service.event;

import java.util.EventObject;

/**
 * A message pushed by the server; the body is the message's JSON text.
 */
public class PushMsgEvent extends EventObject {
    private String msgbody;

    /**
     * The source is kept by EventObject, which rejects a null source.
     */
    public PushMsgEvent(Object source, String msgbody) {
        super(source);
        this.msgbody = msgbody;
    }

    public String getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(String msgbody) {
        this.msgbody = msgbody;
    }
}
