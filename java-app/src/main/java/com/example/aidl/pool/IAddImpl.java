/*
 * Server-side IAdd binder that returns a + b and, on each add call, notifies every registered
 * IAddListenerCallBack. Listeners are kept in a RemoteCallbackList, which drops entries whose
 * client process has died.
 */
package com.example.aidl.pool;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.example.aidl.IAdd;
import com.example.aidl.IAddListenerCallBack;

//服务端
public class IAddImpl extends IAdd.Stub {

    private final RemoteCallbackList<IAddListenerCallBack> mListenerList = new RemoteCallbackList<>();

    @Override
    public int add(int a, int b) throws RemoteException {
        showCurThreadName("add");

        this.callBack();
        // int addition wraps on overflow: Integer.MAX_VALUE + 1 returns Integer.MIN_VALUE.
        return a + b;
    }

    /**
     * synchronized because RemoteCallbackList broadcasts cannot be nested: each beginBroadcast
     * must be matched by finishBroadcast before the next one starts. getListenerSize completes its
     * own pair first, which is allowed because the lock is reentrant.
     */
    public synchronized void callBack() {
        Log.i("aidl_demo", "callBack  listener size: " + getListenerSize());
        int size = mListenerList.beginBroadcast();
        Log.i("aidl_demo", "IAddImpl callBack size: " + size);
        for (int i = 0; i < size; i++) {
            IAddListenerCallBack mListener = mListenerList.getBroadcastItem(i);
            if (mListener != null) {
                try {
                    showCurThreadName("callBack");
                    // A RemoteException from one listener is only printed, and the loop goes on to
                    // the rest.
                    mListener.callBack();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }
        mListenerList.finishBroadcast();
    }

    public synchronized int getListenerSize() {
        // A begin/finish pair with no work in between serves only to count the live registered
        // listeners.
        int size = mListenerList.beginBroadcast();
        mListenerList.finishBroadcast();
        return size;
    }

    @Override
    public void registerListener(IAddListenerCallBack listener) throws RemoteException {
        showCurThreadName("registerListener");
        mListenerList.register(listener);
        Log.i("aidl_demo", "IAddImpl 注册listener : " + getListenerSize());
    }

    @Override
    public void unregisterListener(IAddListenerCallBack listener) throws RemoteException {
        showCurThreadName("unregisterListener");
        Log.i("aidl_demo", "IAddImpl 反注册listener前: " + getListenerSize());
        mListenerList.unregister(listener);
        Log.i("aidl_demo", "IAddImpl 反注册listener后: " + getListenerSize());
    }

    public void showCurThreadName(String methodName) {
        String name = Thread.currentThread().getName();
        Log.i("aidl_demo", "IAddImpl    " + methodName + "线程名=" + name);
    }
}
