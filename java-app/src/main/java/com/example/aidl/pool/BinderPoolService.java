/*
 * Service that returns the same BinderPool.BinderPoolImpl on every bind; clients query the add and
 * sub binders from it.
 */
package com.example.aidl.pool;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

//服务端
public class BinderPoolService extends Service {

    /**
     * One instance is created with the service and shared by all bound clients.
     */
    private Binder mBinderPool = new BinderPool.BinderPoolImpl();

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("aidl_demo", "服务端 BinderPoolService_onBind()");
        return mBinderPool;
    }

    @Override
    public void onDestroy() {
        Log.i("aidl_demo", "服务端 BinderPoolService_onDestroy()");
        super.onDestroy();
    }
}
