/*
 * Exposes motion-sensor settings, gyroscope calibration and rotation-matrix calculation as a
 * lazily created singleton backed by gmmotionmanager_jni. The static initializer loads the library
 * and calls native_init. The private constructor attaches an EventHandler to a Looper and hands
 * native_setup a WeakReference to the manager. postEventFromNative queues an event code and string
 * on that handler, which passes them to the MotionDetectionListener current at handling time.
 * getRotateMatrix is the only method with Java logic: it checks array shapes before calling the
 * private native routine.
 */
package com.pelraren.gmpf.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelraren.gmpf.listener.MotionDetectionListener;
import com.pelraren.gmpf.rp.MotionData;

import java.lang.ref.WeakReference;

public class MotionDetectionManager {
    static {
        try {
            System.loadLibrary("gmmotionmanager_jni");
            native_init();
        } catch (UnsatisfiedLinkError e) {
            String s = "Cannot load gmmotionmanager_jni library:\n" + e.toString();
            System.err.println(s);
        }
    }
    /**
     * Created by getInstance and reset to null in finalize.
     */
    private static MotionDetectionManager mMotionDetectionManager = null;
    private MotionDetectionListener mMotionDetectionListener = null;
    private long mNativeContext; // accessed by native methods
    private EventHandler mEventHandler;

    public class EventHandler extends Handler {
        private MotionDetectionManager _motionDetectionManager = null;
        public EventHandler(MotionDetectionManager motionDetectionManager, Looper looper)
        {
            super(looper);

            _motionDetectionManager = motionDetectionManager;
        }

        public void handleMessage(final Message msg)
        {

            // The listener is looked up when the message is handled, so events are dropped while
            // none is set.
            if(_motionDetectionManager.mEventHandler == null || _motionDetectionManager.mMotionDetectionListener == null)
                return ;

            _motionDetectionManager.mMotionDetectionListener.onMotionDetectionEvent(msg.what, (String)msg.obj);
        }
    }


    private MotionDetectionManager()
    {

        Looper looper;
        // Uses the caller's Looper if it has one, otherwise the main Looper, so events arrive on
        // that thread.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        native_setup(new WeakReference<MotionDetectionManager>(this));

    }

    /**
     * Double-checked creation: the inner test under the class lock prevents two first callers from
     * both constructing.
     */
    public static MotionDetectionManager getInstance()
    {
        if(mMotionDetectionManager == null)
        {
            synchronized (MotionDetectionManager.class)
            {
                if(mMotionDetectionManager == null)
                {
                    mMotionDetectionManager = new MotionDetectionManager();
                }
            }
        }
        return mMotionDetectionManager;
    }

    /* EventHandler refresh CallBack */
    private static void postEventFromNative(Object motion_ref,
                                            int what, String obj) {
        // A cleared weak reference means the manager is gone, so the event is ignored.
        MotionDetectionManager motionDetectionManager = (MotionDetectionManager) ((WeakReference) motion_ref).get();
        if (motionDetectionManager == null) {
            return;
        }

        if (motionDetectionManager.mEventHandler != null) {
            // Queued rather than handled inline, so the listener runs later on the handler's
            // thread; for example what 1 with "up" reaches onMotionDetectionEvent(1, "up").
            Message m = motionDetectionManager.mEventHandler.obtainMessage(what, obj);
            motionDetectionManager.mEventHandler.sendMessage(m);
        }
    }

    /**
     * Clears the static instance and listener, so a later getInstance constructs a new manager.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        mMotionDetectionManager = null;
        this.mMotionDetectionListener = null;
    }



    public void setMotionDetectionListener(MotionDetectionListener l)
    {
        this.mMotionDetectionListener = l;
    }

    private final native void native_finalize();

    private static final native void native_init();

    private final native void native_setup(Object gm_this);



    public final native boolean setAutoReverse(boolean flag);

    public final native boolean setAccTriggerAK(boolean flag);

    public final native boolean setAngTriggerAF(boolean flag);

    public final native boolean getAutoReverse();

    public final native boolean getAccTriggerAK();

    public final native boolean getAngTriggerAF();

    public final native boolean gyroscopeCorrection();

    public final native boolean gyroscopeCorrectionForFactory();

    /**
     * Returns nothing, so any result can reach the caller only through the MotionData argument.
     */
    public final native void getMotionDetection(MotionData motionData);

    public final native String getMotionSensorAdjustDataForFactory();

    public final native boolean motionSensorAdjustReset();

    /**
     * Private, so the shape checks in getRotateMatrix guard every call made to it.
     */
    private native void nativeGetRotateMatrix(double[] coord_xyz, double[][] rmatrix, boolean row_flag);
    /**
     * Forwards only when coord_xyz has exactly 3 elements and rmatrix is 3 by 3; otherwise it
     * returns without any effect, for example when rmatrix is new double[3][4], leaving rmatrix
     * untouched and giving no error.
     */
    public final void getRotateMatrix(double[] coord_xyz, double[][] rmatrix, boolean row_flag) {
        if (coord_xyz != null && coord_xyz.length == 3
                && rmatrix != null && rmatrix.length == 3
                && rmatrix[0].length == 3 && rmatrix[1].length == 3 && rmatrix[2].length == 3) {
            nativeGetRotateMatrix(coord_xyz, rmatrix, row_flag);
        }
    }
}
