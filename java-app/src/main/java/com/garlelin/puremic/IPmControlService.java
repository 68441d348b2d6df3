/*
 * Declares a remote control contract of twenty-three calls, one returning a string and the rest
 * returning ints, along with the Binder plumbing that carries them to another process. asInterface
 * turns an IBinder into an IPmControlService: it uses the in-process implementation when one is
 * registered under the descriptor, and a proxy otherwise. Each proxy method writes the interface
 * token, then its arguments in a fixed order, sends a numbered transaction, and reads an exception
 * marker followed by one result value. When transact returns false and a process-wide default
 * implementation is set, the same call goes to that default instead. Every method recycles both
 * parcels on the way out.
 */
package com.garlelin.puremic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Implemented by the proxy below for calls across processes and by concrete subclasses of the stub
 * inside the service process; every method declares RemoteException because a call may cross a
 * process boundary.
 */
public interface IPmControlService extends IInterface {
    int getCurrentPlayTime() throws RemoteException;

    int getMaxVolume(int sType) throws RemoteException;

    int getMinVolume(int sType) throws RemoteException;

    int getPlayStatus() throws RemoteException;

    int getScore() throws RemoteException;

    int getTotalTime() throws RemoteException;

    String getVersion() throws RemoteException;

    int getVocal() throws RemoteException;

    int getVolume(int sType) throws RemoteException;

    int init(String str) throws RemoteException;

    int pause() throws RemoteException;

    int play() throws RemoteException;

    int playNext() throws RemoteException;

    int playReservedSong(int nIndex) throws RemoteException;

    int replay() throws RemoteException;

    int saveRecord() throws RemoteException;

    int setMp3ExtInfo(String str) throws RemoteException;

    /**
     * The four ints make up one request and are parceled in the declared order, so the receiving
     * side must read them in that same order.
     */
    int setPlayerPosition(int nX, int nY, int nWidth, int nHeight) throws RemoteException;

    /**
     * The only method that takes a long; the proxy writes it with writeLong rather than writeInt.
     */
    int setPreLoadTime(long lTime) throws RemoteException;

    int setTcpPort(int nPort) throws RemoteException;

    int setVocal(int nVal) throws RemoteException;

    /**
     * The two ints are sent with sType first and volume second.
     */
    int setVolume(int sType, int volume) throws RemoteException;

    int stopPlayer() throws RemoteException;

    /**
     * Abstract Binder base class; it also holds the descriptor and the transaction codes that the
     * proxy uses, so both ends take their numbering from one place.
     */
    public static abstract class IPmControlServiceStub extends Binder implements IPmControlService {
        /**
         * Written first into every request parcel and used as the key for queryLocalInterface, so
         * a local implementation is found only if it was registered under this exact string.
         */
        private static final String DESCRIPTOR = "com.garlelin.puremic.IPmControlService";
        /**
         * The codes are listed alphabetically but hold the distinct values 1 through 23. Each
         * number must match the one the receiving side uses for the same method, since the number
         * alone picks the call.
         */
        static final int TRANSACTION_getCurrentPlayTime = 18;
        static final int TRANSACTION_getMaxVolume = 14;
        static final int TRANSACTION_getMinVolume = 15;
        static final int TRANSACTION_getPlayStatus = 6;
        static final int TRANSACTION_getScore = 3;
        static final int TRANSACTION_getTotalTime = 17;
        static final int TRANSACTION_getVersion = 1;
        static final int TRANSACTION_getVocal = 9;
        static final int TRANSACTION_getVolume = 13;
        static final int TRANSACTION_init = 2;
        static final int TRANSACTION_pause = 5;
        static final int TRANSACTION_play = 4;
        static final int TRANSACTION_playNext = 10;
        static final int TRANSACTION_playReservedSong = 11;
        static final int TRANSACTION_replay = 7;
        static final int TRANSACTION_saveRecord = 16;
        static final int TRANSACTION_setMp3ExtInfo = 22;
        static final int TRANSACTION_setPlayerPosition = 19;
        static final int TRANSACTION_setPreLoadTime = 23;
        static final int TRANSACTION_setTcpPort = 21;
        static final int TRANSACTION_setVocal = 8;
        static final int TRANSACTION_setVolume = 12;
        static final int TRANSACTION_stopPlayer = 20;

        /**
         * A null input gives null. A binder living in this process returns its own implementation,
         * so calls skip parceling; any other binder is wrapped in a new proxy on every call.
         */
        public static IPmControlService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IPmControlService)) {
                return new IPmControlServiceProxy(obj);
            }
            return (IPmControlService) iin;
        }

        /**
         * Reads the proxy's static field, so one default serves every proxy instance in the
         * process; it stays null until some code assigns it.
         */
        public static IPmControlService getDefaultImpl() {
            return IPmControlServiceProxy.defaultImpl;
        }

        /**
         * Client side of the contract: it turns each interface call into a transaction on the
         * wrapped binder and decodes the reply.
         */
        public static class IPmControlServiceProxy implements IPmControlService {
            /**
             * Public and static, so any code may assign it at any time. Proxies consult it only
             * after transact returns false.
             */
            public static IPmControlService defaultImpl;
            /**
             * The binder that every transaction is sent to; it is set once in the constructor.
             */
            private IBinder remote;

            public IPmControlServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the wrapped binder rather than the proxy, so passing this object across
             * processes sends the real remote reference.
             */
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.garlelin.puremic.IPmControlService
            public String getVersion() throws RemoteException {
                String _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // The reply is read when transact returns true, or when no default exists;
                    // only a false return with a default set takes the local path. For example,
                    // transact returning true yields the string from the reply, while false with a
                    // default set returns that default's getVersion().
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_getVersion, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        // readException comes first because it rethrows any exception the service
                        // wrote; only after that is the result read from the reply.
                        _reply.readException();
                        // This is the only call whose result is read as a string; every other
                        // proxy method reads an int.
                        _result = _reply.readString();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().getVersion();
                    }
                    return _result;
                } finally {
                    // Runs on every exit, including a thrown RemoteException, so both obtained
                    // parcels go back to the pool; neither may be used after this.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int init(String conf) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // The configuration string follows the token. On the default path the same
                    // string is passed directly, without parceling.
                    _data.writeString(conf);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_init, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().init(conf);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int getScore() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // This call takes no arguments, so the request holds only the token.
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_getScore, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().getScore();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int play() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // Same pattern with code 4; the returned int is passed back unchanged, and
                    // this class gives it no meaning.
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_play, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().play();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int pause() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // Uses code 5; apart from the code, the parcel layout is identical to play.
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_pause, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().pause();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int getPlayStatus() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_getPlayStatus, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The status is returned exactly as the service wrote it; this class
                        // defines no meaning for its values.
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().getPlayStatus();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int replay() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // Uses code 7 with a token-only request, like play and pause.
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_replay, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().replay();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int setVocal(int isShow) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // The parameter named isShow here is the interface's nVal; it is sent as a
                    // plain int.
                    _data.writeInt(isShow);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_setVocal, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().setVocal(isShow);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int getVocal() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // Uses code 9; it reads back one int from the reply.
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_getVocal, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().getVocal();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int playNext() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // Uses code 10; like the other argument-free calls, the request holds only the
                    // token.
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_playNext, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().playNext();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int playReservedSong(int nIndex) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // No range check is made here, so a negative or too-large index reaches the
                    // service as is.
                    _data.writeInt(nIndex);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_playReservedSong, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().playReservedSong(nIndex);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int setVolume(int sType, int volume) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // sType is written before volume. Swapping these two writes would make the
                    // receiver read the type as the volume and the volume as the type.
                    _data.writeInt(sType);
                    _data.writeInt(volume);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_setVolume, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().setVolume(sType, volume);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int getVolume(int sType) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // A single int selects which volume is read; the same layout is used for
                    // getMaxVolume and getMinVolume, each with its own code.
                    _data.writeInt(sType);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_getVolume, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().getVolume(sType);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int getMaxVolume(int sType) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // Same request layout as getVolume, but with code 14.
                    _data.writeInt(sType);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_getMaxVolume, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().getMaxVolume(sType);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int getMinVolume(int sType) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // Same request layout as getVolume and getMaxVolume, but with code 15.
                    _data.writeInt(sType);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_getMinVolume, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().getMinVolume(sType);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int saveRecord() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // Uses code 16 with a token-only request; the int result is returned
                    // unchanged.
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_saveRecord, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().saveRecord();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int getTotalTime() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // The total time is returned as an int, in whatever unit the service reports.
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_getTotalTime, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().getTotalTime();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int getCurrentPlayTime() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // Uses code 18; it is built the same way as getTotalTime, with only the code
                    // differing.
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_getCurrentPlayTime, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().getCurrentPlayTime();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int setPlayerPosition(int nX, int nY, int nWidth, int nHeight) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // The four ints are written in x, y, width, height order. The parcel is read
                    // back by position, so this order is part of the wire format.
                    _data.writeInt(nX);
                    _data.writeInt(nY);
                    _data.writeInt(nWidth);
                    _data.writeInt(nHeight);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_setPlayerPosition, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().setPlayerPosition(nX, nY, nWidth, nHeight);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int stopPlayer() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // Uses code 20 with a token-only request.
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_stopPlayer, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().stopPlayer();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int setTcpPort(int nPort) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // The port is sent as a plain int, with no range check here.
                    _data.writeInt(nPort);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_setTcpPort, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().setTcpPort(nPort);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int setMp3ExtInfo(String songInfo) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // Parcel.writeString accepts null, so a null songInfo is sent as a null
                    // string; on the default path the value is passed as given.
                    _data.writeString(songInfo);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_setMp3ExtInfo, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().setMp3ExtInfo(songInfo);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.garlelin.puremic.IPmControlService
            public int setPreLoadTime(long milliseconds) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPmControlServiceStub.DESCRIPTOR);
                    // The only long argument in the contract; writeLong writes eight bytes, so the
                    // receiver must read a long here, not an int.
                    _data.writeLong(milliseconds);
                    if (this.remote.transact(IPmControlServiceStub.TRANSACTION_setPreLoadTime, _data, _reply, 0) || IPmControlServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = IPmControlServiceStub.getDefaultImpl().setPreLoadTime(milliseconds);
                    }
                    return _result;
                } finally {
                    // The parcels are recycled after the result is computed, and also when the
                    // default implementation throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
