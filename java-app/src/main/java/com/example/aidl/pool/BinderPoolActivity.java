/*
 * Client of a binder pool. On creation a worker thread takes the add binder (code 0) and the sub
 * binder (code 1) from BinderPool, wraps them as IAdd and ISub proxies and registers a callback
 * with the add binder. Button clicks call add(3, 2) or sub(3, 2) and toast the result; a click
 * does nothing while its proxy is still null. onDestroy unregisters the callback.
 */
package com.example.aidl.pool;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zalraren.ktv.R;
import com.example.aidl.IAdd;
import com.example.aidl.IAddListenerCallBack;
import com.example.aidl.ISub;
import com.pc.chbase.utils.ToastUtils;

//客户端
public class BinderPoolActivity extends Activity implements View.OnClickListener {

    BinderPool mBinderPool;
    /**
     * These fields are volatile because the worker thread in getBinderPool writes them while click
     * handlers read them on the main thread.
     */
    volatile IAdd mAddImpl;
    volatile ISub mSubImpl;
    Button mBtnAdd;
    Button mBtnSub;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_pool);

        mBtnAdd = (Button) findViewById(R.id.add_btn);
        mBtnSub = (Button) findViewById(R.id.sub_btn);

        mBtnAdd.setOnClickListener(this);
        mBtnSub.setOnClickListener(this);

        getBinderPool();
    }


    private void getBinderPool() {
        // A new thread fetches the pool and queries the binders, so the main thread is not held
        // while they are obtained.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mBinderPool = BinderPool.getInstance();
                mSubImpl = ISub.Stub.asInterface(mBinderPool.queryBinder(1));
                mAddImpl = IAdd.Stub.asInterface(mBinderPool.queryBinder(0));
                try {
                    mAddImpl.registerListener(mListenerCallBack);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        try {
            if (v == mBtnAdd) {
                // Copying the volatile field into a local makes the null check and the call use
                // the same reference.
                IAdd addImpl = mAddImpl;
                if (addImpl != null) {
                    ToastUtils.show(String.valueOf(addImpl.add(3, 2)));
                }
            }
            if (v == mBtnSub) {
                ISub subImpl = mSubImpl;
                if (subImpl != null) {
                    ToastUtils.show(String.valueOf(subImpl.sub(3, 2)));
                }
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * IAddImpl.callBack invokes this on every add call on the server, so each Add click also
     * produces this log line.
     */
    IAddListenerCallBack mListenerCallBack = new IAddListenerCallBack.Stub() {
        @Override
        public void callBack() throws RemoteException {
            showCurThreadName("callBack");
            Log.i("aidl_demo", "BinderPoolActivity 回调callBack方法");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mAddImpl.unregisterListener(mListenerCallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void showCurThreadName(String methodName) {
        String name = Thread.currentThread().getName();
    }
}
