// Stand-in for the projector vendor service's AIDL interface IGimiProjector (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiProjector extends IInterface {
    boolean isLedOn() throws RemoteException;

    void setLedOn(boolean on) throws RemoteException;

    abstract class Stub extends Binder implements IGimiProjector {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiProjector";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGimiProjector asInterface(IBinder binder) {
            return binder == null ? null : (IGimiProjector) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
