/*
 * Server-side ISub binder that returns a - b, which wraps on int overflow.
 */
package com.example.aidl.pool;

import android.os.RemoteException;

import com.example.aidl.ISub;

public class ISubImpl extends ISub.Stub {

    @Override
    public int sub(int a, int b) throws RemoteException {
        return a - b;
    }
}
