// Stand-in for the projector vendor service's AIDL callback IGimiLogListener (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiLogListener extends IInterface {
    void onLogCreate(int type, String path, String currentDate) throws RemoteException;

    abstract class Stub extends Binder implements IGimiLogListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
