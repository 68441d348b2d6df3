// Stand-in for the projector vendor service's AIDL callback IGimiMountListener (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiMountListener extends IInterface {
    void onISOStateChange(String path, int state) throws RemoteException;

    abstract class Stub extends Binder implements IGimiMountListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
