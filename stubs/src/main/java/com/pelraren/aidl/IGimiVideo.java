// Stand-in for the projector vendor service's AIDL interface IGimiVideo (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IGimiVideo extends IInterface {
    abstract class Stub extends Binder implements IGimiVideo {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiVideo";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGimiVideo asInterface(IBinder binder) {
            return binder == null ? null : (IGimiVideo) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
