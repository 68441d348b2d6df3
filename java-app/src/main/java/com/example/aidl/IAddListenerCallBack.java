package com.example.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

// The demo's AIDL callback IAddListenerCallBack in the form aidl generates, for binders in this process.
public interface IAddListenerCallBack extends IInterface {
    void callBack() throws RemoteException;

    abstract class Stub extends Binder implements IAddListenerCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
