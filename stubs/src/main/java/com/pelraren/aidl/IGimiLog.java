// Stand-in for the projector vendor service's AIDL interface IGimiLog (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiLog extends IInterface {
    void deleteLog(String path) throws RemoteException;

    String getLogPath(int type) throws RemoteException;

    boolean isLogcatRunning() throws RemoteException;

    int startLog(int type) throws RemoteException;

    int stopLog(int type) throws RemoteException;

    void registerListener(IGimiLogListener listener) throws RemoteException;

    void unregisterListener(IGimiLogListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IGimiLog {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiLog";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process yields null, as only a local interface is looked up;
         * generated AIDL code returns a proxy.
         */
        public static IGimiLog asInterface(IBinder binder) {
            return binder == null ? null : (IGimiLog) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
