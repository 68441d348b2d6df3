package com.pelraren.clients;

import android.os.IBinder;
import android.os.RemoteException;

import com.pelraren.aidl.IGimiCommon;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;

/**
 * Wraps the common sub-interface of the PELRAREN service. It is created on the first getInstance()
 * and then reused.
 */
public class GimiCommonManager {
    private IGimiCommon mService;
    private static GimiCommonManager mInstance;

    public static GimiCommonManager getInstance() {
        if (mInstance == null || mInstance.mService == null) {
            mInstance = new GimiCommonManager();
        }
        return mInstance;
    }

    private GimiCommonManager() {
        IBinder iBinder;

        // Without service binding, the binder is looked up by name through the hidden
        // android.os.ServiceManager via reflection. Otherwise the binder held by
        // PelrarenAidlServiceManager is used.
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
        // With no binder, mService stays null and the next getInstance() call looks it up
        // again.
        if (iBinder == null) {
            KLog.d("iBinder is null");
        } else {
            try {
                mService = IPelrarenService.Stub.asInterface(iBinder).getGimiCommon();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取设备真实芯片型号
     *
     * @return chipName
     */
    public String getCurrentChip() {
        try {
            return mService.getCurrentChip();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // "PELRAREN" is the fallback when the remote call fails.
        return "PELRAREN";
    }

    /**
     * 获取休眠状态
     */
    public int getSTR() {
        try {
            return mService.getSTR();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // 1 is the fallback when the remote call fails.
        return 1;
    }

    /**
     * 设置休眠状态
     *
     * @param on
     */
    public void setSTR(int on) {
        try {
            mService.setSTR(on);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置/获取 限定旧 GIMI HAL 命令
     *
     * @param cmd
     * @param arg
     */
    @Deprecated
    public int pelrarenCommonCmd(String cmd, String arg) {
        try {
            return mService.pelrarenCommonCmd(cmd, arg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 means the remote call failed.
        return -1;
    }

}
