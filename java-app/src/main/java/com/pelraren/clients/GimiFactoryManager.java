/*
 * Gives access to the factory part of the PELRAREN service, covering audio balance, factory menu
 * items and two factory reset calls. The constructor resolves the service binder and obtains
 * IGimiFactory, and getInstance() rebuilds the manager while that interface is null. Each method
 * forwards one call and logs a RemoteException instead of throwing it.
 */
package com.pelraren.clients;

import android.os.IBinder;
import android.os.RemoteException;

import com.pelraren.aidl.IGimiFactory;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;

public class GimiFactoryManager {

    private IGimiFactory mService;
    private static GimiFactoryManager mInstance;

    public static GimiFactoryManager getInstance() {
        // Rebuilding here means a caller that runs before the service is available gets a fresh
        // lookup on its next call.
        if (mInstance == null || mInstance.mService == null) {
            mInstance = new GimiFactoryManager();
        }
        return mInstance;
    }

    private GimiFactoryManager() {
        IBinder iBinder;

        // Without service binding, the binder comes from the hidden android.os.ServiceManager via
        // reflection. Otherwise it comes from PelrarenAidlServiceManager.
        if (!PelrarenAidlServiceManager.INSTANCE.isNeedBindService()) {
            iBinder = null;
            try {
                Class<?> serviceManager = Class.forName("android.os.ServiceManager");
                Method getService = serviceManager.getDeclaredMethod("getService", String.class);
                // ServiceManager.getService is static, so Method.invoke ignores the Class object
                // passed as receiver. Failures such as a missing class or method are caught and
                // leave iBinder null.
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
                mService = IPelrarenService.Stub.asInterface(iBinder).getGimiFactory();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断当前工厂版本是否使能uart debug接口
     * @return boolean
     */
    public boolean enableUartDebug() {
        try {
            return mService.enableUartDebug();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // false is returned both when the service answers false and when the remote call fails.
        return false;
    }

    /**
     * 设置平衡值
     * @param balance
     */
    public void setAudioBalance(int balance) {
        try {
            mService.setAudioBalance(balance);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置工厂项
     * @param item
     */
    public void setFactoryMenuRestory(int item) {
        try {
            mService.setFactoryMenuRestory(item);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复出厂设置，但不删除存储用户APK
     */
    public void setRestoryFactory() {
        try {
            // The reset requests return nothing, so the caller gets no sign of whether the service
            // accepted them; a RemoteException is only printed.
            mService.setRestoryFactory();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复出厂设置，同时删除存储用户APK
     */
    public void setRestoryFactoryAndClearData() {
        try {
            mService.setRestoryFactoryAndClearData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
