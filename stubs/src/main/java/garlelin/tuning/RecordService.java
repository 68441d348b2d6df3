// Stand-in for the AIDL interface of the mic vendor's record service "com.garlelin.karaoke.record.service"
// (outside code, can't be had): a local binder only.
package garlelin.tuning;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RecordService extends IInterface {
    int getBufferSize() throws RemoteException;

    int getBitDepth() throws RemoteException;

    int getChannelCount() throws RemoteException;

    int getSampleRate() throws RemoteException;

    void registerCallback(RecordCallback callback) throws RemoteException;

    void unregisterCallback(RecordCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements RecordService {
        private static final String DESCRIPTOR = "garlelin.tuning.RecordService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here; generated AIDL code wraps it in a proxy.
         */
        public static RecordService asInterface(IBinder binder) {
            return binder == null ? null : (RecordService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
