package com.pelraren.api;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.pelraren.aidl.IGimiCommon;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.clients.PelrarenAidlServiceManager;
import com.pelraren.exception.GimiException;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;

/**
 * Wraps the IGimiCommon interface taken from the PELRAREN service. Each call catches RemoteException
 * and returns a fixed fallback instead of throwing.
 */
public class PelrarenCommonManager {
    private static PelrarenCommonManager mInstance;
    private IGimiCommon mService;

    /**
     * The binder comes from the bound client connection when one is required, otherwise from a
     * ServiceManager lookup. If no binder is found, or getGimiCommon fails, construction throws.
     */
    private PelrarenCommonManager() {
        IBinder iBinder = null;
        if (PelrarenAidlServiceManager.INSTANCE.isNeedBindService()) {
            iBinder = PelrarenAidlServiceManager.INSTANCE.getiBinder();
        } else {
            // 尝试没有bind xmservice，使用反射原理调用ServiceManager
            try {
                // android.os.ServiceManager is a hidden class, so it is reached by reflection. Any
                // failure here leaves iBinder null, which leads to the exception below.
                final Class service = Class.forName("android.os.ServiceManager");
                final Method server = service.getDeclaredMethod("getService", String.class);
                // getService is static, so the receiver passed to invoke is ignored.
                iBinder = (IBinder) server.invoke(service, "PELRAREN");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (iBinder != null) {
            try {
                IPelrarenService pelrarenService = IPelrarenService.Stub.asInterface(iBinder);
                mService = pelrarenService.getGimiCommon();
            } catch (Exception e) {
                e.printStackTrace();
                throw new GimiException("PELRAREN_SOUND common interface unavailable");
            }
        } else {
            KLog.d("PELRAREN_SOUND service doesn't exist!!");
            // The exception propagates out of getInstance and mInstance stays null, so the next
            // getInstance call tries the lookup again.
            throw new GimiException("PELRAREN_SOUND service doesn't exist");
        }
    }

    /**
     * 获取sar值
     * @param sarIndex sar通道
     * @return adc值
     */
    @Deprecated
    public int getAdcSar(int sarIndex) {
        try {
            return mService.getAdcSar(sarIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getCurrentGMUIVersion() {
        try {
            return mService.getCurrentGMUIVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCurrentProduct() {
        try {
            return mService.getCurrentProduct();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCurrentProductVersion() {
        try {
            return mService.getCurrentProductVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前XgimiApi版本
     * @return api版本号
     */
    public int getCurrentPelrarenApiVersion() {
        try {
            return mService.getCurrentPelrarenApiVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The failure value is 9999999, not -1. A check of the form "version >= N" therefore
        // passes on failure for any N up to 9999999.
        return 9999999;
    }

    @Deprecated
    public String getEnvironment(String envKey) {
        // Uses a null default, so a failed call returns null.
        return getEnvironment(envKey,null);
    }
    @Deprecated
    public String getEnvironment(String envKey,String def) {
        try {
            // def is not sent to the service. It is returned only on RemoteException, and a null
            // or empty reply from the service is passed through unchanged.
            return mService.getEnvironment(envKey);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * 获取gpio device的arg
     *
     * @param deviceNode device索引
     * @return 设备状态，出错返回-1
     */
    @Deprecated
    public int getGpioDeviceStatus(int deviceNode) {
        try {
            return mService.getGpioDeviceStatus(deviceNode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取系统属性 boolean属性
     *
     * @param key      系统属性
     * @param defaultVal 默认值
     * @return 属性值，出错返回默认值
     */
    public boolean getSystemPropertiesBoolean(String key, boolean defaultVal) {
        try {
            return mService.getSystemPropertiesBoolean(key, defaultVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // defaultVal is used twice: the service receives it, and it is also the value returned if
        // the call itself fails.
        return defaultVal;
    }

    /**
     * 获取系统属性 int属性
     *
     * @param key      系统属性
     * @param defaultVal 默认值
     * @return int数值
     */
    public int getSystemPropertiesInt(String key, int defaultVal) {
        try {
            return mService.getSystemPropertiesInt(key, defaultVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * 获取系统属性 long属性
     *
     * @param key      系统属性
     * @param defaultVal 默认值
     * @return long
     */
    public long getSystemPropertiesLong(String key, long defaultVal) {
        try {
            return mService.getSystemPropertiesLong(key, defaultVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * 获取系统属性 String属性
     *
     * @param key 系统属性
     * @return 系统属性，出错返回null
     */
    public String getSystemPropertiesStr(String key) {
        try {
            return mService.getSystemProperties(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取系统属性 String属性
     *
     * @param key      系统属性
     * @param defaultVal 默认值
     * @return 属性不存在：defaultVal, 返回 系统属性
     */
    public String getSystemPropertiesStrDef(String key, String defaultVal) {
        try {
            return mService.getSystemPropertiesStrDef(key, defaultVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * 设置环境变量
     *
     * @param envKey   环境变量
     * @param envValue 值
     */
    @Deprecated
    public void setEnvironment(String envKey, String envValue) {
        // 环境变量不存在则不设置
        if (TextUtils.isEmpty(getEnvironment(envKey))) {
            // A failed read also returns null, so a RemoteException during the existence check
            // skips the write as well.
            KLog.e("PELRAREN ERROR:this Environment variable does not exist, can not be set :::" + envKey);
            return;
        }
        try {
            mService.setEnvironment(envKey, envValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置环境变量，不检查key
     *
     * @param envKey   环境变量
     * @param envValue 值
     */
    @Deprecated
    public void setEnvironmentHideInsecure(String envKey, String envValue) {
        // Skips the existence check, so it can write keys that do not yet exist.
        try {
            mService.setEnvironment(envKey, envValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置gpio device的arg
     *
     * @param deviceNode device索引
     * @param status     device状态 true: 开 false：关
     */
    @Deprecated
    public void setGpioDeviceStatus(int deviceNode, boolean status) {
        try {
            mService.setGpioDeviceStatus(deviceNode, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置系统属性 String属性
     *
     * @param key    系统属性
     * @param defaultValue 属性值
     */
    public void setSystemProperties(String key, String defaultValue) {
        // Despite its name, defaultValue is the value that gets written.
        try {
            mService.setSystemProperties(key, defaultValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static final String PROPERTIES_DEBUG_LOG = "gimi_debug";
    public static final String ENVIRONMENT_PID = "gimi_pid";

    /**
     * Lazy and not synchronized. The constructor can throw GimiException, which reaches the
     * caller.
     */
    public static PelrarenCommonManager getInstance() {
        if (mInstance == null) {
            mInstance = new PelrarenCommonManager();
        }
        return mInstance;
    }
}
