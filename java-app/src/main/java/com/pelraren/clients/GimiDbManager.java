/*
 * Queries and updates int and string values by key through the Db part of the PELRAREN service.
 * The constructor finds the service binder and obtains its IGimiDb interface, and each method
 * forwards one call to it. A failed remote call is logged, and a query then returns a default: -1
 * for ints, null for strings.
 */
package com.pelraren.clients;

import android.os.IBinder;
import android.os.RemoteException;

import com.pelraren.aidl.IGimiDb;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;

public class GimiDbManager {

    /**
     * Static, so every instance shares it; getInstance() reads it through mInstance to decide
     * whether to build a new manager.
     */
    private static IGimiDb mService;
    private static GimiDbManager mInstance;

    public static GimiDbManager getInstance() {
        // A new manager, and with it a new binder lookup, is created whenever the interface is
        // still null, for example when the service was not yet registered.
        if (mInstance == null || mInstance.mService == null) {
            mInstance = new GimiDbManager();
        }
        return mInstance;
    }

    private GimiDbManager() {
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
        // With no binder, mService stays null and the next getInstance() call looks it up again.
        if (iBinder == null) {
            KLog.d("iBinder is null");
        } else {
            try {
                mService = IPelrarenService.Stub.asInterface(iBinder).getGimiDb();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取XgimiDb存取参数
     * @param key
     * @return int
     */
    @Deprecated
    public int queryGimiDbInt(String key) {
        try {
            return mService.queryDbInt(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 is returned only when the remote call throws RemoteException; a stored value of -1
        // looks the same to the caller.
        return -1;
    }

    /**
     * 获取XgimiDb存取参数
     * @param key
     * @return String
     */
    @Deprecated
    public String queryGimiDbString(String key) {
        try {
            return mService.queryDbString(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新XgimiDb或SystemProp
     * @param key
     * @param value
     * @param flag
     */
    @Deprecated
    public void updateGimiDbInt(String key, int value, boolean flag) {
        try {
            // flag is forwarded to the service as is.
            mService.updateDbInt(key,value,flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void updateGimiDbString(String key, String value, boolean flag) {
        try {
            mService.updateDbString(key,value,flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
