// Stand-in for the projector vendor service's AIDL interface IGimiUpdate (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiUpdate extends IInterface {
    void updateBinNow() throws RemoteException;

    void updateLocalOtaNow(String path) throws RemoteException;

    void updateNetOtaNow() throws RemoteException;

    int checkSystem(String filename, boolean reset, int empty) throws RemoteException;

    void cleanCache() throws RemoteException;

    boolean createOTAPlaceHolderFile(long size) throws RemoteException;

    boolean deleteOTAPlaceHolderFile() throws RemoteException;

    void installPackageAndShutdown(String filename) throws RemoteException;

    boolean isRoot() throws RemoteException;

    abstract class Stub extends Binder implements IGimiUpdate {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiUpdate";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process yields null, as only a local interface is looked up;
         * generated AIDL code returns a proxy.
         */
        public static IGimiUpdate asInterface(IBinder binder) {
            return binder == null ? null : (IGimiUpdate) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
