/*
 * Reads and sets the projector lamp state through the projector part of the PELRAREN service. The
 * constructor resolves the service binder and obtains IGimiProjector, and getInstance() repeats
 * the lookup while that interface is null.
 */
package com.pelraren.clients;

import android.os.IBinder;
import android.os.RemoteException;

import com.pelraren.aidl.IGimiProjector;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;

public class GimiProjectorManager {

    private IGimiProjector mService;
    private static GimiProjectorManager mInstance;

    @Deprecated
    public static GimiProjectorManager getInstance() {
        // Each call made while the interface is null builds a new manager and repeats the lookup.
        if (mInstance == null || mInstance.mService == null) {
            mInstance = new GimiProjectorManager();
        }
        return mInstance;
    }

    private GimiProjectorManager() {
        IBinder iBinder;

        // Without service binding, the binder comes from the hidden android.os.ServiceManager via
        // reflection. Otherwise it comes from PelrarenAidlServiceManager.
        if (!PelrarenAidlServiceManager.INSTANCE.isNeedBindService()) {
            iBinder = null;
            try {
                Class<?> serviceManager = Class.forName("android.os.ServiceManager");
                Method getService = serviceManager.getDeclaredMethod("getService", String.class);
                // Reflection failures, such as the hidden class or method not being reachable, are
                // caught and leave iBinder null.
                iBinder = (IBinder) getService.invoke(serviceManager, "PELRAREN");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iBinder = PelrarenAidlServiceManager.INSTANCE.getiBinder();
        }
        // With no binder, mService stays null and the next getInstance() call looks it up again.
        if (iBinder == null) {
            KLog.d("iBinder is null");
        } else {
            try {
                mService = IPelrarenService.Stub.asInterface(iBinder).getGimiProjector();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取投影机灯的状态
     * @return boolean
     */
    @Deprecated
    public boolean isLedOn() {
        try {
            return mService.isLedOn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A failed remote call reports the lamp as on, so callers cannot tell it from a real
        // answer of true.
        return true;
    }

    /**
     * 设置投影机灯的开关状态
     * @param on
     */
    @Deprecated
    public void setLedOn(boolean on) {
        try {
            // The requested state is sent once; a RemoteException is printed, and the caller is
            // not told the change failed.
            mService.setLedOn(on);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
