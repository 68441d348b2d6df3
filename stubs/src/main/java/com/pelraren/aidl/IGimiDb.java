// Stand-in for the projector vendor service's AIDL interface IGimiDb (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiDb extends IInterface {
    int queryDbInt(String key) throws RemoteException;

    String queryDbString(String key) throws RemoteException;

    void updateDbInt(String key, int value, boolean flag) throws RemoteException;

    void updateDbString(String key, String value, boolean flag) throws RemoteException;

    abstract class Stub extends Binder implements IGimiDb {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiDb";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder yields null here; generated AIDL code would wrap it in a calling proxy.
         */
        public static IGimiDb asInterface(IBinder binder) {
            return binder == null ? null : (IGimiDb) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
