// Stand-in for the projector vendor service's AIDL interface IGimiVideo (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiVideo extends IInterface {
    int getAspectRatio() throws RemoteException;

    int getColorTemp() throws RemoteException;

    int getEdidVersion() throws RemoteException;

    int getMfcLevel() throws RemoteException;

    int getNoiseReduction() throws RemoteException;

    int getPictureItem(int item) throws RemoteException;

    int getPictureMode() throws RemoteException;

    int getVideoArcType() throws RemoteException;

    int getWbBlueGain() throws RemoteException;

    int getWbGreenGain() throws RemoteException;

    int getWbRedGain() throws RemoteException;

    void resetPictureMode(int pictureMode, boolean isInputSrcHdmi) throws RemoteException;

    boolean setAspectRatio(int ratio) throws RemoteException;

    boolean setColorTemp(int colorTemp) throws RemoteException;

    boolean setEdidVersion(int version) throws RemoteException;

    void setMfcLevel(int level) throws RemoteException;

    boolean setNoiseReduction(int level) throws RemoteException;

    boolean setPictureItem(int item, int value) throws RemoteException;

    boolean setPictureMode(int pictureMode) throws RemoteException;

    boolean setWbBlueGain(int gain) throws RemoteException;

    boolean setWbGreenGain(int gain) throws RemoteException;

    boolean setWbRedGain(int gain) throws RemoteException;

    boolean setZoomMode(int mode) throws RemoteException;

    boolean checkSignalSource(String signalSource) throws RemoteException;

    String getCurrentInputSource() throws RemoteException;

    boolean isVideoPlaying() throws RemoteException;

    void switchToSignalSource(String from, String to) throws RemoteException;

    /**
     * No onTransact is overridden, unlike a generated AIDL Stub, so calls from other processes
     * never reach these methods.
     */
    abstract class Stub extends Binder implements IGimiVideo {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiVideo";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null, as only a local interface is looked up;
         * generated AIDL code returns a proxy for it.
         */
        public static IGimiVideo asInterface(IBinder binder) {
            return binder == null ? null : (IGimiVideo) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
