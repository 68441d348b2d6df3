// Stand-in for the projector vendor service's AIDL interface IGimiAudio (outside code, can't be had): a local binder only.
package com.pelraren.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGimiAudio extends IInterface {
    void disableMute(int type) throws RemoteException;
    void enableMute(int type) throws RemoteException;
    int getAudioDataFormat() throws RemoteException;
    int getAudioOutputDevices() throws RemoteException;
    int getAudioVolume(int type) throws RemoteException;
    boolean getMicrophoneAppcompat() throws RemoteException;
    int getMicrophoneBackgroundVolume() throws RemoteException;
    int getMicrophoneChannel() throws RemoteException;
    int getMicrophoneDamp() throws RemoteException;
    int getMicrophoneDry() throws RemoteException;
    int getMicrophoneEffect() throws RemoteException;
    boolean getMicrophoneGlobal() throws RemoteException;
    int getMicrophoneRoomsize() throws RemoteException;
    int getMicrophoneVolume() throws RemoteException;
    int getMicrophoneWet() throws RemoteException;
    int getMicrophoneWidth() throws RemoteException;
    boolean getMiscrophoneAuthentication() throws RemoteException;
    int getSoundMode() throws RemoteException;
    void setAudioDataFormat(String format) throws RemoteException;
    void setAudioDataFormatAndNoSave(String format) throws RemoteException;
    void setAudioDeviceOn(int device, int flush) throws RemoteException;
    void setAudioOutputChannel(int effect) throws RemoteException;
    void setAudioVolume(int type, byte volume) throws RemoteException;
    void setMicrophoneAppcompat(boolean appcompat) throws RemoteException;
    void setMicrophoneAuthentication(boolean flag) throws RemoteException;
    void setMicrophoneBackgroundVolume(int val) throws RemoteException;
    void setMicrophoneChannel(int channel) throws RemoteException;
    void setMicrophoneDamp(int damp) throws RemoteException;
    void setMicrophoneDry(int dry) throws RemoteException;
    void setMicrophoneEffect(int effect) throws RemoteException;
    void setMicrophoneGlobal(boolean global) throws RemoteException;
    void setMicrophoneRoomsize(int roomsize) throws RemoteException;
    void setMicrophoneVolume(int val) throws RemoteException;
    void setMicrophoneWet(int wet) throws RemoteException;
    void setMicrophoneWidth(int width) throws RemoteException;
    void setSoundMode(int mode) throws RemoteException;

    /**
     * No onTransact is overridden, unlike a generated AIDL Stub, so calls that arrive from other
     * processes never reach these methods; Binder's own onTransact answers them with false.
     */
    abstract class Stub extends Binder implements IGimiAudio {
        private static final String DESCRIPTOR = "com.pelraren.aidl.IGimiAudio";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, since only a local interface is looked
         * up; generated AIDL code would instead wrap such a binder in a proxy that makes the
         * calls.
         */
        public static IGimiAudio asInterface(IBinder binder) {
            return binder == null ? null : (IGimiAudio) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
