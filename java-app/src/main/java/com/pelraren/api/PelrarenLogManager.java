/*
 * Gives the app a handle to the service's log interface and passes its log-created callbacks on to
 * app listeners. The constructor gets a binder from the bound client or from a reflective
 * ServiceManager lookup, then fetches the log interface from it. If neither works, it throws
 * GimiException. Log calls go straight through and swallow RemoteException, returning null, false
 * or -1 instead. While at least one listener is held, one binder callback stays registered with
 * the service, and each event it receives is passed to every listener in mListeners.
 */
package com.pelraren.api;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.pelraren.aidl.IGimiLog;
import com.pelraren.aidl.IGimiLogListener;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.clients.PelrarenAidlServiceManager;
import com.pelraren.exception.GimiException;
import com.pelraren.listener.PelrarenLogListener;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PelrarenLogManager {

    /** 工厂程序 1*/
    public static int ERROR_LEVEL_FACTORY = 0x01;
    /** 日志呈报程序 2*/
    public static int ERROR_LEVEL_LOGREPORT = 0x02;
    /** 其他程序 99*/
    public static int ERROR_LEVEL_OTHER = 0x63;

    /**
     * Created once by getInstance and then reused, so the first Context passed in is the one kept
     * in mContext.
     */
    private static PelrarenLogManager mInstance;
    private Context mContext;
    private IGimiLog mService = null;
    /**
     * One stub is shared by all listeners; the service calls it on a binder thread, and it
     * forwards each event to the listeners in the order they were added.
     */
    private IGimiLogListener.Stub callback = new IGimiLogListener.Stub() {
        @Override
        public void onLogCreate(int type, String path, String currentDate) {
            for (PelrarenLogListener listener : mListeners) {
                listener.onLogCreate(type,path,currentDate);
            }
        }
    };
    /**
     * Later calls ignore their context argument and return the instance built first. A failed
     * construction throws and leaves mInstance null, so the next call tries again.
     */
    public static PelrarenLogManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PelrarenLogManager(context);
        }
        return mInstance;
    }
    private ArrayList<PelrarenLogListener> mListeners = new ArrayList<>();
    private PelrarenLogManager(Context context) {
        mContext = context;
        IBinder iBinder = null;
        if (PelrarenAidlServiceManager.INSTANCE.isNeedBindService()) {
            iBinder = PelrarenAidlServiceManager.INSTANCE.getiBinder();
        } else {
            // 尝试没有bind xmservice，使用反射原理调用ServiceManager
            try {
                final Class service = Class.forName("android.os.ServiceManager");
                final Method server = service.getDeclaredMethod("getService", String.class);
                // getService is static, so the receiver passed to invoke is ignored. Any
                // reflection failure leaves iBinder null and ends in the GimiException below.
                iBinder = (IBinder) server.invoke(service, "PELRAREN");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (iBinder != null) {
            IPelrarenService pelrarenService = IPelrarenService.Stub.asInterface(iBinder);
            try {
                mService = pelrarenService.getGimiLog();
            } catch (RemoteException e) {
                e.printStackTrace();
                throw new GimiException("PELRAREN log service unavailable");
            }
        } else {
            throw new GimiException("PELRAREN service doesn't exits");
        }
    }

    /**
     * 删除路径下log文件
     *
     * @param path 日志路径
     */
    public void deleteLog(String path) {
        try {
            mService.deleteLog(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取日志路径
     *
     * @param type 日志类型
     * @return 当前日志路径，出错返回null
     */
    public String getLogDir(int type) {
        try {
            return mService.getLogPath(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 日志是否正在运行
     *
     * @return 是否正在运行，出错返回false
     */
    public boolean isLogcatRunning() {
        boolean bRet = false;
        try {
            bRet = mService.isLogcatRunning();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * 注册监听
     *
     * @param listener PelrarenLogListener
     */
    public void registerListener(PelrarenLogListener listener) {
        // The callback is registered with the service only when the first listener arrives; later
        // listeners just join the list.
        if (mListeners.size() == 0) {
            try {
                mService.registerListener(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Duplicates are kept, so a listener added twice is notified twice per event and needs two
        // unregister calls to leave.
        mListeners.add(listener);
    }

    public int startLog(int type) {
        try {
           // -1 stands for a failed remote call; other values come from the service unchanged.
           return mService.startLog(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int stopLog(int type) {
        try {
            return mService.stopLog(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 解除注册监听
     *
     * @param listener PelrarenLogListener
     */
    public void unregisterListener(PelrarenLogListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }

        // Runs whenever the list is empty after the removal, including when the given listener was
        // never registered, and detaches the shared callback from the service.
        if (mListeners.size() == 0) {
            try {
                mService.unregisterListener(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
