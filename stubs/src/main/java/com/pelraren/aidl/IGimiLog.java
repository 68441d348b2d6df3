// Stand-in for the projector vendor service's AIDL interface IGimiLog (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IGimiLog extends IInterface {
    abstract class Stub extends Binder implements IGimiLog {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiLog";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGimiLog asInterface(IBinder binder) {
            return binder == null ? null : (IGimiLog) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
