/*
 * Keeps one lazily created WebSocket client that connects over Netty, sends text frames and
 * reconnects one second after a failure. doConnect builds a signed URL, picks the port and TLS
 * from its scheme, and installs a pipeline ending in WebSocketClientHandler. It then blocks its
 * calling thread through the connect, the handshake and the channel's close. WsConnectionListener
 * records the live channel and the isConnect flag that sendMsgToServer checks, and the handler
 * schedules another doConnect when a channel goes inactive. isNeedReconnect, shared with the
 * handler, is cleared by disConnect and set again by every send.
 */
package com.service.netty;

import com.github.dalveto.utils.KtvLg;
import com.alvilor.http.HttpOKUrl;
import com.utils.InterfaceStitchingutil;
import com.utils.OtherUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;

import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpObjectAggregator;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketVersion;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;

import io.netty.channel.nio.NioEventLoopGroup;

import io.netty.channel.socket.SocketChannel;

/**
 * 单例模式
 * 保持客户端对服务器的唯一连接 想发消息找他就行
 * 自动重连接口,当断开后自动重连
 */
@SuppressWarnings("all")
public final class WebSocketClient {
    private static final String TAG = "WebSocket_TAG";      //打印日志

    /**
     * Replaced by each doConnect; shutting it down also closes the channels it runs.
     */
    private EventLoopGroup eventLoopGroup;          //事件组
    /**
     * Set only by a successful connect in WsConnectionListener; cleared on a failed attempt or
     * when doConnect sees this same channel close.
     */
    private Channel mChannel;                       //事件管道
    /**
     * Double-checked lazy singleton; volatile lets threads that skip the lock see a fully built
     * object.
     */
    public static volatile WebSocketClient instance;
    /**
     * True only between a successful connect and either that channel's close or a later failed
     * attempt.
     */
    private boolean isConnect = false;
    /**
     * Static so WebSocketClientHandler can read it when a channel closes.
     */
    public static boolean isNeedReconnect = true;   //false不自动重连   true自动重连

    public static WebSocketClient getInstance() {
        if(instance == null) {
            synchronized (WebSocketClient.class) {
                if(instance == null)
                    instance = new WebSocketClient();
            }
        }
        return instance;
    }

    /**
     * 停止重连，并和服务器断开连接
     */
    public void disConnect(){
        KtvLg.e(TAG, "wsConnectType:netty 客户端主动断开链接");
        // Cleared before the shutdown so the channelInactive that the shutdown causes schedules no
        // reconnect.
        isNeedReconnect = false;
        // Closing the group's channel also releases a doConnect that is blocked on closeFuture.
        if (eventLoopGroup != null)
            eventLoopGroup.shutdownGracefully();
    }

    //连接服务端
    public void doConnect() {
        try {
            // The signature part is computed again on every attempt, including each reconnect.
            String SignatureWs2 = HttpOKUrl.URL_WS_HOST + InterfaceStitchingutil.signature()+"&version="+OtherUtil.getversionName();
            URI uri = new URI(SignatureWs2);
            // A URL missing its scheme or host falls back to ws and 127.0.0.1.
            String scheme = uri.getScheme() == null? "ws" : uri.getScheme();
            final String host = uri.getHost() == null? "127.0.0.1" : uri.getHost();
            final int port;
            if (uri.getPort() == -1) {
                if ("ws".equalsIgnoreCase(scheme)) {
                    port = 80;
                } else if ("wss".equalsIgnoreCase(scheme)) {
                    port = 443;
                } else {
                    port = -1;
                }
            } else {
                port = uri.getPort();
            }

            if (!"ws".equalsIgnoreCase(scheme) && !"wss".equalsIgnoreCase(scheme)) {
                KtvLg.e(TAG, "wsConnectType:netty Only WS(S) is supported.");
                return;
            }

            final boolean ssl1 = "wss".equalsIgnoreCase(scheme);
            final SslContext sslCtx;
            if (ssl1) {
                // Only wss gets a TLS context, built with the builder's default settings.
                sslCtx = SslContextBuilder.forClient().build();
            } else {
                sslCtx = null;
            }

            // Each call shuts down the previous group, then creates and stores a new one, so
            // disConnect reaches the one from the latest attempt.
            if (eventLoopGroup != null)
                eventLoopGroup.shutdownGracefully();
            eventLoopGroup = new NioEventLoopGroup();
            // The handshaker targets WebSocket version 13, with no subprotocol, extensions allowed
            // and no extra headers.
            final WebSocketClientHandler handler =
                    new WebSocketClientHandler(
                            WebSocketClientHandshakerFactory.newHandshaker(
                                    uri, WebSocketVersion.V13, null, true, new DefaultHttpHeaders()));

            io.netty.bootstrap.Bootstrap b = new io.netty.bootstrap.Bootstrap();
            b.group(eventLoopGroup)
                    .channel(io.netty.channel.socket.nio.NioSocketChannel.class)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        public void initChannel(SocketChannel ch) {
                            ChannelPipeline pipeline = ch.pipeline();
                            // Fires ALL_IDLE after one second without reads or writes; the handler
                            // answers each one with a ping.
                            pipeline.addLast(new io.netty.handler.timeout.IdleStateHandler(0, 0, 1, TimeUnit.SECONDS));
                            if (sslCtx != null) {
                                // TLS sits first so the HTTP codec sees decrypted bytes; host and
                                // port tell the TLS engine which peer it is talking to.
                                pipeline.addLast(sslCtx.newHandler(ch.alloc(), host, port));
                            }

                            // The codec and a 64 KiB aggregator give the handler whole HTTP
                            // responses for the handshake, and the compression handler offers
                            // per-message compression. The handler must stay last.
                            pipeline.addLast(
                                    new HttpClientCodec(),
                                    new HttpObjectAggregator(65536),
                                    io.netty.handler.codec.http.websocketx.extensions.compression.WebSocketClientCompressionHandler.INSTANCE,
                                    handler);
                        }
                    });

            // If the connect fails, sync rethrows into the catch below and this call returns,
            // while the listener schedules the retry.
            ChannelFuture future = b.connect(uri.getHost(), port);
            //添加连接考虑 是否连接成功
            future.addListener(new WsConnectionListener());
            //阻塞，等待连接成功
            Channel ch = future.sync().channel();
            //阻塞，等待握手成功
            handler.handshakeFuture().sync();
            //阻塞，等待连接的关闭，position代码不会继续往下走了
            ch.closeFuture().sync();
            // A later attempt may already have replaced mChannel, so state is cleared only while
            // it still refers to this closed channel.
            if (mChannel == ch) {
                isConnect = false;
                mChannel = null;
            }
        } catch(Exception e){
            // Exceptions here are only printed; a retry comes only from the listener or from the
            // handler's channelInactive.
            e.printStackTrace();
        }
    }

    /**
     * Runs when a connect attempt completes and keeps the client's channel and flag in step with
     * the result.
     */
    public class WsConnectionListener implements ChannelFutureListener{
        @Override
        public void operationComplete(final ChannelFuture channelFuture) throws Exception {
            if (!channelFuture.isSuccess()) {
                isConnect = false;
                mChannel = null;
                if (isNeedReconnect) {
                    // One second later, on the failed channel's event loop, the singleton's
                    // doConnect runs again.
                    channelFuture.channel().eventLoop().schedule(new Runnable() {
                        @Override
                        public void run() {
                            KtvLg.e(TAG, "wsConnectType:netty 服务端链接不上，开始重连操作");
                            try {
                                getInstance().doConnect();
                            } catch(Exception e) {
                            }
                        }
                    }, 1L, TimeUnit.SECONDS);
                } else {
                    KtvLg.e(TAG, "wsConnectType:netty 客户端主动断开");
                }
            } else {
                //连接成功的话，这个mChannel对象用于管道内发送消息
                KtvLg.e(TAG, "wsConnectType:netty 服务端链接成功");
                isConnect = true;
                mChannel = channelFuture.channel();
            }
        }
    }

    //获取连接状态 true连接上了，false连接失败
    public boolean getConnectStatus() {
        return isConnect;
    }

    //向服务器发送消息
    public boolean sendMsgToServer(final String msg) {
        // Any send turns automatic reconnection back on, even after disConnect.
        isNeedReconnect = true;
        // Nothing is queued when this is false; the message is dropped and false is returned.
        boolean flag = mChannel != null && isConnect;
        if (flag) {
            // The string is copied into a UTF-8 buffer owned by the frame, which Netty releases
            // once the write completes.
            ByteBuf buf = Unpooled.copiedBuffer(msg, io.netty.util.CharsetUtil.UTF_8);
            mChannel.writeAndFlush(new TextWebSocketFrame(buf));
        }
        return flag;
    }
}
