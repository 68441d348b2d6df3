/*
 * Runs a singleton TCP server on port 9527, plus a background thread that reports the device IP to
 * a remote service until the service echoes that IP back. initTcpServer binds the server socket,
 * starts the report thread, and submits an accept loop to a shared pool. Each accepted socket is
 * wrapped in a TCPServerModel that also receives the same pool. closeTcpServer clears the shared
 * booThread_stop flag to stop reporting and closes the socket, which ends the accept loop. The
 * report thread and its HTTP callback both read and write the outer class's fields.
 */
package com.github.dalveto.iptrans;

import android.content.Context;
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

public class TCPServerUtil {
    private static final String TAG = "TCPServerUtil -> ";
    static TCPServerUtil tcpServerUtil;
    private ThreadPoolExecutor mConnectThreadPool;//创建线程池
    private static final int CONNECT_NUMBER = 5000;//最大的连接数
    public static final int SERVER_PORT = 9527;//服务端监听端口

    /**
     * True means the report loop keeps running. initIpThread sets it before start, and
     * IPExchangeThread.close clears it, either from closeTcpServer or when the service returns a
     * matching IP.
     */
    private boolean booThread_stop = false;//IP上报线程是否继续运行
    private long currentTimeMillis = 0;
    /**
     * Time of the last report attempt. Starting at 0 makes the first loop pass report at once,
     * since now minus 0 is far above 2000 ms.
     */
    private long lastCheckTimeMillis = 0;
    private IPExchangeThread ipExchangeThread;
    private ServerSocket mServerSocket;

    private TCPServerUtil() {
        initThreadPool();
    }

    public static TCPServerUtil getInstance() {
        if (tcpServerUtil == null) {
            synchronized (TCPServerUtil.class) {
                if (tcpServerUtil == null) {
                    tcpServerUtil = new TCPServerUtil();
                }
            }
        }
        return tcpServerUtil;
    }

    private void initIpThread() {
        KtvLg.d(TAG, "initIpThread.");
        // Only the first call creates and starts a thread. The field is not reset afterwards, so
        // later calls leave it as is.
        if (ipExchangeThread == null) {
            ipExchangeThread = new IPExchangeThread();
            // The flag must be set before start, or run would see false and return at once.
            booThread_stop = true;
            ipExchangeThread.start();
        }
    }

    //初始化应用间服务端通信线程池
    private void initThreadPool() {
        KtvLg.d(TAG, "initThreadPool.");
        // One core thread and up to 5001 in total. The SynchronousQueue holds no tasks, so each
        // execute hands the task to an idle thread or creates a new one. Threads above the core
        // stop as soon as they go idle, since keep-alive is 0 ms.
        mConnectThreadPool = new ThreadPoolExecutor(1, CONNECT_NUMBER + 1, 0L, TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "server_thread_pool");
            }
        }, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                // Once 5001 threads are busy, a new task is only logged here and dropped, so that
                // work never runs.
                KtvLg.e(TAG, "服务端超出最大连接数");
            }
        });
    }

    private void releaseIpThread() {
        KtvLg.d(TAG, "releaseIpThread.");
        if (ipExchangeThread != null) {
            // This only clears the run flag; the thread leaves its loop at the next check of the
            // flag.
            ipExchangeThread.close();
        }
    }

    //关闭服务端
    public void closeTcpServer() {
        KtvLg.d(TAG, "closeTcpServer.");
        releaseIpThread();
        if (mServerSocket != null) {
            try {
                // Closing the socket makes a blocked accept throw. The accept loop then sees
                // isClosed and ends.
                mServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    //初始化服务端
    public void initTcpServer(final Context mContext) {
        KtvLg.d(TAG, "initTcpServer.");
        try {
            // If binding fails, for example because the port is taken, the method returns before
            // starting the report thread or the accept loop.
            mServerSocket = new ServerSocket(SERVER_PORT);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        GetIpAddress.getLocalIpPORT(mServerSocket);
        initIpThread();
        mConnectThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (mServerSocket != null && (!mServerSocket.isClosed()) && mContext != null) {
                    try {
                        // Blocks until a client connects. Any IOException here, including the one
                        // thrown when closeTcpServer closes the socket, is logged and the loop
                        // condition is checked again.
                        Socket socket = mServerSocket.accept();
                        socket.setKeepAlive(true);

                        //以时间戳区分每个连接
                        long currentTimeMillis = System.currentTimeMillis();
                        // Two connections accepted in the same millisecond get the same name.
                        TCPServerModel mTCPServerSocket = new TCPServerModel(mContext, "服务端_" + currentTimeMillis);
                        // Hands the socket and the shared pool to the model; the loop then goes
                        // straight back to accept.
                        mTCPServerSocket.acceptConnectTcp(socket, mConnectThreadPool);
                        KtvLg.e(TAG, "acceptConnectTcp -> " + currentTimeMillis);
                    } catch (IOException e) {
                        KtvLg.e(TAG, "acceptConnectTcp -> " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public class IPExchangeThread extends Thread {
        private void close() {
            booThread_stop = false;
        }

        private IPExchangeThread() {
        }

        @Override
        public void run() {
            super.run();
            // Loops without pausing and acts only when at least 2000 ms have passed since the last
            // attempt. For example, after an attempt at t, the next happens on the first pass at
            // t+2000 or later.
            while (booThread_stop) {
                currentTimeMillis = System.currentTimeMillis();
                if ((currentTimeMillis - lastCheckTimeMillis) >= 2000) {
                    lastCheckTimeMillis = currentTimeMillis;
                    KtvLg.d(TAG, "IPExchangeThread -> " + currentTimeMillis);

                    try {
                        KtvLg.d(TAG, "IPExchangeThread -> EXCHANGE_IP:" + GetIpAddress.getIP());
                        // A report is sent only when both the IP and BaseConfig.TOKEN are
                        // non-empty; otherwise it is tried again 2000 ms later.
                        if (!TextUtils.isEmpty(GetIpAddress.getIP()) && !TextUtils.isEmpty(BaseConfig.TOKEN)) {
                            CommonInterface.EXCHANGE_IP(GetIpAddress.getIP(), new ReqInterface() {
                                @Override
                                public void dispose(String url, Object response, Object httpinfo) {
                                    KtvLg.d(TAG, "IPExchangeThread -> EXCHANGE_IP: dispose " + response.toString());
                                    try {
                                        JSONObject object = new JSONObject(response.toString());
                                        String tv_ip = object.getString("tv_ip");
                                        // Reporting stops only when the returned tv_ip equals the
                                        // current IP. A missing key or a non-JSON body throws, is
                                        // caught here, and reporting goes on.
                                        if (GetIpAddress.getIP().equals(tv_ip)) {
                                            ipExchangeThread.close();
                                            KtvLg.d(TAG, "IPExchangeThread -> 返回IP地址：" + tv_ip + " 结束线程");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void fail(String url, Object call, Object e) {
                                    // A failed request is only logged; the loop tries again after
                                    // the next 2000 ms interval.
                                    KtvLg.d(TAG, "IPExchangeThread -> EXCHANGE_IP: fail " + e.toString());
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

}
