// Stand-in for the AIDL interface of the mic vendor's audio service "com.garlelin.puremic.PmAudioService"
// (outside code, can't be had): a local binder only.
package com.garlelin.puremic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;

public interface IPmAudioService extends IInterface {
    boolean isSupportSharedMemory(int sdk) throws RemoteException;

    void registerCallback(IInterface callback) throws RemoteException;

    void unregisterCallback(IInterface callback) throws RemoteException;

    void create(String pkg) throws RemoteException;

    void destroy() throws RemoteException;

    String getToken() throws RemoteException;

    void setSignedToken(String token) throws RemoteException;

    int getMemoryBlockSize() throws RemoteException;

    int getMemoryPositionSize() throws RemoteException;

    SharedMemory getServerWriteMemory() throws RemoteException;

    ParcelFileDescriptor getServerWriteDescriptor() throws RemoteException;

    SharedMemory getServerReadMemory() throws RemoteException;

    ParcelFileDescriptor getServerReadDescriptor() throws RemoteException;

    String getSupportInputDevices() throws RemoteException;

    int setInputDevice(String device) throws RemoteException;

    int getVolume(int channel) throws RemoteException;

    int setVolume(int channel, int volume) throws RemoteException;

    int getHandShakeStatus() throws RemoteException;

    int getMicStatus() throws RemoteException;

    int getMicPower() throws RemoteException;

    int mixCreate(int sampleRate, int channels, int frames) throws RemoteException;

    int mixDestroy() throws RemoteException;

    int micCreate(int sampleRate, int channels, int frames) throws RemoteException;

    int micDestroy() throws RemoteException;

    int trackCreate(int sampleRate, int channels, int frames) throws RemoteException;

    int trackDestroy() throws RemoteException;

    int trackGetMinBuf(int sampleRate, int channel) throws RemoteException;

    void cleanBuffer() throws RemoteException;

    int pause() throws RemoteException;

    int resume() throws RemoteException;

    int pausePlay() throws RemoteException;

    int resumePlay() throws RemoteException;

    int recGetMinBuf(int sampleRate, int channel) throws RemoteException;

    int recCreate(int sampleRate, int channel, int blockSize) throws RemoteException;

    int recDestroy() throws RemoteException;

    void abandonAudioFocus() throws RemoteException;

    int requestAudioFocus(String pkg) throws RemoteException;

    int isMultipleOutput() throws RemoteException;

    int setOutput(int output) throws RemoteException;

    int getOutput() throws RemoteException;

    String getVersion() throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this class has no onTransact, so calls sent from another
     * process are never unpacked and passed to these methods.
     */
    abstract class PmAudioServiceStub extends Binder implements IPmAudioService {
        private static final String DESCRIPTOR = "com.garlelin.puremic.IPmAudioService";

        public PmAudioServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, whereas a generated asInterface would
         * wrap it in a proxy.
         */
        public static IPmAudioService asInterface(IBinder binder) {
            return binder == null ? null : (IPmAudioService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
