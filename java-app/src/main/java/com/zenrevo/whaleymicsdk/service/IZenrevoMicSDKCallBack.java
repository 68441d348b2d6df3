/*
 * Binder interface for one callback, MicDevChangeCallBack, which sends an int device state and
 * gets an int back. The calling side holds a Proxy that writes the interface token and the state
 * into a Parcel, runs transaction code 1, then reads an exception marker and the result. The
 * receiving Stub checks the token, calls its own implementation and writes the same two items back
 * in that order. asInterface returns the local Stub when the binder has one attached, and a Proxy
 * otherwise.
 */
package com.zenrevo.whaleymicsdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public  interface IZenrevoMicSDKCallBack extends IInterface {

    int MicDevChangeCallBack(int micDevState) throws RemoteException;


    abstract class Stub extends Binder implements IZenrevoMicSDKCallBack {
        private static final String DESCRIPTOR = "com.zenrevo.whaleymicsdk.service.IZenrevoMicSDKCallBack";
        /**
         * Proxy and onTransact must use the same code; 1 equals IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_MicDevChangeCallBack = 1;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface returns the Stub
            // itself and in-process callers skip Parcel marshalling.
            this.attachInterface(this, "com.zenrevo.whaleymicsdk.service.IZenrevoMicSDKCallBack");
        }

        public static IZenrevoMicSDKCallBack asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.zenrevo.whaleymicsdk.service.IZenrevoMicSDKCallBack");
                return (localInterface != null && localInterface instanceof IZenrevoMicSDKCallBack?(IZenrevoMicSDKCallBack)localInterface: new Proxy(binder));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Proxy sends exactly this code.
                case TRANSACTION_MicDevChangeCallBack:
                    // Throws SecurityException if the token written by the Proxy does not match
                    // this descriptor, before the argument is read.
                    data.enforceInterface("com.zenrevo.whaleymicsdk.service.IZenrevoMicSDKCallBack");
                    int _result=this.MicDevChangeCallBack(data.readInt());
                    // The no-exception marker must come before the result, because the Proxy calls
                    // readException and then readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                // Answers descriptor queries such as IBinder.getInterfaceDescriptor on a remote
                // binder.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.zenrevo.whaleymicsdk.service.IZenrevoMicSDKCallBack");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IZenrevoMicSDKCallBack {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.zenrevo.whaleymicsdk.service.IZenrevoMicSDKCallBack";
            }

            public int MicDevChangeCallBack(int micDevState) throws RemoteException {
                Parcel data=Parcel.obtain();
                Parcel reply=Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.zenrevo.whaleymicsdk.service.IZenrevoMicSDKCallBack");
                    data.writeInt(micDevState);
                    // Flags 0 makes a blocking two-way call, so reply holds the Stub's answer when
                    // transact returns.
                    this.mRemote.transact(TRANSACTION_MicDevChangeCallBack, data, reply, 0);
                    reply.readException();
                    result=reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

        }
    }
}
