package com.example.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

// The demo's AIDL interface ISub in the form aidl generates, for binders in this process.
public interface ISub extends IInterface {
    int sub(int a, int b) throws RemoteException;

    abstract class Stub extends Binder implements ISub {
        private static final String DESCRIPTOR = "com.example.aidl.ISub";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISub asInterface(IBinder obj) {
            return obj == null ? null : (ISub) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
