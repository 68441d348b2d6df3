/*
 * Runs as a thread that first scans the web root for large mp4 files and, if none are found, stops
 * the owning service without opening a socket. Otherwise it listens on the given port and serves
 * HTTP through Apache HttpCore, handing each accepted connection to its own daemon WorkerThread.
 * Requests are routed by URI suffix: "..zip", "..del" and "..test" go to dedicated handlers, and
 * everything else goes to the file handler. close(), called from another thread, clears the loop
 * flag and closes the socket so the blocked accept throws and run exits through finally.
 */
package com.telrodex.server;

import android.app.Service;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class WebServer extends Thread {
    private int port = 0;
    private boolean isLoop = false;
    private String webRoot;
    /**
     * Stays null until the first matching file is added; holds paths relative to webRoot.
     */
    private List<String> mFileList;
    final static String SUFFIX_ZIP = "..zip";
    final static String SUFFIX_DEL = "..del";
    final static String SUFFIX_TEST = "..test";
    private final Service mService;
    /**
     * volatile lets close(), running on another thread, see the socket that run() stored.
     */
    private volatile ServerSocket mServerSocket;

    public WebServer(int port, String webRoot, Service service) {
        super();
        this.mService = service;
        this.port = port;
        this.webRoot = webRoot;
    }

    private void addFileTolist(File file) {
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        String filepath = file.getAbsolutePath();
        // For example, webRoot "/sdcard" and file "/sdcard/movies/a.mp4" give "/movies/a.mp4", and
        // the leading slash is then dropped to leave "movies/a.mp4".
        filepath = filepath.replace(webRoot, "").replaceFirst("^/", "");
        mFileList.add(filepath);
    }

    /**
     * 扫描dir目录及其子目录,过滤文件
     */
    private void scanDir(File filepath) {
        // listFiles gives null for unreadable paths or non-directories, which the check below
        // skips; subdirectories are walked recursively, depth first.
        File listFile[] = filepath.listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.isDirectory()) {// dir
                    scanDir(file);
                } else {// file
                    // Only files over 100000 bytes are considered at all.
                    if (file.length() > 100000) {
                        // 判断文件,只处理特定格式文件
                        String filename = file.getName();
                        int index = filename.lastIndexOf(".");
                        // With no dot, lastIndexOf returns -1 and the suffix becomes the whole
                        // name; the comparison is case-sensitive, so "MP4" is not matched.
                        final String suffix = filename.substring(index + 1);
                        // 处理文件
                        if(suffix.equals("mp4")){
                            addFileTolist(file);
                        }
                    }
                }
            }
        }
    }

    private void stopservice() {
        mService.stopSelf();
    }

    public void close() {
        isLoop = false;
        ServerSocket s = mServerSocket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignore) {
            }
        }
    }

    @Override
    public void run() {
        ServerSocket serversocket = null;
        try {
            // 扫描文件
            scanDir(new File(webRoot));
            // An empty scan stops the service; its onDestroy then calls close() on this thread.
            if (mFileList == null || mFileList.size() == 0) {
                stopservice();
                return;
            }
            // If the port is already bound this throws IOException, which is caught below and ends
            // the thread.
            serversocket = new ServerSocket(this.port);
            mServerSocket = serversocket;
            BasicHttpProcessor httpproc = new BasicHttpProcessor();
            httpproc.addInterceptor(new ResponseDate());
            httpproc.addInterceptor(new ResponseServer());
            httpproc.addInterceptor(new ResponseContent());
            httpproc.addInterceptor(new ResponseConnControl());

            HttpService httpService = new HttpService(httpproc,
                    new DefaultConnectionReuseStrategy(),
                    new DefaultHttpResponseFactory());

            HttpParams params = new BasicHttpParams();
            // Both calls below write the same SO_TIMEOUT key, so the later 5000 ms replaces the
            // 7000 ms set here.
            HttpConnectionParams.setConnectionTimeout(params, 3000);
            HttpConnectionParams.setSoTimeout(params, 7000);
            params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
                    .setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
                    .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
                    .setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
                    .setParameter(CoreProtocolPNames.ORIGIN_SERVER, "WebServer/1.1");
            httpService.setParams(params);

            // The registry chooses the more specific suffix patterns over the catch-all "*"; for
            // example, "/movies/a.mp4..test" reaches HttpTestHandler.
            HttpRequestHandlerRegistry reqistry = new HttpRequestHandlerRegistry();
            /**
             * 注册处理*.zip文件的handler
             */
            reqistry.register("*" + SUFFIX_ZIP, new HttpZipHandler(webRoot));
            reqistry.register("*" + SUFFIX_DEL, new HttpDelHandler(webRoot));
            reqistry.register("*" + SUFFIX_TEST, new HttpTestHandler(webRoot,mFileList));
            reqistry.register("*", new HttpFileHandler(webRoot));

            /**
             * 匹配一般文件的handler
             */

            httpService.setHandlerResolver(reqistry);
            isLoop = true;
            while (isLoop && !Thread.interrupted()) {
                // Blocks until a client connects; close() makes this throw, which leaves the loop
                // through the catch.
                Socket socket = serversocket.accept();
                DefaultHttpServerConnection serverConnection = new DefaultHttpServerConnection();
                serverConnection.bind(socket, params);
                Thread c = new WorkerThread(httpService, serverConnection);
                // Daemon workers do not keep the JVM alive after other threads end.
                c.setDaemon(true);
                c.start();
            }
        } catch (IOException e) {
            isLoop = false;
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the empty-scan return, where serversocket is
            // still null.
            if (serversocket != null) {
                try {
                    serversocket.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
