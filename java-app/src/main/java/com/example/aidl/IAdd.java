/*
 * Declares an adder with listener registration, plus a Stub base that ties an implementation to
 * its descriptor so asInterface can get it back from an IBinder.
 */
package com.example.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

// The demo's AIDL interface IAdd in the form aidl generates, for binders in this process.
public interface IAdd extends IInterface {
    int add(int a, int b) throws RemoteException;

    void registerListener(IAddListenerCallBack listener) throws RemoteException;

    void unregisterListener(IAddListenerCallBack listener) throws RemoteException;

    abstract class Stub extends Binder implements IAdd {
        private static final String DESCRIPTOR = "com.example.aidl.IAdd";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdd asInterface(IBinder obj) {
            // queryLocalInterface returns the object attached under this descriptor, so a Stub
            // from this process comes back as itself. A binder attached under another descriptor
            // gives null.
            return obj == null ? null : (IAdd) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
