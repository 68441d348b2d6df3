// Stand-in for the projector vendor service's AIDL interface IGimiFactory (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiFactory extends IInterface {
    boolean enableUartDebug() throws RemoteException;

    void setAudioBalance(int balance) throws RemoteException;

    void setFactoryMenuRestory(int item) throws RemoteException;

    void setRestoryFactory() throws RemoteException;

    void setRestoryFactoryAndClearData() throws RemoteException;

    abstract class Stub extends Binder implements IGimiFactory {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiFactory";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process yields null here; generated AIDL code returns a proxy for
         * it.
         */
        public static IGimiFactory asInterface(IBinder binder) {
            return binder == null ? null : (IGimiFactory) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
