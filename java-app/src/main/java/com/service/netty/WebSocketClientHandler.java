package com.service.netty;

import com.github.dalveto.utils.KtvLg;
import com.jaldavio.EventBus.EventHandshakeSuccess;
import com.jaldavio.EventBus.EventNettyMsg;
import com.jaldavio.EventBus.EventWSCheck;
import com.service.WsUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;

import j4.t_2;

import java.util.concurrent.TimeUnit;

import n4.b_2;
import n4.d_2;
import n4.e_2;
import n4.f_2;
import n4.r_2;
import n4.z_2;

import org.greenrobot.eventbus.EventBus;

import x5.j_2;

/**
 * Starts and finishes the handshake, then posts text frames to EventBus, answers idle events with
 * a heartbeat and reconnects when the channel goes inactive.
 */
@SuppressWarnings("all")
public class WebSocketClientHandler extends SimpleChannelInboundHandler<Object> {
    private static final String TAG = "WebSocket_TAG";
    private final r_2 handshaker;
    private ChannelPromise handshakeFuture;


    public WebSocketClientHandler(r_2 handshaker) {
        this.handshaker = handshaker;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        //这里只是发送了连接请求,并没有阻塞等待
        handshaker.g(ctx.channel());
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        KtvLg.e(TAG, "wsConnectType:netty Client disconnected!");
            // Reconnects 1 second after any close unless disConnect cleared the flag; failed
            // connects are retried by WsConnectionListener instead.
            if (WebSocketClient.isNeedReconnect) ctx.channel().eventLoop().schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        KtvLg.e(TAG, "wsConnectType:netty 服务端链接不上，开始重连操作");
                        WebSocketClient.getInstance().doConnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1L, TimeUnit.SECONDS);
        super.channelInactive(ctx);
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, Object msg){
        try {
            Channel ch = ctx.channel();
            // Until the handshake is complete, the incoming message is taken to be the HTTP
            // response and cast without a check.
            if (!handshaker.i()) {
                handshaker.f(ch, (t_2) msg);
                KtvLg.e(TAG, "wsConnectType:netty Client connected!");
                // Completes the promise that doConnect waits on after the connect.
                handshakeFuture.w();
                EventBus.getDefault().post(new EventHandshakeSuccess());
                return;
            }

            // An HTTP response after the handshake is an error; it is caught below and only
            // logged.
            if (msg instanceof t_2) {
                t_2 response = (t_2) msg;
                throw new IllegalStateException(
                        "Unexpected FullHttpResponse (getStatus=" + response.r() +
                                ", content=" + response.x().E8(j_2.d) + ')');
            }

            z_2 frame = (z_2) msg;
            if (frame instanceof f_2) {
                f_2 textFrame = (f_2) frame;
                KtvLg.e(TAG, "wsConnectType:netty Client received message: " + textFrame.l0());
                EventNettyMsg eventNettyMsg = new EventNettyMsg(textFrame.l0());
                EventBus.getDefault().post(eventNettyMsg);
                // Only the first text frame or pong after Is_Need_Check is set posts
                // EventWSCheck(true), because the flag is cleared here.
                if (WsUtil.Is_Need_Check) {
                    WsUtil.Is_Need_Check = false;
                    EventBus.getDefault().post(new EventWSCheck(true));
                }
            } else if (frame instanceof e_2) {
                KtvLg.e(TAG, "wsConnectType:netty Client received pong");
                if (WsUtil.Is_Need_Check) {
                    WsUtil.Is_Need_Check = false;
                    EventBus.getDefault().post(new EventWSCheck(true));
                }
            } else if (frame instanceof b_2) {
                KtvLg.e(TAG, "wsConnectType:netty Client received closing");
                // Closing triggers channelInactive, which reconnects if reconnect is still
                // enabled.
                ch.close();
            }
        } catch (Exception e) {
            KtvLg.e(TAG, "wsConnectType:netty 异常:"+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        cause.printStackTrace();
        // Fails the handshake promise only while pending, so the wait in doConnect ends on an
        // early error.
        if (!handshakeFuture.isDone()) {
            handshakeFuture.u(cause);
        }
        ctx.close();
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        // The promise is created when the handler is added, before the channel is active, so
        // handshakeFuture() is set by the time doConnect waits on it.
        handshakeFuture = ctx.c0();
    }

    public ChannelFuture handshakeFuture() {
        return handshakeFuture;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof t5.b_2) {
            t5.b_2 event = (t5.b_2) evt;
            // Only ALL_IDLE sends a heartbeat; other idle states are ignored.
            switch (event.b()) {
                case ALL_IDLE: {
                    KtvLg.i(TAG, "wsConnectType:netty 客户端发送心跳...");
                    d_2 ping = new d_2();
                    ctx.channel().W(ping);
                }
                break;
            }
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }


}
