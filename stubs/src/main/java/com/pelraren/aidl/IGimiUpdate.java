// Stand-in for the projector vendor service's AIDL interface IGimiUpdate (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IGimiUpdate extends IInterface {
    abstract class Stub extends Binder implements IGimiUpdate {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiUpdate";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGimiUpdate asInterface(IBinder binder) {
            return binder == null ? null : (IGimiUpdate) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
