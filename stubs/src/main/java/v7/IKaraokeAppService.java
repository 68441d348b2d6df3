// Stand-in for the AIDL interface of the mic vendor's karaoke app service "com.garlelin.karaoke.app.service"
// (outside code, can't be had): a local binder only.
package v7;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IKaraokeAppService extends IInterface {
    void enterApp(String pkg) throws RemoteException;

    void exitApp() throws RemoteException;

    void enterPlayer() throws RemoteException;

    void exitPlayer() throws RemoteException;

    void pausePlayer() throws RemoteException;

    void resumePlayer() throws RemoteException;

    abstract class Stub extends Binder implements IKaraokeAppService {
        private static final String DESCRIPTOR = "v7.IKaraokeAppService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IKaraokeAppService asInterface(IBinder binder) {
            return binder == null ? null : (IKaraokeAppService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
