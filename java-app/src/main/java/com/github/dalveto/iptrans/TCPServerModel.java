/*
 * Serves one accepted client socket: a pool thread opens a line writer, starts an idle timer and
 * then reads newline-terminated messages until end of stream, an error or a close. The first
 * character of each line picks its handling. 0 sets the authorized flag and may reply. 1 answers a
 * ping and 2 echoes an edited copy; both close the socket unless authorized, and when authorized
 * they also broadcast the payload as an Intent. The reader thread re-arms the timer around every
 * line, and the timer thread or any handler may close the socket, which ends the blocked read.
 */
package com.github.dalveto.iptrans;

import android.content.Context;
import android.content.Intent;

import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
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

/**
 * TCP Server
 *
 */
public class TCPServerModel {

    private static final String TAG = "TCPServer->";

    private static final int MSG_TYPE_AUTH = 0;
    private static final int MSG_TYPE_PING = 1;
    private static final int MSG_TYPE_MSG  = 2;

    /**
     * Idle limit in milliseconds: the connection closes if no line arrives within 8000 ms of the
     * previous one, or of the accept for the first line.
     */
    private static final int CHECK_TIMEOUT_TIME = 8000;

    private Socket mSocket;
    private ScheduledExecutorService mCheckTimeoutThreadPool;
    private ScheduledFuture mCheckTimeoutFuture;
    private PrintWriter mPrintWriter;
    private boolean mAuthorize;         //是否通过服务端的签名验证
    private String mServerName;
    private Context mContext;

    public TCPServerModel(Context context, String serverName) {
        mContext = context;
        init(serverName);
    }

    /**
     * 停止消息等待倒计时
     */
    private void cancelCheckTimeout() {
        if (mCheckTimeoutFuture != null && !mCheckTimeoutFuture.isCancelled()) {
            KtvLg.d(TAG, mServerName + " 取消消息超时倒计时");
            // Passing true interrupts the timer thread if its disconnect is already running.
            mCheckTimeoutFuture.cancel(true);
        }
    }

    /**
     * 处理客户端的签名验证消息
     * @param msg
     */
    private void checkAuthorize(String msg) {
        //获取签名key值
        String authorizeKey = "0_kmAuth";
        //如果验证通过，返回key值
        mAuthorize = authorizeKey.equalsIgnoreCase(msg);
        // Every type-0 message overwrites the flag, so a later failed attempt revokes an earlier
        // success. The comparison ignores case, and a pass replies with the received text plus
        // "_Server", keeping the client's casing.
        if(!mAuthorize) {
            KtvLg.d(TAG, mServerName + " 验证签名不通过，准备断开连接");
            disconnectTcp();
        } else {
            String response = msg + "_Server";
            KtvLg.d(TAG, mServerName + " 验证签名通过，准备回复客户端:" + response);
            sendMsg(response);
        }
    }

    /**
     * 签名验证状态初始化
     * 消息超时检查线程池初始化
     */
    private void init(String serverName) {
        // Connections start unauthorized, and this single-thread scheduler belongs to this
        // connection alone and runs only its idle timer.
        mAuthorize = false;
        mServerName = serverName;
        mCheckTimeoutThreadPool = new ScheduledThreadPoolExecutor(1);
    }

    private void initSocket(Socket socket) {
        try {
            mSocket = socket;
            // Autoflush is on, so each println in sendMsg reaches the socket at once; if getting
            // the stream fails, the writer stays null and sendMsg sends nothing.
            mPrintWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(mSocket.getOutputStream())), true);
            KtvLg.d(TAG, mServerName + " 同意跟客户端连接");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理socket客户端消息
     * @param msg
     */
    private void processMsg(String msg) {
        if(msg == null) {
            return;
        }
        // The first character must be a digit; parseInt throws on anything else, and that runtime
        // exception leaves the read loop through its finally block. Digits other than 0, 1 or 2
        // match no case, so the line gets no reply and no broadcast.
        int msgType = Integer.parseInt(msg.substring(0, 1));
        switch (msgType) {
            case MSG_TYPE_AUTH:
                KtvLg.d(TAG, mServerName + " 处理客户端签名验证的请求");
                checkAuthorize(msg);
                break;
            case MSG_TYPE_PING:
                KtvLg.d(TAG, mServerName + " 处理客户端心跳的请求");
                responsePing(msg);

                // Only the text after the first 14 characters is broadcast, under extra
                // MSG_APP_AUTH_LOGIN; a 14-character ping sends an empty string and a shorter one
                // sends nothing.
                if(mAuthorize && null != mContext && msg.length() >= 14){
                    String str = msg.substring(14);
                    Intent intent=new Intent();
                    intent.putExtra("MSG_APP_AUTH_LOGIN",str);
                    intent.setAction("location.socketMsg");
                    mContext.sendBroadcast(intent);
                    KtvLg.d(TAG,"sendBroadcast -> "+str);
                }
                break;
            case MSG_TYPE_MSG:
                KtvLg.d(TAG, mServerName + " 处理客户端信息的请求");
                responseMsg(msg);
                // The whole line, type digit included, goes out under extra MSG_TYPE_MSG with the
                // same action as pings, so receivers tell the two apart by extra name.
                if(mAuthorize && null != mContext){
                    Intent intent=new Intent();
                    intent.putExtra("MSG_TYPE_MSG",msg);
                    intent.setAction("location.socketMsg");
                    mContext.sendBroadcast(intent);
                    KtvLg.d(TAG, mServerName + " sendBroadcast " + msg);
                }
                break;
        }
    }

    /**
     * 循环接收客户端消息
     */
    private void receiveMsgLoop() {
        if (mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
                // A close from disconnectTcp on another thread makes the blocked readLine throw,
                // which lands in the catch and then the finally.
                while (mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
                    String msg = bufferedReader.readLine();
                    KtvLg.d(TAG, mServerName + " 收到客户端数据： " + msg);
                    // Cancelling before handling keeps processing time out of the idle limit. The
                    // timer is re-armed only after processMsg returns, and a null line breaks
                    // first, so no timer is left pending.
                    cancelCheckTimeout();
                    if (msg == null) {
                        break;
                    }
                    processMsg(msg);
                    startCheckTimeout();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit path (end of stream, read error or runtime failure) and
                // closes the reader, writer and socket in that order.
                cancelCheckTimeout();
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (mPrintWriter != null) {
                    mPrintWriter.close();
                }

                try {
                    if (mSocket != null && !mSocket.isClosed()) {
                        mSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                KtvLg.d(TAG, mServerName + " 已经断开客户端连接");
            }
        }
    }

    /**
     * 回复客户端消息
     */
    private void responseMsg(String msg) {
        if (!mAuthorize) {
            disconnectTcp();
        } else {
            // Example: "2_ok吗?" becomes "2_ok!"; the reply keeps the type prefix, so a type-2 line
            // is answered with a type-2 line.
            String responseStr = msg.replace("吗","").replace("?","!").replace("？","!");
            sendMsg(responseStr);
        }
    }

    /**
     * 回复客户端的心跳ping
     */
    private void responsePing(String msg) {
        if (!mAuthorize) {
            disconnectTcp();
        } else {
            //0 用户未登录  1 用户已登录
            int loginStatus;
            if(UserControl.getInstance().getUserInfo() == null){
                loginStatus = 0;
            } else {
                loginStatus = 1;
            }
            // The reply is "1_ping_Server_" followed by the text form of three pairs: tv_token,
            // song_name and loginStatus, which is 1 whenever UserControl holds user info and
            // otherwise 0.
            String responseStr = "1_ping_Server_" + KeysValue.StringKeyValue(
                    "tv_token",BaseConfig.TOKEN,
                    "song_name",BaseConfig.song_name,
                    "loginStatus",loginStatus+""
            ).toString();
            sendMsg(responseStr);
        }
    }

    /**
     * 开始消息等待倒计时
     */
    private void startCheckTimeout() {
        KtvLg.d(TAG, mServerName + " 开始消息超时倒计时");
        // Each call replaces the stored future, so the read loop cancels the previous one before
        // every re-arm.
        mCheckTimeoutFuture = mCheckTimeoutThreadPool.schedule(new Runnable() {
            @Override
            public void run() {
                KtvLg.d(TAG, mServerName + " 超时未收到消息，断开连接");
                if (mCheckTimeoutFuture != null) {
                    disconnectTcp();
                }
            }
        }, CHECK_TIMEOUT_TIME, TimeUnit.MILLISECONDS);
    }

    /**
     * 接受客户端连接
     */
    public void acceptConnectTcp(final Socket socket, ThreadPoolExecutor connectPool) {
        // The whole connection runs on one pool thread, which stays busy until the read loop ends;
        // the timer starts before the loop, so a silent client is dropped after 8000 ms.
        connectPool.execute(new Runnable() {
            @Override
            public void run() {
                initSocket(socket);
                startCheckTimeout();
                receiveMsgLoop();
            }
        });
    }

    /**
     * 断开TCP
     */
    public void disconnectTcp() {
        // Only closes the socket; the reading thread notices, stops and does the rest of the
        // cleanup, so this can be called from the timer thread or a handler.
        if (mSocket != null && !mSocket.isClosed()) {
            try {
                KtvLg.d(TAG, mServerName + " 主动断开跟客户端连接");
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 主动发送消息
     * @param msg
     */
    public void sendMsg(String msg) {
        // Messages are dropped without error when the writer failed to open or the socket is
        // closed; println adds the newline the client's line reader needs.
        if (mPrintWriter != null && mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
            KtvLg.d(TAG, mServerName + " 发送数据： " + msg);
            mPrintWriter.println(msg);
        }
    }
}
