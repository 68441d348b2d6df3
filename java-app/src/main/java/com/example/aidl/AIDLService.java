/*
 * Holds a list of UserInfo records behind an IWebViewManager binder and pushes each newly added
 * record to every registered IWebViewListener. Clients bind, call registerListener, then
 * addUserInfo. The list and the listener registry are shared by all clients of the one binder that
 * onBind returns.
 */
package com.example.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Server of NewProcessActivity: keeps the user infos and tells the listeners of each one added.
public class AIDLService extends Service {
    /**
     * A CopyOnWriteArrayList lets callers of getUserInfoList iterate the returned list while
     * addUserInfo appends to it.
     */
    private final List<UserInfo> mUserInfos = new CopyOnWriteArrayList<>();
    private final RemoteCallbackList<IWebViewListener> mListeners = new RemoteCallbackList<>();

    private final IWebViewManager.Stub mBinder = new IWebViewManager.Stub() {
        @Override
        public synchronized void addUserInfo(UserInfo userInfo) throws RemoteException {
            mUserInfos.add(userInfo);
            // beginBroadcast takes a snapshot of the registered listeners and refuses to start
            // while another broadcast is open, so the method is synchronized to keep concurrent
            // adds from overlapping.
            int n = mListeners.beginBroadcast();
            for (int i = 0; i < n; i++) {
                mListeners.getBroadcastItem(i).onUserInfoChange(userInfo);
            }
            mListeners.finishBroadcast();
        }

        @Override
        public List<UserInfo> getUserInfoList() {
            return mUserInfos;
        }

        @Override
        public void registerListener(IWebViewListener listener) {
            mListeners.register(listener);
        }

        @Override
        public void unregisterListener(IWebViewListener listener) {
            mListeners.unregister(listener);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
