// Stand-in for the projector vendor service's AIDL interface IGimiPkg (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiPkg extends IInterface {
    void installPkg(String path) throws RemoteException;

    void uninstallPkg(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IGimiPkg {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiPkg";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGimiPkg asInterface(IBinder binder) {
            return binder == null ? null : (IGimiPkg) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
