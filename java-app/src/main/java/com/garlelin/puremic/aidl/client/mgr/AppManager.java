/*
 * Keeps one binding to an external karaoke app service and forwards app and player lifecycle
 * events to it. Three packages are checked in a fixed order and the first installed one is bound.
 * A connect immediately reports enterApp; a disconnect clears the service so the next enterApp
 * binds again. The binding flag stops a second bind request while one is in flight, and every
 * remote failure is logged instead of thrown.
 */
package com.garlelin.puremic.aidl.client.mgr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.garlelin.puremic.aidl.client.util.PackageUtil;
import com.garlelin.puremic.aidl.client.util.PlayerLog;

import v7.IKaraokeAppService;

public class AppManager {
    private static AppManager instance;
    /**
     * True from bind request until connect or disconnect, and reset when no package is found, so a
     * failed lookup can be retried.
     */
    private boolean binding = false;
    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlayerLog.log("PuremicAppMgr", "app mgr, connected");
            AppManager.this.service = IKaraokeAppService.Stub.asInterface(iBinder);
            // Reporting enterApp here delivers the request that started the bind, since enterApp
            // only binds when no service exists yet.
            AppManager.this.binding = false;
            try {
                AppManager.this.service.enterApp(AppManager.this.context.getPackageName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
            PlayerLog.log("PuremicAppMgr", "app mgr, disconnected");
            // A null service makes the next enterApp bind again; until then the player calls fail
            // and are only logged.
            AppManager.this.service = null;
            AppManager.this.binding = false;
        }
    };
    private Context context;
    private IKaraokeAppService service;

    private AppManager(Context context) {
        this.context = context;
    }

    // Binds to the first installed package that provides the karaoke app service
    private void bindService() {
        PlayerLog.log("PuremicAppMgr", "app mgr, bind");
        if (!this.binding) {
            this.binding = true;
            // Priority order: the first package that PackageUtil reports as present wins, and
            // later ones are not checked.
            String packageName = PackageUtil.hasPackage(this.context, "com.garlelin.tuning") ? "com.garlelin.tuning" : PackageUtil.hasPackage(this.context, "com.tcl.micmanager") ? "com.tcl.micmanager" : PackageUtil.hasPackage(this.context, "com.garlelin.karaokevoice") ? "com.garlelin.karaokevoice" : null;
            if (packageName == null) {
                PlayerLog.log("PuremicAppMgr", "app mgr, no service installed");
                this.binding = false;
                return;
            }
            Intent intent = new Intent("com.garlelin.karaoke.app.service");
            intent.setPackage(packageName);
            PlayerLog.log("PuremicAppMgr", "app mgr, bind service " + packageName);
            // BIND_AUTO_CREATE starts the service if it isn't running.
            this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Keeps the application context, not the caller's, so the singleton does not hold an Activity;
     * getInstance returns null until this runs.
     */
    public static synchronized void createInstance(Context context) {
        synchronized (AppManager.class) {
            if (instance == null) {
                instance = new AppManager(context.getApplicationContext());
            }
        }
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void enterApp() {
        // Reads the field once so the null check and the remote call use the same reference even
        // if a disconnect clears the field meanwhile.
        IKaraokeAppService appService = this.service;
        if (appService != null) {
            try {
                appService.enterApp(this.context.getPackageName());
                PlayerLog.log("PuremicAppMgr", "app mgr, enterApp");
            } catch (Exception e) {
                PlayerLog.log("PuremicAppMgr", "app mgr, enterApp ->|");
            }
        } else {
            bindService();
        }
    }

    public void enterPlayer() {
        // With no connected service the call throws NullPointerException, which is caught and
        // logged like a remote failure; no bind is attempted here.
        try {
            this.service.enterPlayer();
            PlayerLog.log("PuremicAppMgr", "app mgr, enterPlayer");
        } catch (Exception e) {
            PlayerLog.log("PuremicAppMgr", "app mgr, enterPlayer ->|");
        }
    }

    public void exitApp() {
        try {
            this.service.exitApp();
            PlayerLog.log("PuremicAppMgr", "app mgr, exitApp");
        } catch (Exception e) {
            PlayerLog.log("PuremicAppMgr", "app mgr, exitApp ->|");
        }
    }

    public void exitPlayer() {
        try {
            this.service.exitPlayer();
            PlayerLog.log("PuremicAppMgr", "app mgr, exitPlayer");
        } catch (Exception e) {
            PlayerLog.log("PuremicAppMgr", "app mgr, exitPlayer ->|");
        }
    }

    public void pausePlayer() {
        try {
            this.service.pausePlayer();
            PlayerLog.log("PuremicAppMgr", "app mgr, pausePlayer");
        } catch (Exception e) {
            PlayerLog.log("PuremicAppMgr", "app mgr, pausePlayer ->|");
        }
    }

    public void resumePlayer() {
        try {
            this.service.resumePlayer();
            PlayerLog.log("PuremicAppMgr", "app mgr, resumePlayer");
        } catch (Exception e) {
            PlayerLog.log("PuremicAppMgr", "app mgr, resumePlayer ->|");
        }
    }
}
