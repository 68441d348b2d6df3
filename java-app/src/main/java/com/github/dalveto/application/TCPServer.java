/*
 * Handles one accepted client socket on a pool thread: it wraps the socket in an auto-flushing
 * writer, starts a 15-second idle timer, then reads lines in a blocking loop. Each non-null line
 * stops the timer, is dispatched by its first digit to auth, ping or message handling, and then
 * restarts the timer. A failed auth, or any ping or message sent before auth, closes the socket.
 * Authorised message lines are also broadcast to the app's own package. When the loop ends, its
 * finally block shuts down the timer pool and closes the streams and socket, so an instance serves
 * exactly one connection.
 */
package com.github.dalveto.application;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvilor.auxiliaryclass.KeysValue;
import com.pc.chbase.BaseConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TCPServer {
    private final static String TAG = "TCPServer->";
    // 消息超时时长
    private final static int CHECK_TIMEOUT_TIME = 15 * 1000;
    // 校验签名
    private static final int MSG_TYPE_AUTH = 0;
    // 校验心跳
    private static final int MSG_TYPE_PING = 1;
    // 校验消息
    private static final int MSG_TYPE_MSG = 2;

    // 上下文，用于发送广播
    private Context mContext;
    // 连接客户端的socket
    private Socket mSocket;
    /**
     * Created with autoflush set to true, so each println in sendMsg is written to the socket at
     * once.
     */
    private PrintWriter mPrintWriter;
    // 消息超时倒计时
    private ScheduledFuture mCheckTimeoutFuture;
    // 消息超时倒计时线程池
    private ScheduledExecutorService mCheckTimeoutThreadPool;
    // 标记当前连接是否已通过签名校验
    private boolean mAuthorize;
    // 当前连接的名字
    private String mServerName;

    public TCPServer(Context context,String serverName) {
        mContext=context;
        init(serverName);
    }

    private void init(String serverName) {
        mAuthorize = false;
        mServerName = serverName;
        // The single-thread scheduler is shut down when receiveMsgLoop ends. Any later schedule
        // call would be rejected, so this instance cannot serve a second socket.
        mCheckTimeoutThreadPool = new ScheduledThreadPoolExecutor(1);
    }

    // 同意当前连接
    public void acceptConnectTcp(final Socket socket, ThreadPoolExecutor threadPoolExecutor) {
        // The three steps run in order on one pool thread, and receiveMsgLoop holds that thread
        // until the connection ends.
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 接受客户端连接
                initSocket(socket);
                // 客户端连接成功后启动倒计时，若超出时间未收到消息，则主动断开连接
                startCheckTimeout();
                // 循环接受消息
                receiveMsgLoop();
            }
        });
    }

    private void initSocket(Socket socket) {
        // If getOutputStream throws, mSocket is still set but mPrintWriter stays null. In that
        // case sendMsg sends nothing, while the read loop still runs.
        try {
            mSocket = socket;
            // 得到打印流，向客户端输出信息
            mPrintWriter = new PrintWriter(new BufferedWriter(
                    new OutputStreamWriter(mSocket.getOutputStream())), true);

            // 成功连接上客户端
            Log.d(TAG, mServerName + " 同意跟客户端连接");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 循环接受消息,直至当前的连接断开
    private void receiveMsgLoop() {
        if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
            return;
        }
        String msgFromClient = null;

        BufferedReader bufferedReader = null;
        try {
            // 得到输入流，用来接收客户端信息
            bufferedReader = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
            while (mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
                // 阻塞读取数据
                msgFromClient = bufferedReader.readLine();
                Log.d(TAG, mServerName + " 收到客户端数据： " + msgFromClient);

                // The timer is cancelled before processing so it cannot fire mid-message. It is
                // restarted even when processMsg ignores the line, so any non-null line keeps the
                // connection alive.
                cancelCheckTimeout();
                if (msgFromClient != null) {
                    //处理客户端函数
                    processMsg(msgFromClient);
                    startCheckTimeout();
                } else {
                    // 客户端已经断开连接
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 客户端已经断开连接或异常断开连接
            cancelCheckTimeout();
            // shutdownNow also drops any pending timer task, so a closed connection leaves no
            // scheduler thread running.
            mCheckTimeoutThreadPool.shutdownNow();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mPrintWriter != null) {
                mPrintWriter.close();
            }
            // Closing mPrintWriter closes the socket's output stream, which already closes the
            // socket, so this check usually finds it closed.
            if (mSocket != null && !mSocket.isClosed()) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Log.d(TAG, mServerName + " 已经断开客户端连接");
        }

    }

    // 消息首位标明消息类型：0为签名校验，1为心跳，2为消息
    private void processMsg(String msgFromClient) {
        // Empty lines and lines whose first character is not a digit are ignored.
        if (msgFromClient == null || msgFromClient.isEmpty()
                || !Character.isDigit(msgFromClient.charAt(0))) {
            return;
        }
        // 第0位标明消息类型
        int msgType = Integer.parseInt(msgFromClient.substring(0, 1));
        switch (msgType) {
            case MSG_TYPE_AUTH:
                // 处理签名验证
                Log.d(TAG, mServerName + " 处理客户端签名验证的请求");
                checkAuthorize(msgFromClient);
                break;
            case MSG_TYPE_PING:
                // 处理客户端心跳
                Log.d(TAG, mServerName + " 处理客户端心跳的请求");
                responsePing(msgFromClient);
                break;
            case MSG_TYPE_MSG:
                // 处理客户端消息
                Log.d(TAG, mServerName + " 处理客户端信息的请求");
                responseMsg(msgFromClient);

                // responseMsg runs first. If the client is not authorised it closes the socket and
                // mAuthorize is false, so nothing is broadcast.
                if(mAuthorize && mContext !=null){
                    // 发送本地广播
                    Intent sendIntent=new Intent();
                    // The extra holds the whole line, including its leading type digit. setPackage
                    // limits delivery to receivers in this app.
                    sendIntent.putExtra("MSG_TYPE_MSG",msgFromClient);
                    sendIntent.setAction("location.socketMsg");
                    sendIntent.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(sendIntent);
                    Log.d(TAG, mServerName + " sendBroadcast "+msgFromClient);
                }
                break;
            default:
                break;
        }
    }


    // 处理签名校验,若签名成功，回复“签名_Server”
    private void checkAuthorize(String authStr) {
        // The whole line, type digit included, must match the fixed key ignoring case. On success
        // the reply is the received line plus "_Server", keeping the client's casing.
        String authKey = "0_kmAuth";
        mAuthorize = authKey.equalsIgnoreCase(authStr);
        if (!mAuthorize) {
            Log.d(TAG, mServerName + " 验证签名不通过，准备断开连接");
            disconnectTcp();
        } else {
            String authServer = authStr + "_" + "Server";
            Log.d(TAG, mServerName + " 验证签名通过，准备回复客户端:" + authServer);
            sendMsg(authServer);
        }
    }

    //处理心跳(回复心跳)
    private void responsePing(String pingStr) {
        if (!mAuthorize) {
            disconnectTcp();
        } else {
            // The reply is the ping line followed by "_Server_" and the string form of what
            // KeysValue.StringKeyValue builds from the token and song name in BaseConfig.
            sendMsg(pingStr + "_" + "Server" + "_" + KeysValue.StringKeyValue(
                    "token", BaseConfig.TOKEN, "song_name", BaseConfig.song_name).toString());
        }
    }

    //处理消息(回复消息)
    private void responseMsg(String msgStr) {
        if (!mAuthorize) {
            disconnectTcp();
        } else {
            // For example, "2你好吗?" becomes "2你好?" after "吗" is removed, then "2你好!". Both ASCII
            // and full-width question marks become "!".
            sendMsg(msgStr.replace("吗", "").replace("?", "!").replace("？", "!"));
        }
    }

    // 向当前的连接客户端发送消息
    public void sendMsg(String msg) {
        // The message is silently dropped when the writer or socket is not usable. Nothing reports
        // whether the send happened.
        if (mPrintWriter != null
                && mSocket != null
                && mSocket.isConnected()
                && !mSocket.isClosed()) {
            Log.d(TAG, mServerName + " 发送数据： " + msg);
            mPrintWriter.println(msg);
        }
    }

    // 开始超时倒计时
    private void startCheckTimeout() {
        Log.d(TAG, mServerName + " 开始消息超时倒计时");
        mCheckTimeoutFuture = mCheckTimeoutThreadPool.schedule(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, mServerName + " 超时未收到消息，断开连接");
                // By the time this runs, the field may already point to a newer timer. The check
                // only skips closing when that future has been cancelled.
                if (mCheckTimeoutFuture == null || !mCheckTimeoutFuture.isCancelled()) {
                    // 客户端太久未发送消息，需主动断开连接
                    disconnectTcp();
                }
            }
        }, CHECK_TIMEOUT_TIME, TimeUnit.MILLISECONDS);
    }

    // 取消超时倒计时
    private void cancelCheckTimeout() {
        if (mCheckTimeoutFuture != null && !mCheckTimeoutFuture.isCancelled()) {
            Log.d(TAG, mServerName + " 取消消息超时倒计时");
            // cancel(true) also interrupts the timeout task if it is already running.
            mCheckTimeoutFuture.cancel(true);
        }
    }

    // 主动断开客户端连接
    public void disconnectTcp() {
        // Closing the socket makes the blocked readLine in receiveMsgLoop throw, and that loop's
        // finally block then does the remaining cleanup.
        if (mSocket != null && !mSocket.isClosed()) {
            try {
                Log.d(TAG, mServerName + " 主动断开跟客户端连接");
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
