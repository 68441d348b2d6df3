// Stand-in for the AIDL callback of the mic vendor's record service (outside code, can't be had): a local binder only.
package garlelin.tuning;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RecordCallback extends IInterface {
    void read(byte[] bytes) throws RemoteException;

    abstract class Stub extends Binder implements RecordCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
