/*
 * Wraps the storage part of the PELRAREN service: volume listing and state, volume and USB mount
 * and unmount, Samba shares, and ISO images. The constructor resolves the service binder and
 * obtains IGimiMount, and getInstance() rebuilds the manager while that interface is null. ISO
 * state changes come back through one shared callback stub that mountISO passes to the service.
 * The stub fans each event out to the local listener list, and removeOnISOEventListener
 * unregisters it once that list is empty. Failed remote calls are logged and answered with false
 * or null.
 */
package com.pelraren.clients;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.storage.StorageVolume;

import com.pelraren.aidl.IGimiMount;
import com.pelraren.aidl.IGimiMountListener;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.listener.PelrarenMountListener;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GimiMountManager {
    private String TAG = "GimiMountManager" ;
    private IGimiMount mService;
    private static GimiMountManager mInstance;
    //service回调的mount事件监听器列表
    private ArrayList<PelrarenMountListener> mListeners = null;
    /**
     * One stub serves every listener, so the service is handed the same callback object however
     * many listeners were added through mountISO.
     */
    private IGimiMountListener.Stub callback = new IGimiMountListener.Stub() {
        @Override
        public void onISOStateChange(String s, int i) throws RemoteException {
            // Listeners are called in the order they were added, each with the same string and
            // state code from the service.
            for (PelrarenMountListener listener: mListeners) {
                listener.onISOStateChange(s,i);
            }
        }
    };

    public static GimiMountManager getInstance() {
        // A null interface triggers a new lookup on each call until the service answers.
        if (mInstance == null || mInstance.mService == null) {
            mInstance = new GimiMountManager();
        }
        return mInstance;
    }

    private GimiMountManager() {
        // Starts as null so that a failed reflective lookup leaves it null for the check below.
        IBinder iBinder = null;

        // Without service binding, the binder comes from the hidden android.os.ServiceManager via
        // reflection. Otherwise it comes from PelrarenAidlServiceManager.
        if (!PelrarenAidlServiceManager.INSTANCE.isNeedBindService()) {
            try {
                Class<?> serviceManager = Class.forName("android.os.ServiceManager");
                Method getService = serviceManager.getDeclaredMethod("getService", String.class);
                // invoke receives the Class object as receiver, which Method.invoke ignores for
                // the static getService; any reflection failure is printed and leaves iBinder
                // null.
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
                mService = IPelrarenService.Stub.asInterface(iBinder).getGimiMount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 格式化存储设备
     * @param path
     * @return boolean
     */
    public boolean formatVolume(String path) {
        try {
            return mService.formatVolume(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取ISO文件挂载点
     * @param isoPath
     * @return String
     */
    public String getISOFileMountPath(String isoPath) {
        try {
            return mService.getISOFileMountPath(isoPath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取已挂载ISO列表
     * @return String[]
     */
    public String[] getMountedISOFileList() {
        try {
            // null here means the remote call failed or the service itself returned null; the
            // caller cannot tell which.
            return mService.getMountedISOFileList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getVolumeLabel(String path) {
        try {
            return mService.getVolumeLabel(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取存储设备列表
     * @return StorageVolume[]
     */
    public StorageVolume[] getVolumeList() {
        try {
            return mService.getVolumeList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取存储设备路径列表
     * @return String[]
     */
    public String[] getVolumePaths() {
        try {
            return mService.getVolumePaths();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取设备的挂载状态
     * @param path
     * @return String
     */
    public String getVolumeState(String path) {
        try {
            return mService.getVolumeState(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取存储设备UUID
     * @param path
     * @return String
     */
    public String getVolumeUUID(String path) {
        try {
            return mService.getVolumeUUID(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取ISO文件是否被挂载
     * @param isoPath
     * @return boolean
     */
    public boolean isISOFileMounted(String isoPath) {
        try {
            return mService.isISOFileMounted(isoPath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取USB设备路径列表
     * @return List<String>
     */
    public List<String> loadUSBDevice() {
        try {
            return mService.loadUSBDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 挂载ISO文件
     * @param isoPath
     * @param listener
     * @return boolean
     */
    public boolean mountISO(String isoPath, PelrarenMountListener listener) {
        try {
            // The list is created on the first ISO mount, so calling removeOnISOEventListener
            // before any mountISO returns at once.
            if (mListeners == null){
                mListeners = new ArrayList<>();
            }
            // A listener already in the list is not added again, so one removal is enough to drop
            // it.
            if (!mListeners.contains(listener)){
                mListeners.add(listener);
            }
            // The listener stays in the list even if this call fails or returns false, and the
            // shared callback is sent to the service on every mount.
            return mService.mountISO(isoPath,callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 挂载SAMBA
     * @param host
     * @param share
     * @param mountPoint
     * @param user
     * @param password
     * @return boolean
     */
    public boolean mountSamba(String host, String share, String mountPoint, String user, String password) {
        try {
            // Credentials go to the service as given; the result is the service's answer, or false
            // when the remote call fails.
            return mService.mountSamba(host, share, mountPoint, user, password);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean mountVolume(String path) {
        try {
            return mService.mountVolume(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 移除onvolume相关事件监听器
     * @param listener
     */
    public void removeOnISOEventListener(PelrarenMountListener listener) {
        if (mListeners == null) {
            return;
        }
        //此listener被从列表中移除
        mListeners.remove(listener);
        //当mListener列表为空时，移除service的回调
        if (mListeners.isEmpty()){
            try {
                // The list stays allocated and empty, so a later mountISO adds to it and hands the
                // callback to the service again.
                mService.removeOnISOEventListener(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void unMountUSB(String path) {
        try {
            mService.unMountUSB(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 卸载ISO文件
     * @param isoPath
     * @param force
     * @return boolean
     */
    public boolean unmountISO(String isoPath, boolean force) {
        try {
            return mService.unmountISO(isoPath, force);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 卸载samba挂载点
     * @param mountPoint
     * @param force
     * @return boolean
     */
    public boolean unmountSamba(String mountPoint, boolean force) {
        try {
            return mService.unmountSamba(mountPoint, force);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void unmountVolume(String path, boolean force, boolean flag) {
        try {
            // force and flag are forwarded to the service unchanged, and no result comes back to
            // the caller.
            mService.unmountVolume(path, force, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
