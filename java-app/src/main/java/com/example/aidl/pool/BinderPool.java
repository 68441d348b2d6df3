/*
 * Binds BinderPoolService from the application context in the private constructor and blocks until
 * the connection arrives, then serves binders by code from the connected BinderPoolImpl.
 * getInstance creates the single instance lazily with double-checked locking, so the first caller
 * pays the wait for the bind.
 */
package com.example.aidl.pool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.pc.BaseApplication;

import java.util.concurrent.CountDownLatch;

// Client side of the binder pool: binds BinderPoolService once (call off the main thread) and hands out
// the binder for a code: 0 = IAdd, 1 = ISub.
public class BinderPool {
    private static volatile BinderPool sInstance;
    /**
     * Released by onServiceConnected, which runs on the main thread, so waiting for it on the main
     * thread would never return.
     */
    private final CountDownLatch mConnected = new CountDownLatch(1);
    private BinderPoolImpl mPool;

    private BinderPool() {
        Context context = BaseApplication.getAppContext();
        context.bindService(new Intent(context, BinderPoolService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast holds only when the service hands back a BinderPoolImpl object living
                // in this process.
                mPool = (BinderPoolImpl) service;
                mConnected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mPool = null;
            }
        }, Context.BIND_AUTO_CREATE);
        try {
            mConnected.await();
        } catch (InterruptedException ignored) {
        }
    }

    public static BinderPool getInstance() {
        if (sInstance == null) {
            synchronized (BinderPool.class) {
                if (sInstance == null) sInstance = new BinderPool();
            }
        }
        return sInstance;
    }

    public IBinder queryBinder(int code) {
        return mPool == null ? null : mPool.queryBinder(code);
    }

    public static class BinderPoolImpl extends Binder {
        public IBinder queryBinder(int code) {
            // Builds a new implementation on each call, and any code other than 0 or 1 gives null.
            return code == 0 ? new IAddImpl() : code == 1 ? new ISubImpl() : null;
        }
    }
}
