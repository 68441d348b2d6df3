// Stand-in for the AIDL interface of the mic vendor's tuning service "com.garlelin.tuning.service.MainService"
// (outside code, can't be had): a local binder only.
package garlelin.tuning;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface VolumeControlService extends IInterface {
    void registerCallback(VolumeCallback callback) throws RemoteException;

    void unregisterCallback(VolumeCallback callback) throws RemoteException;

    void setMute(int mode) throws RemoteException;

    int getMute() throws RemoteException;

    int getMicGain() throws RemoteException;

    void setMicGain(int gain) throws RemoteException;

    int getMinVolume() throws RemoteException;

    void setMinVolume(int volume) throws RemoteException;

    int getVolume() throws RemoteException;

    void setVolume(int volume) throws RemoteException;

    int getBass() throws RemoteException;

    void setBass(int bass) throws RemoteException;

    void setTreble(int treble) throws RemoteException;

    int getFader() throws RemoteException;

    int getBalance() throws RemoteException;

    int getMicStatus() throws RemoteException;

    int isSupportAdvanceEffect() throws RemoteException;

    int getSoundMode() throws RemoteException;

    String queryProfile(String key) throws RemoteException;

    void setProfileName(String profile) throws RemoteException;

    /**
     * There is no onTransact here, so calls from other processes never reach these methods.
     */
    abstract class Stub extends Binder implements VolumeControlService {
        private static final String DESCRIPTOR = "garlelin.tuning.VolumeControlService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here; generated AIDL code wraps it in a proxy.
         */
        public static VolumeControlService asInterface(IBinder binder) {
            return binder == null ? null : (VolumeControlService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
