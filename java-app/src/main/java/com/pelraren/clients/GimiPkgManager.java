/*
 * Forwards package install and uninstall requests to the package part of the PELRAREN service. The
 * constructor looks up the service binder and obtains IGimiPkg; each method checks that interface
 * before calling it.
 */
package com.pelraren.clients;

import android.os.IBinder;
import android.os.RemoteException;

import com.pelraren.aidl.IGimiPkg;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;

public class GimiPkgManager {

    private IGimiPkg mService;
    private static GimiPkgManager mInstance;

    public static GimiPkgManager getInstance() {
        // Unlike the other managers, the instance is kept even when the interface could not be
        // obtained. A missing service is then not looked up again, and every call below only logs
        // and returns.
        if (mInstance == null) {
            mInstance = new GimiPkgManager();
        }
        return mInstance;
    }

    private GimiPkgManager() {
        IBinder iBinder;

        // Without service binding, the binder comes from the hidden android.os.ServiceManager via
        // reflection. Otherwise it comes from PelrarenAidlServiceManager.
        if (!PelrarenAidlServiceManager.INSTANCE.isNeedBindService()) {
            iBinder = null;
            try {
                Class<?> serviceManager = Class.forName("android.os.ServiceManager");
                Method getService = serviceManager.getDeclaredMethod("getService", String.class);
                iBinder = (IBinder) getService.invoke(serviceManager, "PELRAREN");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iBinder = PelrarenAidlServiceManager.INSTANCE.getiBinder();
        }
        // A null binder leaves mService null, which the null checks in installPkg and uninstallPkg
        // turn into a logged no-op.
        if (iBinder == null) {
            KLog.d("iBinder is null");
        } else {
            try {
                mService = IPelrarenService.Stub.asInterface(iBinder).getGimiPkg();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 安装APK
     * @param path
     */
    public void installPkg(String path) {
        try {
            if (mService == null) {
                KLog.d("mService is null");
                return;
            }
            // path is passed to the service as given, and no success or failure result comes back
            // to the caller.
            mService.installPkg(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 卸载APK
     * @param packageName
     */
    public void uninstallPkg(String packageName) {
        try {
            if (mService == null) {
                KLog.d("mService is null");
                return;
            }
            mService.uninstallPkg(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
