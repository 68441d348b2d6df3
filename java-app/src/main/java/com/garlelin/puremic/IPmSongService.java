// The AIDL contract of the app's own song service (PMSongService), which the mic vendor's external
// player calls: a local binder only.
package com.garlelin.puremic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * Every method declares RemoteException, and an implementation extends Stub. Stub offers no
 * asInterface, so getting the interface back from an IBinder takes queryLocalInterface with the
 * same descriptor.
 */
public interface IPmSongService extends IInterface {
    boolean addRecSongFile(String id, int beforeRecordTime, String url, int duration, String songName, String singer, int score, String params) throws RemoteException;

    boolean addRecFile(int beforeRecordTime, String recId, int delayTime, String songId, String param) throws RemoteException;

    void uploadRecSong(String id, String recUrl) throws RemoteException;

    String getUrlById(String id) throws RemoteException;

    void setPlaySongInfo(String id, String songName, String singer, String url) throws RemoteException;

    /**
     * The raw Map leaves key and value types unstated, so readers of getPlaySongInfo,
     * getOrderSongInfo and getOrderPlaySongInfo must cast the entries.
     */
    Map getPlaySongInfo() throws RemoteException;

    Map getOrderSongInfo(int index) throws RemoteException;

    Map getOrderPlaySongInfo(int index) throws RemoteException;

    void onPlayStatusChanged(int status) throws RemoteException;

    String getVersion() throws RemoteException;

    void addRecSong(int id, String name) throws RemoteException;

    String getPackageName() throws RemoteException;

    void setPlayerState(int type) throws RemoteException;

    int getOrderSongCnt() throws RemoteException;

    String getSignature(int timestamp) throws RemoteException;

    boolean setTopSong(int index) throws RemoteException;

    boolean onKey(boolean down, int keycode) throws RemoteException;

    boolean openSongDialog(int index) throws RemoteException;

    void onSaveRecordStatusChanged(int status) throws RemoteException;

    boolean deleteOrderSong(int index) throws RemoteException;

    abstract class Stub extends Binder implements IPmSongService {
        /**
         * queryLocalInterface returns this object only for a lookup with exactly this string, so
         * it must match what clients query.
         */
        private static final String DESCRIPTOR = "com.garlelin.puremic.IPmSongService";

        public Stub() {
            // Registers this object under DESCRIPTOR. Without this call, queryLocalInterface
            // returns null.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
