/*
 * Wraps a native thermal library behind one shared instance: native methods read system and
 * per-sensor temperatures and get or set fan rate and fan mode. Native code reports events through
 * postEventFromNative, which queues a Message on the EventHandler bound in the constructor, and
 * the handler then calls the single TemperatureListener's ontemperatureEvent with the code and
 * text. getInstance is the only way to obtain the object, since the constructor is private.
 */
package com.pelraren.gmpf.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelraren.gmpf.listener.TemperatureListener;

import java.lang.ref.WeakReference;

public class TemperatureManager {

    /**
     * Each EN_SPEED_Xn equals n minus 1, so EN_SPEED_X5 is 0x04 and EN_SPEED_X10 is 0x09; AUTO and
     * TEST follow at 0x0a and 0x0b.
     */
    public static final byte EN_SPEED_X1 = 0x00;
    public static final byte EN_SPEED_X2 = 0x01;
    public static final byte EN_SPEED_X3 = 0x02;
    public static final byte EN_SPEED_X4 = 0x03;
    public static final byte EN_SPEED_X5 = 0x04;
    public static final byte EN_SPEED_X6 = 0x05;
    public static final byte EN_SPEED_X7 = 0x06;
    public static final byte EN_SPEED_X8 = 0x07;
    public static final byte EN_SPEED_X9 = 0x08;
    public static final byte EN_SPEED_X10 = 0x09;

    public static final byte EN_SPEED_AUTO = 0x0a;
    public static final byte EN_SPEED_TEST = 0x0b;

    private static TemperatureManager mTemperatureManager = null;

    private EventHandler mEventHandler;
    private TemperatureListener mTemperatureListener = null;
    private long mNativeContext;

    private native final void native_setup(Object ref);

    private native final void native_finalize();

    private static native final void native_init();

    static {
        try {
            // If loading fails only a message is printed; native_init is skipped and native
            // methods fail with UnsatisfiedLinkError when called.
            System.loadLibrary("temperaturemanager_jni");
            native_init();
        } catch (UnsatisfiedLinkError ule) {
            System.err.println("Cannot load temperaturemanager_jni library:\n" + ule.toString());
        }
        mTemperatureManager = null;
    }

    private TemperatureManager() {
        Looper looper;
        // Callbacks run on the calling thread's Looper if it has one, else the main Looper; with
        // neither, native events are discarded.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // The WeakReference lets native code refer to this object without keeping it reachable by
        // itself.
        native_setup(new WeakReference<TemperatureManager>(this));
    }

    public static TemperatureManager getInstance() {
        if (mTemperatureManager == null) {
            synchronized (TemperatureManager.class) {
                if (mTemperatureManager == null) {
                    mTemperatureManager = new TemperatureManager();
                }
            }
        }
        return mTemperatureManager;
    }

    private static void postEventFromNative(Object temperatureManager_ref,
                                            int what, String obj) {
        // A cleared reference means the manager was collected; the event is ignored.
        TemperatureManager temperatureManager = (TemperatureManager) ((WeakReference) temperatureManager_ref)
                .get();
        if (temperatureManager == null) {
            return;
        }
        if (temperatureManager.mEventHandler != null) {
            Handler hdl = temperatureManager.mEventHandler;
            // Queued rather than delivered now, so the listener runs later on the handler's
            // thread.
            Message m = hdl.obtainMessage(what, obj);
            temperatureManager.mEventHandler.sendMessage(m);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        native_finalize();
        mTemperatureManager = null;
        mTemperatureListener = null;
    }

    public void setTemperatureListener(TemperatureListener listener) {
        mTemperatureListener = listener;
    }

    public native final byte getSystemTemperature();

    /**
     * The byte form can only carry whole values from -128 to 127; the float form has no such
     * limit.
     */
    public native final byte getTemperatureFromSensor(byte sensor);

    public native final float getTemperatureFromSensorFloat(byte sensor);

    public native final short getFanRotationRate(byte fan);

    public native final boolean setFanRotationRate(byte fan, byte speed);

    public native final byte getFanMode();

    public native final void setFanMode(byte fanMode);

    public class EventHandler extends Handler {
        private TemperatureManager _temperatureManager;

        public EventHandler(TemperatureManager mgr, Looper looper) {
            super(looper);
            _temperatureManager = mgr;
        }

        @Override
        public void handleMessage(Message msg) {
            // The listener is read at handling time, so one cleared after queuing receives
            // nothing.
            if (_temperatureManager.mEventHandler == null) {
                return;
            }
            if (_temperatureManager.mTemperatureListener == null) {
                return;
            }

            _temperatureManager.mTemperatureListener.ontemperatureEvent(
                    msg.what, (String) msg.obj);
        }
    }
}
