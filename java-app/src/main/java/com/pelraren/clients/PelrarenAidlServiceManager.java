/*
 * Singleton that binds a service by its AIDL interface name inside one package and keeps the
 * latest binder. init2 returns only whether bindService accepted the request. The binder arrives
 * later through the connection callback, so getiBinder returns null until then and null again
 * after a disconnect. isNeedBindService just forwards to the device manager.
 */
package com.pelraren.clients;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelraren.aidl.IPelrarenService;
import com.pelraren.api.PelrarenApiDeviceManager;
import com.pelraren.utils.KLog;

/** Binds the platform service "PELRAREN" where the device needs a bound service, and keeps its binder. */
public enum PelrarenAidlServiceManager {
    INSTANCE;

    public interface IAidlConnectListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    private IBinder iBinder;

    public boolean isNeedBindService() {
        return PelrarenApiDeviceManager.INSTANCE.isNeedBindService();
    }

    public IBinder getiBinder() {
        return iBinder;
    }

    public boolean init2(Context context, final IAidlConnectListener listener) {
        // The intent's action is the interface's fully qualified class name, and setPackage makes
        // the intent explicit.
        Intent intent = new Intent(IPelrarenService.class.getName());
        intent.setPackage("com.pelraren");
        return context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                KLog.d("onServiceConnected " + name);
                iBinder = service;
                // listener may be null. Both callbacks update iBinder before notifying it, so the
                // listener can read getiBinder directly.
                if (listener != null) listener.onServiceConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                KLog.d("onServiceDisconnected " + name);
                iBinder = null;
                if (listener != null) listener.onServiceDisconnected();
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
