/*
 * Binds to AIDLService and, once connected, registers a listener, adds one UserInfo and reads back
 * the UserInfo list through the IWebViewManager proxy. The proxy is held in mIWebViewManager. It
 * is set in onServiceConnected and cleared in onServiceDisconnected. onDestroy uses it to
 * unregister the listener before unbinding. The add button's click handler is empty, so all remote
 * calls happen when the connection comes up.
 */
package com.example.aidl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;

import com.zalraren.ktv.R;
import com.pc.BaseApplication;

import java.util.List;

public class NewProcessActivity extends Activity {

    Button mBtnAdd;
    Button mBtnSub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_pool);

        mBtnAdd = (Button) findViewById(R.id.add_btn);
        mBtnSub = (Button) findViewById(R.id.sub_btn);

        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        Intent intent = new Intent(NewProcessActivity.this, AIDLService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The proxy only arrives later,
        // in onServiceConnected, so nothing in onCreate may use mIWebViewManager.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private IWebViewManager mIWebViewManager;
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIWebViewManager = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // asInterface returns the local Binder object when the service runs in this process
            // and a proxy otherwise, so the calls below work either way.
            mIWebViewManager = IWebViewManager.Stub.asInterface(service);
            try {

                try {
                    // The listener is registered before addUserInfo, so any change notification
                    // that the add triggers can already reach it.
                    mIWebViewManager.registerListener(mIWebViewListener);

                    UserInfo userInfo = new UserInfo("客户端添加到服务器的userInfo");
                    mIWebViewManager.addUserInfo(userInfo);
                    List<UserInfo> userInfoList = mIWebViewManager.getUserInfoList();
                    for (final UserInfo info : userInfoList) {
                    }

                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    };

    IWebViewListener mIWebViewListener = new IWebViewListener.Stub() {

        @Override
        public void onUserInfoChange(UserInfo userInfo) throws RemoteException {
            showCurThreadName("onUserInfoChange");
            // The callback may arrive on a binder thread rather than the main thread, so follow-up
            // work is posted through BaseApplication's handler instead of running on the calling
            // thread.
            BaseApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        // The listener is unregistered only while the remote binder is still alive; calling into a
        // dead binder would throw RemoteException.
        if (mIWebViewManager != null && mIWebViewManager.asBinder().isBinderAlive()) {
            try {
                mIWebViewManager.unregisterListener(mIWebViewListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    public void showCurThreadName(String methodName) {
        String name = Thread.currentThread().getName();
    }
}
