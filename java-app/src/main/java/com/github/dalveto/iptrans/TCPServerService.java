/*
 * Runs a TCP listener on port 9527 for the life of the Service. onCreate builds the connection
 * pool, opens the server socket, hands it to GetIpAddress.getLocalIpPORT, starts the IP reporting
 * thread and submits an accept loop to the pool. Each accepted socket gets a new TCPServerModel
 * named after the accept time, and that model runs its connection on another thread of the same
 * pool. The reporting thread sends the device IP through CommonInterface.EXCHANGE_IP at most every
 * 2000 ms until a reply's tv_ip matches. onDestroy stops that thread and closes the server socket,
 * ending the accept loop.
 */
package com.github.dalveto.iptrans;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.github.dalveto.utils.KtvLg;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.pc.chbase.BaseConfig;
import com.galtevik.GetIpAddress;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TCPServerService extends Service {
    private final static String TAG = "TCPServerService -> ";
    public final static int SERVER_PORT = 9527;
    /**
     * Upper bound on connection threads; the pool's maximum is this plus one because the accept
     * loop holds a thread of its own.
     */
    private final static int CONNECT_NUMBER = 5000;
    private  ServerSocket mServerSocket;
    private  ThreadPoolExecutor mConnectThreadPool;

    /**
     * The reporting loop runs while this is true; volatile so that close(), called from the
     * Service's thread, is seen by the loop.
     */
    private volatile boolean booThread_stop = false;
    private long currentTimeMillis = 0;
    private long lastCheckTimeMillis = 0;
    /**
     * Token last confirmed by the server for the current IP; while it equals BaseConfig.TOKEN no
     * request is sent, and a token change starts reporting again.
     */
    private String currentIpToken = "";
    private IPExchangeThread ipExchangeThread;
    public class IPExchangeThread extends Thread{
        private IPExchangeThread() {}

        private void close(){
            booThread_stop = false;
        }

        @Override
        public void run() {
            super.run();
            // The loop checks the clock on every pass and acts at most once per 2000 ms; the first
            // pass acts at once because lastCheckTimeMillis starts at 0.
            while(booThread_stop){
                currentTimeMillis = System.currentTimeMillis();
                if(currentTimeMillis - lastCheckTimeMillis >= 2000){
                    lastCheckTimeMillis = currentTimeMillis;
                    KtvLg.d(TAG, "IPExchangeThread -> " + currentTimeMillis);

                    try {
                        KtvLg.d(TAG, "IPExchangeThread -> EXCHANGE_IP:" + GetIpAddress.getIP());
                        // A request goes out only when both the IP and the token are non-empty and
                        // the token is not yet confirmed; a failed or mismatched reply leaves
                        // currentIpToken unchanged, so the request repeats 2 s later.
                        if (!TextUtils.isEmpty(GetIpAddress.getIP()) && !TextUtils.isEmpty(BaseConfig.TOKEN)
                                && !currentIpToken.equals(BaseConfig.TOKEN)) {
                                CommonInterface.EXCHANGE_IP(GetIpAddress.getIP(), new ReqInterface() {
                                    @Override
                                    public void dispose(String tag, Object response, Object userData) {
                                        KtvLg.d(TAG, "IPExchangeThread -> EXCHANGE_IP: dispose " + response.toString());
                                        try {
                                            // The reply must be JSON with a tv_ip string; a
                                            // missing key or bad JSON throws, is caught and leaves
                                            // the token unconfirmed.
                                            JSONObject jsonObject = new JSONObject(response.toString());
                                            String tv_ip = jsonObject.getString("tv_ip");
                                            if (GetIpAddress.getIP().equals(tv_ip)) {
                                                currentIpToken = BaseConfig.TOKEN;
                                                KtvLg.e(TAG, "IPExchangeThread -> 返回IP地址：" + tv_ip + " 结束线程");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void fail(String tag, Object error, Object object) {
                                        KtvLg.d(TAG, "IPExchangeThread -> EXCHANGE_IP: fail " + object.toString());
                                    }
                                });
                            }

                    } catch (Exception e) {
                        e.printStackTrace();
                        KtvLg.d(TAG, "IPExchangeThread -> " + e.getMessage());
                    }

                }
            }
        }
    }

    private void initIpThread(){
        KtvLg.d(TAG, "initIpThread.");
        if(ipExchangeThread == null){
            ipExchangeThread = new IPExchangeThread();
            // 先置位，避免线程启动后立即退出循环
            booThread_stop = true;
            ipExchangeThread.start();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initThreadPool() {
        KtvLg.d(TAG, "initThreadPool.");
        // Core size 1 with a SynchronousQueue means no task waits: each execute reuses an idle
        // thread or starts a new one, up to 5001. Past that the handler only logs, and the task
        // never runs. Zero keep-alive lets extra idle threads end at once.
        mConnectThreadPool = new ThreadPoolExecutor(1, CONNECT_NUMBER + 1, 0, TimeUnit.MILLISECONDS,
                new SynchronousQueue(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "server_thread_pool");
            }
        }, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                KtvLg.e(TAG, "服务端超出最大连接数");
            }
        });
    }

    private void releaseIpThread(){
        if(ipExchangeThread != null){
            // Only clears the flag; the thread exits at its next loop check and the reference is
            // kept, so initIpThread will not start another.
            ipExchangeThread.close();
        }
        KtvLg.e(TAG, "releaseIpThread.");
    }

    private void unInitTcpServer() {
        releaseIpThread();

        if (mServerSocket != null) {
            try {
                // Closing makes the blocked accept throw, and the loop condition then sees a
                // closed socket and ends; open client connections are not closed here.
                mServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        KtvLg.e(TAG, "unInitTcpServer.");
    }

    public void initTcpServer() {
        KtvLg.d(TAG, "initTcpServer.");
        try {
            mServerSocket = new ServerSocket(SERVER_PORT);
        } catch (IOException e) {
            e.printStackTrace();
            // If the port cannot be bound, nothing else starts: no reporting thread and no accept
            // loop.
            return;
        }
        GetIpAddress.getLocalIpPORT(mServerSocket);

        initIpThread();

        mConnectThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (mServerSocket != null && !mServerSocket.isClosed()) {
                    try {
                        Socket socket = mServerSocket.accept();
                        // TCP keep-alive is on, in addition to each model's 8000 ms idle timer.
                        socket.setKeepAlive(true);
                        long time = System.currentTimeMillis();
                        TCPServerModel tcpServerModel = new TCPServerModel(getBaseContext(), "服务端_" + time);
                        tcpServerModel.acceptConnectTcp(socket, mConnectThreadPool);
                        KtvLg.e(TAG, "acceptConnectTcp -> "+time);

                    } catch (IOException e) {
                        KtvLg.e(TAG, "acceptConnectTcp -> "+e.getMessage());
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void onCreate() {
        KtvLg.d(TAG, "onCreate.");
        super.onCreate();
        // The pool must exist before initTcpServer, which submits the accept loop to it.
        initThreadPool();
        initTcpServer();
    }

    @Override
    public void onDestroy() {
        unInitTcpServer();
        super.onDestroy();
        KtvLg.d(TAG, "onDestroy.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
