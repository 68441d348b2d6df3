/*
 * Declares the user-info store that AIDLService serves: callers add records, read the list and
 * register listeners. The Stub attaches itself under DESCRIPTOR, and asInterface recovers it
 * through queryLocalInterface.
 */
package com.example.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

// The demo's AIDL interface IWebViewManager in the form aidl generates, for binders in this process.
public interface IWebViewManager extends IInterface {
    void addUserInfo(UserInfo userInfo) throws RemoteException;

    List<UserInfo> getUserInfoList() throws RemoteException;

    void registerListener(IWebViewListener listener) throws RemoteException;

    void unregisterListener(IWebViewListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IWebViewManager {
        private static final String DESCRIPTOR = "com.example.aidl.IWebViewManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWebViewManager asInterface(IBinder obj) {
            // Null input gives null, and a binder attached under another descriptor also yields
            // null rather than a failed cast.
            return obj == null ? null : (IWebViewManager) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
