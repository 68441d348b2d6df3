package com.example.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

// The demo's AIDL callback IWebViewListener in the form aidl generates, for binders in this process.
public interface IWebViewListener extends IInterface {
    void onUserInfoChange(UserInfo userInfo) throws RemoteException;

    abstract class Stub extends Binder implements IWebViewListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
