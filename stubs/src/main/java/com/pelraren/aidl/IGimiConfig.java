// Stand-in for the projector vendor service's AIDL interface IGimiConfig (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiConfig extends IInterface {
    java.util.List<FeatureSupportBean> getAllFeatureSupport() throws RemoteException;

    String getGlobalConfig() throws RemoteException;

    String getUserConfig(int userType) throws RemoteException;

    String getPelrarenConfig(String key) throws RemoteException;

    abstract class Stub extends Binder implements IGimiConfig {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiConfig";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder yields null here; generated AIDL code would wrap it in a calling proxy.
         */
        public static IGimiConfig asInterface(IBinder binder) {
            return binder == null ? null : (IGimiConfig) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
