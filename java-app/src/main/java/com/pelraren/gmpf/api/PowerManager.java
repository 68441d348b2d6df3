/*
 * Wraps a native power library behind one shared instance whose public methods are mostly native
 * calls for shutdown, sleep, travel mode, battery, adapter, boot reason and standby stage. Events
 * flow the other way: native code calls postEventFromNative, which queues a Message on the
 * EventHandler chosen in the constructor. That handler passes each message to the one
 * PowerListener set through setPowerListener, and events handled while no listener is set are
 * dropped.
 */
package com.pelraren.gmpf.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelraren.gmpf.listener.PowerListener;

import java.lang.ref.WeakReference;

public class PowerManager {
    public static final int EN_SHUTDOWN = 0;
    public static final int EN_REBOOT = 1;

    public static final byte EN_PERSISTENT_SERVICE_BOOT = 0;
    public static final byte EN_RECEIVE_BOOT_COMPLETED = 1;

    public static final int EN_STANDBY_STAGE_WAKE_UP = 0;
    public static final int EN_STANDBY_STAGE_SUSPENDING = 1;

    private static PowerManager mPowerManager = null;

    private EventHandler mEventHandler;
    private PowerListener mPowerListener = null;
    private long mNativeContext;

    private native final void native_setup(Object ref);

    private native final void native_finalize();

    private static native final void native_init();

    static {
        try {
            // A load failure is only printed, so class initialization still succeeds, native_init
            // is skipped, and native methods called later fail with UnsatisfiedLinkError.
            System.loadLibrary("gmpowermanager_jni");
            native_init();
        } catch (UnsatisfiedLinkError ule) {
            System.err.println("Cannot load gmpowermanager_jni library:\n" + ule.toString());
        }
        mPowerManager = null;
    }

    private PowerManager() {
        Looper looper;
        // Tries the calling thread's Looper, then the main Looper; with neither, no handler exists
        // and native events are discarded.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // Passing a WeakReference keeps the handle held for native code from making this object
        // reachable by itself; postEventFromNative unwraps it.
        native_setup(new WeakReference<PowerManager>(this));
    }

    /**
     * The thread that first calls this runs the constructor, so its Looper decides where
     * PowerListener callbacks run.
     */
    public static PowerManager getInstance() {
        if (mPowerManager == null) {
            synchronized (PowerManager.class) {
                if (mPowerManager == null) {
                    mPowerManager = new PowerManager();
                }
            }
        }
        return mPowerManager;
    }

    private static void postEventFromNative(Object powerManager_ref,
                                            int what, String obj) {
        // A cleared reference means the manager was collected, so the event is ignored.
        PowerManager powerManager = (PowerManager) ((WeakReference) powerManager_ref).get();
        if (powerManager == null) {
            return;
        }
        if (powerManager.mEventHandler != null) {
            Handler hdl = powerManager.mEventHandler;
            // sendMessage only queues; the listener is called later on the handler's thread, with
            // what as the event code and obj as its text.
            Message m = hdl.obtainMessage(what, obj);
            powerManager.mEventHandler.sendMessage(m);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        native_finalize();

        mPowerManager = null;
        mPowerListener = null;
    }

    public void setPowerListener(PowerListener listener) {
        mPowerListener = listener;
    }

    public native final boolean goToBootCompleted(int type);

    public native final void goToSleep(int sleepMode, int modePara);

    public native final void setTravelMode(int travelMode);

    public native final int getTravelMode();

    public native final boolean isBatteryChargedFull();

    public native final byte getBatteryLevel();

    public native final boolean isAdapterPowered();

    public native final byte getBootReason();

    public native final int getStandbyStage();

    public native final int setStandbyStage(int standbyStage);

    public class EventHandler extends Handler {
        private PowerManager _powerManager;

        public EventHandler(PowerManager mgr, Looper looper) {
            super(looper);
            _powerManager = mgr;
        }

        @Override
        public void handleMessage(Message msg) {
            if (_powerManager.mEventHandler == null) {
                return;
            }
            if (_powerManager.mPowerListener == null) {
                return;
            }

            _powerManager.mPowerListener.onPowerEvent(msg.what, (String) msg.obj);
        }
    }
}
