/*
 * Keeps a process-wide instance that receives events posted from native code and routes them to
 * listeners by event code. postEventFromNative turns each event into a Message for EventHandler.
 * handleMessage then looks up the listener registered under msg.what and passes it arg1 and the
 * string payload. The listener map is shared between the registration methods and the handler. The
 * command methods marked deprecated return an empty string and do no other work.
 */
package com.pelraren.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelraren.exception.GimiException;
import com.pelraren.listener.PelrarenListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PelrarenManager {


    /**
     * Shared instance created lazily by getInstance(); finalize() and the listener removal methods
     * also read or reset it.
     */
    private static PelrarenManager mPelrarenManager;
    private long mNativeContext;
    private long mPelrarenManagerContext;
    /**
     * Maps an event code, taken from PelrarenListener.getListenerType(), to the single listener
     * for that code.
     */
    private Map<Integer, PelrarenListener> mListenerMap = new HashMap<>();
    private EventHandler mEventHandler;

    @Deprecated
    public static PelrarenManager getInstance(){
        // Double-checked creation: the unlocked check skips the lock once the instance exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (mPelrarenManager == null){
            synchronized (PelrarenManager.class){
                if (mPelrarenManager == null){
                    mPelrarenManager = new PelrarenManager();
                }
            }
        }
        return mPelrarenManager;
    }

    @Deprecated
    public PelrarenManager() {

        Looper looper;
        // Events are handled on the constructing thread's looper when it has one, otherwise on the
        // main thread; with neither, mEventHandler stays null and postEventFromNative drops every
        // event.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
    }

    @Deprecated
    public final String pelrarenDump(String cmd, String arg) throws GimiException {
        return "";
    }

    @Deprecated
    public final String pelrarenAutoFocus(String cmd, String arg, String reserved, String options) throws GimiException {
        return "";
    }

    @Deprecated
    public final String pelrarenPIP(String cmd, String arg, String reserved, String options) throws GimiException {
        return "";
    }

    @Deprecated
    public final String pelrarenAudio(String cmd, String arg, String reserved, String options) throws GimiException {
        return "";
    }

    @Deprecated
    public final String pelrarenDlp(String cmd, String arg, String reserved, String options) throws GimiException {
        return "";
    }

    @Deprecated
    public final String pelrarenCommon(String cmd, String arg, String reserved, String options) throws GimiException {
        return "";
    }

    @Deprecated
    public final String pelrarenIchip(String cmd, String arg, String reserved, String options) throws GimiException {
        return "";
    }

    @Deprecated
    public final String pelrarenKeystone(String cmd, String arg, String reserved, String options) throws GimiException {
        return "";
    }

    @Deprecated
    public final String pelrarenDebug(String cmd, String arg, String reserved, String options) throws GimiException {
        return "";
    }

    @Deprecated
    public final String pelrarenMotor(String cmd, String arg, String reserved, String options) throws GimiException {
        return "";
    }

    @Deprecated
    public final String pelrarenFan(String cmd, String arg, String reserved, String options) throws GimiException {
        return "";
    }

    @Deprecated
    public final String pelrarenMcu(String cmd, String arg, String reserved, String options) throws GimiException {
        return "";
    }

    public class EventHandler extends Handler {
        private PelrarenManager _pelrarenManager;

        public EventHandler(PelrarenManager _pelrarenManager, Looper looper) {
            super(looper);
            this._pelrarenManager = _pelrarenManager;
        }

        @Override
        public void handleMessage(Message msg) {
            // Nothing is delivered while mNativeContext is zero or while no listener is
            // registered.
            if (_pelrarenManager.mNativeContext == 0 || _pelrarenManager.mListenerMap == null || _pelrarenManager.mListenerMap.isEmpty()) {
                return;
            }
            PelrarenListener pelrarenListener = _pelrarenManager.mListenerMap.get(msg.what);
            if (pelrarenListener != null) {
                // Exceptions thrown by a listener are caught and dropped so they do not escape
                // handleMessage.
                try {
                    pelrarenListener.onCommonNotify(msg.arg1, (String) msg.obj);
                }catch (Exception e){

                }

            }
        }
    }

    // Called from native code with a weak reference to the manager
    private static void postEventFromNative(Object object, int what, int arg1, String obj) {
        // object must be a WeakReference to an PelrarenManager or this throws ClassCastException. A
        // cleared reference means the event is dropped.
        WeakReference weakReference = (WeakReference) object;
        PelrarenManager pelrarenManager = (PelrarenManager) weakReference.get();
        if (pelrarenManager != null && pelrarenManager.mEventHandler != null) {
            // what selects the listener, arg1 becomes the first argument to onCommonNotify and obj
            // becomes the string; arg2 is set to -1 and handleMessage does not read it.
            Message message = pelrarenManager.mEventHandler.obtainMessage(what, arg1, -1, obj);
            pelrarenManager.mEventHandler.sendMessage(message);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Clears the shared static reference, so the next getInstance() builds a new manager.
        mPelrarenManager = null;
        mListenerMap.clear();

    }

    @Deprecated
    public void registerListener(PelrarenListener... pelrarenListeners) {
        for (PelrarenListener listener : pelrarenListeners) {
            // A listener whose type is already registered replaces the earlier one.
            mListenerMap.put(listener.getListenerType(), listener);
        }
    }

    @Deprecated
    public void removeAllListener() {
        // Acts on the map of the instance held by getInstance(), which need not be this object. It
        // returns early when that instance is absent or has no listeners.
        if (mPelrarenManager == null || mPelrarenManager.mListenerMap == null || mPelrarenManager.mListenerMap.isEmpty()) {
            return;
        }
        mPelrarenManager.mListenerMap.clear();

    }

    @Deprecated
    public void removeListener(int notifyCode) {
        if (mPelrarenManager == null || mPelrarenManager.mListenerMap == null || mPelrarenManager.mListenerMap.isEmpty()) {
            return;
        }
        // notifyCode is boxed to an Integer key, so this removes the listener registered for that
        // event code.
        mPelrarenManager.mListenerMap.remove(notifyCode);
    }

}
