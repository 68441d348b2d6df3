// Stand-in for the projector vendor service's AIDL interface IGimiMount (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiMount extends IInterface {
    boolean formatVolume(String path) throws RemoteException;

    String getISOFileMountPath(String isoPath) throws RemoteException;

    String[] getMountedISOFileList() throws RemoteException;

    String getVolumeLabel(String path) throws RemoteException;

    android.os.storage.StorageVolume[] getVolumeList() throws RemoteException;

    String[] getVolumePaths() throws RemoteException;

    String getVolumeState(String path) throws RemoteException;

    String getVolumeUUID(String path) throws RemoteException;

    boolean isISOFileMounted(String isoPath) throws RemoteException;

    java.util.List<String> loadUSBDevice() throws RemoteException;

    boolean mountSamba(String host, String share, String mountPoint, String user, String password) throws RemoteException;

    boolean mountVolume(String path) throws RemoteException;

    void unMountUSB(String path) throws RemoteException;

    boolean unmountISO(String isoPath, boolean force) throws RemoteException;

    boolean unmountSamba(String mountPoint, boolean force) throws RemoteException;

    void unmountVolume(String path, boolean force, boolean flag) throws RemoteException;

    boolean mountISO(String isoPath, IGimiMountListener listener) throws RemoteException;

    void removeOnISOEventListener(IGimiMountListener listener) throws RemoteException;

    /**
     * No onTransact override exists, unlike generated AIDL stubs, so calls from other processes
     * never reach these methods.
     */
    abstract class Stub extends Binder implements IGimiMount {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiMount";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder yields null here; generated AIDL code would wrap it in a proxy instead.
         */
        public static IGimiMount asInterface(IBinder binder) {
            return binder == null ? null : (IGimiMount) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
