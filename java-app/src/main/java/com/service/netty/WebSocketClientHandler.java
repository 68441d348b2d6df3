/*
 * Netty inbound handler that drives the client side of a WebSocket connection. It sends the
 * upgrade request once the channel is active, completes the handshake on the first response and
 * then turns incoming frames into EventBus events. handlerAdded creates the promise that doConnect
 * waits on through handshakeFuture(); the promise succeeds on the handshake or fails on the first
 * error. The handler pings on idle events, closes on a close frame and schedules a reconnect when
 * the channel goes inactive while WebSocketClient.isNeedReconnect is set.
 */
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

import io.netty.handler.codec.http.FullHttpResponse;

import java.util.concurrent.TimeUnit;

import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;

import org.greenrobot.eventbus.EventBus;

import io.netty.util.CharsetUtil;

@SuppressWarnings("all")
public class WebSocketClientHandler extends SimpleChannelInboundHandler<Object> {
    private static final String TAG = "WebSocket_TAG";
    /**
     * Holds the target URI and protocol version, and is used both to send the request and to check
     * the reply.
     */
    private final WebSocketClientHandshaker handshaker;
    /**
     * Completed at most once: success after the handshake, or failure on the first error before
     * that.
     */
    private ChannelPromise handshakeFuture;


    public WebSocketClientHandler(WebSocketClientHandshaker handshaker) {
        this.handshaker = handshaker;
    }

    /**
     * Runs once the channel is connected; the server's reply arrives in channelRead0.
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        //这里只是发送了连接请求,并没有阻塞等待
        handshaker.handshake(ctx.channel());
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        KtvLg.e(TAG, "wsConnectType:netty Client disconnected!");
            // The flag is read only at close time, so a disConnect that cleared it first stops the
            // retry; otherwise doConnect runs again one second later on this channel's event loop.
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
            // Until the handshake completes, the message must be the aggregated upgrade response;
            // a rejected upgrade makes finishHandshake throw into the catch, which fails the
            // promise.
            if (!handshaker.isHandshakeComplete()) {
                handshaker.finishHandshake(ch, (FullHttpResponse) msg);
                KtvLg.e(TAG, "wsConnectType:netty Client connected!");
                // Releases the doConnect that is blocked on handshakeFuture().sync().
                handshakeFuture.setSuccess();
                EventBus.getDefault().post(new EventHandshakeSuccess());
                return;
            }

            // After the handshake a bare HTTP response is an error; the throw lands in the catch,
            // which only logs because the promise is already done.
            if (msg instanceof FullHttpResponse) {
                FullHttpResponse response = (FullHttpResponse) msg;
                throw new IllegalStateException(
                        "Unexpected FullHttpResponse (getStatus=" + response.status() +
                                ", content=" + response.content().toString(CharsetUtil.UTF_8) + ')');
            }

            // Frames other than text, pong and close pass through with no action.
            WebSocketFrame frame = (WebSocketFrame) msg;
            if (frame instanceof TextWebSocketFrame) {
                TextWebSocketFrame textFrame = (TextWebSocketFrame) frame;
                KtvLg.e(TAG, "wsConnectType:netty Client received message: " + textFrame.text());
                EventNettyMsg eventNettyMsg = new EventNettyMsg(textFrame.text());
                EventBus.getDefault().post(eventNettyMsg);
                // The first text or pong frame after WsUtil.Is_Need_Check is set answers that
                // check with a single EventWSCheck(true); resetting the flag keeps later frames
                // from posting again.
                if (WsUtil.Is_Need_Check) {
                    WsUtil.Is_Need_Check = false;
                    EventBus.getDefault().post(new EventWSCheck(true));
                }
            } else if (frame instanceof PongWebSocketFrame) {
                KtvLg.e(TAG, "wsConnectType:netty Client received pong");
                if (WsUtil.Is_Need_Check) {
                    WsUtil.Is_Need_Check = false;
                    EventBus.getDefault().post(new EventWSCheck(true));
                }
            } else if (frame instanceof CloseWebSocketFrame) {
                KtvLg.e(TAG, "wsConnectType:netty Client received closing");
                // Closing the channel fires channelInactive, which decides whether to reconnect.
                ch.close();
            }
        } catch (Exception e) {
            KtvLg.e(TAG, "wsConnectType:netty 异常:"+e.getMessage());
            e.printStackTrace();
            // Only a pending handshake is failed; errors after the handshake are only logged.
            if (!handshakeFuture.isDone()) {
                handshakeFuture.setFailure(e);
            }
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Failing a pending handshake makes doConnect's sync throw and return. Closing the channel
        // then leads to channelInactive and its reconnect check.
        cause.printStackTrace();
        if (!handshakeFuture.isDone()) {
            handshakeFuture.setFailure(cause);
        }
        ctx.close();
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        // Runs while the channel is set up, before the connect future completes, so the promise
        // exists by the time doConnect asks for it.
        handshakeFuture = ctx.newPromise();
    }

    public ChannelFuture handshakeFuture() {
        return handshakeFuture;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // ALL_IDLE comes from the one-second IdleStateHandler that doConnect installs. Each event
        // sends a ping, and any pong that comes back feeds the check in channelRead0.
        if (evt instanceof io.netty.handler.timeout.IdleStateEvent) {
            io.netty.handler.timeout.IdleStateEvent event = (io.netty.handler.timeout.IdleStateEvent) evt;
            switch (event.state()) {
                case ALL_IDLE: {
                    KtvLg.i(TAG, "wsConnectType:netty 客户端发送心跳...");
                    PingWebSocketFrame ping = new PingWebSocketFrame();
                    ctx.channel().writeAndFlush(ping);
                }
                break;
            }
        } else {
            // Events other than idle events go on down the pipeline unchanged.
            super.userEventTriggered(ctx, evt);
        }
    }


}
