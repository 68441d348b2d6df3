// Stand-in for the AIDL callback of the mic vendor's tuning service (outside code, can't be had): a local binder only.
package garlelin.tuning;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface VolumeCallback extends IInterface {
    void micVolumeChanged(int volume) throws RemoteException;

    abstract class Stub extends Binder implements VolumeCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
