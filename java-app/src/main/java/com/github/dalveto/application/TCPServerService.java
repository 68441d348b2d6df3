/*
 * An Android service that, when created, builds a connection thread pool and opens a ServerSocket
 * on port 9527. One pool thread runs the accept loop, which turns on keep-alive for each client
 * socket and hands it to a new TCPServer running on another pool thread. Destroying the service
 * closes the server socket, which ends the accept loop. Binding returns null.
 */
package com.github.dalveto.application;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.galtevik.GetIpAddress;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * TCP服务端Service
 */
public class TCPServerService extends Service {
	private static final int CONNECT_NUMBER = 5000;
	private final static String TAG = "TCPServerService->";
	public static final int SERVER_PORT = 9527;

	private ServerSocket mServerSocket;
	private ThreadPoolExecutor mConnectThreadPool;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
		initTcpServer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unInitTcpServer();
	}

	// 创建处理连接的线程池
	private void init() {
		// A SynchronousQueue holds no tasks, so each execute either reuses an idle thread or
		// starts a new one, up to 5001 threads: one for the accept loop and 5000 for connections.
		// Beyond that, the handler only logs and the task never runs.
		mConnectThreadPool = new ThreadPoolExecutor(1, CONNECT_NUMBER + 1, 0L, TimeUnit.MILLISECONDS,
				new SynchronousQueue<Runnable>(), new ThreadFactory() {

					@Override
					public Thread newThread(Runnable r) {
						return new Thread(r, "server_thread_pool");
					}
				}, new RejectedExecutionHandler() {

					@Override
					public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
						 Log.e(TAG, "服务端超出最大连接数");
					}
				});
	}

	/**
	 * TCP服务端初始化
	 */
	private void initTcpServer() {
		try {
			mServerSocket = new ServerSocket(SERVER_PORT);
		} catch (IOException e) {
			e.printStackTrace();
			// If the port cannot be bound, no accept loop is started.
			return;
		}

		GetIpAddress.getLocalIpAddress(mServerSocket);

		mConnectThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// After unInitTcpServer closes the socket, accept throws, this check fails and the
				// loop ends.
				while (mServerSocket != null && !mServerSocket.isClosed()) {
					try {
						final Socket socket = mServerSocket.accept();
						socket.setKeepAlive(true);
						// Each connection gets its own TCPServer, named with the current time in
						// milliseconds.
						new TCPServer(TCPServerService.this,"服务端_" + System.currentTimeMillis()).acceptConnectTcp(socket, mConnectThreadPool);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	// 关闭TCP服务端Socket
	private void unInitTcpServer() {
		if (mServerSocket != null) {
			try {
				mServerSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
