// Stand-in for the projector vendor service's AIDL interface IGimiMount (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IGimiMount extends IInterface {
    abstract class Stub extends Binder implements IGimiMount {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiMount";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGimiMount asInterface(IBinder binder) {
            return binder == null ? null : (IGimiMount) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
