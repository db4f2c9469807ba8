/*
 * Keeps the connection alive and logs timing. Once it is added to a pipeline, it sends a
 * HeartbeatRequest every 60 seconds for as long as the channel stays active. After
 * setConfirmSuccess(true) it consumes incoming heartbeat replies instead of passing them on;
 * before that, every message goes to the next handler.
 */
package com.brinonex.net.handler;

import com.brinonex.net.message.GatewayMessage;
import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.message.request.HeartbeatRequest;
import com.brinonex.net.message.respone.HeartbeatMsgResponse;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.TimeUnit;

public class HeartbeatHandler extends ChannelInboundHandlerAdapter {
    /**
     * Seconds between sends, and also the delay before the first one.
     */
    private static final int HEARTBEAT_INTERVAL = 60;  //60秒
    /**
     * False until ConfirmProcesser sets it right after inserting this handler.
     */
    private boolean confirmSuccess;

    public void setConfirmSuccess(boolean confirmSuccess) {
        this.confirmSuccess = confirmSuccess;
    }

    private long lastHeartbeatTime;

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object obj)
            throws Exception {
        if (confirmSuccess && ((GatewayMessage) obj).getHeader().getMessageId()== GatewayMessageCode.Heartbeat.getMessageId()) {
            // A message carrying the heartbeat id is expected to be a HeartbeatMsgResponse.
            HeartbeatMsgResponse heartbeatResponse = (HeartbeatMsgResponse) obj;
            long clientTime = System.currentTimeMillis();
            long serverTime = heartbeatResponse.getBodyObj().getServerTime();
            System.out.println("心跳客户端时间:" + System.currentTimeMillis());
            System.out.println("心跳服务器端时间:" + heartbeatResponse.getBodyObj().getServerTime());
            // Local time minus the server's reported time, e.g. 1000500 minus 1000000 logs 500ms,
            // so any clock difference between the machines is included.
            System.out.println("网络延时:" + (clientTime - serverTime) + "ms");
        } else {
            // 事件继续往后传递
            ctx.fireChannelRead(obj);
        }
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        HeartbeatRequest heartbeatRequest = new HeartbeatRequest();
        heartBeat(ctx, heartbeatRequest);
    }

    /**
     * 发送心跳
     */
    public void heartBeat(final ChannelHandlerContext ctx, final HeartbeatRequest heartBeatMsg) {
        ctx.executor().schedule(new Runnable() {
            @Override
            public void run() {
                if (ctx.channel().isActive()) {
                    ctx.writeAndFlush(heartBeatMsg);
                    // Rescheduling from inside the task forms a repeating chain that reuses one
                    // request object and ends the first time the channel is found inactive.
                    heartBeat(ctx, heartBeatMsg);
                    lastHeartbeatTime = System.currentTimeMillis();
                }
            }
        }, HEARTBEAT_INTERVAL, TimeUnit.SECONDS);
    }
}
