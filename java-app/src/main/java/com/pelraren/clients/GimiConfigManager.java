/*
 * Reaches the device's config service and reads feature-support entries, the global config,
 * per-user configs and single keyed values from it. getInstance() builds the singleton, whose
 * constructor finds the service binder either by reflection or from PelrarenAidlServiceManager and
 * keeps the IGimiConfig sub-interface in mService. Each getter forwards one call to that interface
 * and turns a RemoteException into a logged stack trace and a null result.
 */
package com.pelraren.clients;

import android.os.IBinder;
import android.os.RemoteException;

import com.pelraren.aidl.FeatureSupportBean;
import com.pelraren.aidl.IGimiConfig;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;
import java.util.List;

/**
 * USER_TYPE_* values are the userType argument of getUserConfig.
 */
public class GimiConfigManager {
    /**
     * The values run from 0 to 6, and getUserConfig passes them through unchanged with no range
     * check on this side.
     */
    public final static int USER_TYPE_SETTINGS_CONFIG = 0;
    public final static int USER_TYPE_MISCKEY_CONFIG = 1;
    public final static int USER_TYPE_SYSWINDOW_CONFIG = 2;
    public final static int USER_TYPE_ELECTORNIC_CONFIG = 3;
    public final static int USER_TYPE_GLOBAL_CONFIG = 4;
    public final static int USER_TYPE_FACTORY_CONFIG = 5;
    public final static int USER_TYPE_SYSTEMUI_CONFIG = 6;

    private IGimiConfig mService;
    private static GimiConfigManager mInstance;

    /**
     * A new instance replaces the old one whenever the last construction left mService null, so
     * repeated calls keep retrying the binder lookup until one succeeds.
     */
    public static GimiConfigManager getInstance() {
        if (mInstance == null || mInstance.mService == null) {
            mInstance = new GimiConfigManager();
        }
        return mInstance;
    }

    private GimiConfigManager() {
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
                // asInterface wraps the raw binder as an IPelrarenService, and getGimiConfig is
                // itself a remote call that fetches the sub-interface, which is why it can throw
                // RemoteException.
                mService = IPelrarenService.Stub.asInterface(iBinder).getGimiConfig();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public List<FeatureSupportBean> getAllFeatureSupport() {
        try {
            return mService.getAllFeatureSupport();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // This and the getters below return null when the remote call fails, so callers must check
        // for null.
        return null;
    }

    public String getGlobalConfig() {
        try {
            return mService.getGlobalConfig();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getUserConfig(int userType) {
        try {
            return mService.getUserConfig(userType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The key is sent to the service as given, and a failed call returns null, the same as the
     * other getters.
     */
    public String getPelrarenConfig(String key) {
        try {
            return mService.getPelrarenConfig(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

}
