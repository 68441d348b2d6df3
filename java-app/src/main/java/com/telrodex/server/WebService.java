/*
 * Hosts one WebServer thread on port 7766 that serves the directory passed as the "rootpath"
 * extra. Each start closes any earlier server and launches a new one, and onDestroy closes the
 * current one.
 */
package com.telrodex.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pc.chbase.utils.ToastUtils;
import com.telrodex.util.SdCardUtil;

/**
 * 本地文件http服务
 */
public class WebService extends Service {
    private WebServer webServer;
    public final static int PORT = 7766;
    /**
     * Static, so within one process a start with a null intent reuses the last root.
     */
    public static String WEBROOT = "/";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 开启webservice
     */
    public static void checkStartServer(Context context) {
       // With no available storage path the service is not started.
       String path = SdCardUtil.getAvailablePath();
       if(path == null){
           return;
       }

        Intent wfsIntent = new Intent(context, WebService.class);
        wfsIntent.putExtra("rootpath", path);
        context.startService(wfsIntent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (webServer != null) {
            webServer.close();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null){
            WEBROOT = intent.getStringExtra("rootpath");
        }
        // A null root or the default "/" starts no server.
        if (WEBROOT != null && !WEBROOT.equals("/")) {
                if (webServer != null) {
                    webServer.close();
                }
                webServer = new WebServer(PORT, WEBROOT,this);
                webServer.start();
                ToastUtils.showTest("已开启本地server" + WEBROOT);
        }

        return super.onStartCommand(intent, flags, startId);
    }

}
