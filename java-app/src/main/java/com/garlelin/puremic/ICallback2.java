/*
 * Defines a one-method Binder callback that carries a single string. A local stub unpacks incoming
 * calls and a proxy packs outgoing ones. asInterface returns the in-process implementation when
 * the binder has one, and otherwise wraps the binder in a proxy. The proxy writes the interface
 * token and then the string, and the stub checks that token before reading the string and calling
 * onCallback. A process-wide default implementation, set at most once, gets the call locally when
 * the remote transact returns false.
 */
package com.garlelin.puremic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 回调接口。
 */
public interface ICallback2 extends IInterface {

    /**
     * 回调接口的Binder本地实现。
     */
    abstract class ICallbackStub extends Binder implements ICallback2 {

        /**
         * The proxy writes this token and the stub checks it, so both sides must use this exact
         * string or enforceInterface rejects the call. It is also the key for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.garlelin.puremic.ICallback";

        static final int TRANSACTION_onCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public ICallbackStub() {
            // Registers this object under DESCRIPTOR so that asInterface in the same process
            // returns it directly and skips the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 将IBinder转换成客户端使用接口。
         *
         * <p>当Binder对象在本地进程时，直接使用本地接口；如果在远程进程，使用代理对象。</p>
         *
         * @param obj IBinder对象。
         * @return 接口。
         */
        public static ICallback2 asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }

            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, so it is wrapped in a new
            // proxy.
            if (iInterface == null || !(iInterface instanceof ICallback2)) {
                return new ICallbackProxy(obj);
            }

            return (ICallback2) iInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCallback:
                    data.enforceInterface(DESCRIPTOR);
                    onCallback(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }

            return super.onTransact(code, data, reply, flags);
        }

        /**
         * 客户端代理。
         */
        public static class ICallbackProxy implements ICallback2 {

            private IBinder remote;
            public static ICallback2 defaultImpl;

            public ICallbackProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onCallback(String message) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);

                    // The default is used only when transact returns false; the reply is then
                    // never read, so no remote exception is rethrown.
                    if (!this.remote.transact(TRANSACTION_onCallback, data, reply, 0)
                            && ICallbackStub.getDefaultImpl() != null) {
                        ICallbackStub.getDefaultImpl().onCallback(message);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Accepts only the first non-null value. Later calls and null both return false and leave
         * the field unchanged.
         */
        public static boolean setDefaultImpl(ICallback2 defaultImpl) {
            if (ICallbackProxy.defaultImpl != null || defaultImpl == null) {
                return false;
            }
            ICallbackProxy.defaultImpl = defaultImpl;
            return true;
        }

        public static ICallback2 getDefaultImpl() {
            return ICallbackProxy.defaultImpl;
        }
    }

    /**
     * 回调函数。
     *
     * @param msg 回调信息。
     * @throws RemoteException
     */
    void onCallback(String msg) throws RemoteException;
}
