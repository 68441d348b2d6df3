// Stand-in for the projector vendor service's AIDL interface IGimiCommon (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiCommon extends IInterface {
    int getAdcSar(int sarIndex) throws RemoteException;

    String getCurrentGMUIVersion() throws RemoteException;

    String getCurrentProduct() throws RemoteException;

    String getCurrentProductVersion() throws RemoteException;

    int getCurrentPelrarenApiVersion() throws RemoteException;

    String getEnvironment(String envKey) throws RemoteException;

    int getGpioDeviceStatus(int deviceNode) throws RemoteException;

    boolean getSystemPropertiesBoolean(String key, boolean defaultVal) throws RemoteException;

    int getSystemPropertiesInt(String key, int defaultVal) throws RemoteException;

    long getSystemPropertiesLong(String key, long defaultVal) throws RemoteException;

    String getSystemProperties(String key) throws RemoteException;

    String getSystemPropertiesStrDef(String key, String defaultVal) throws RemoteException;

    void setEnvironment(String envKey, String envValue) throws RemoteException;

    void setGpioDeviceStatus(int deviceNode, boolean status) throws RemoteException;

    void setSystemProperties(String key, String value) throws RemoteException;

    String getCurrentChip() throws RemoteException;

    int getSTR() throws RemoteException;

    void setSTR(int on) throws RemoteException;

    int pelrarenCommonCmd(String cmd, String arg) throws RemoteException;

    /**
     * No onTransact override exists, unlike generated AIDL stubs, so calls from other processes
     * never reach these methods.
     */
    abstract class Stub extends Binder implements IGimiCommon {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiCommon";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder yields null here; generated AIDL code would wrap it in a proxy instead.
         */
        public static IGimiCommon asInterface(IBinder binder) {
            return binder == null ? null : (IGimiCommon) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
