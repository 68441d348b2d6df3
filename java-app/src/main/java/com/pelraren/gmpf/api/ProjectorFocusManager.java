/*
 * Wraps a native projector focus library behind one shared instance: almost all public methods are
 * native calls covering manual and automatic focus, target cameras and photos, calibration,
 * keystone coordinates, the zoom motor and several screen and door settings. Native code reports
 * events through postEventFromNative, which queues a Message on the EventHandler bound in the
 * constructor, and that handler passes the code and text to the single ProjectorFocusListener. The
 * library is loaded in the static block, and callbacks only reach a listener that is set when the
 * message is handled.
 */
package com.pelraren.gmpf.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelraren.gmpf.listener.ProjectorFocusListener;
import com.pelraren.gmpf.rp.CameraBufInfo;
import com.pelraren.gmpf.rp.CameraInfo;
import com.pelraren.gmpf.rp.KeyStoneFullCoordinates;

import java.lang.ref.WeakReference;

public class ProjectorFocusManager {
    /**
     * Byte codes in these groups overlap across groups, for example 0x02 is both EN_FOCUS_STOP and
     * AF_MISSKEY_TRIGGER, so a value means nothing without knowing which group it was taken from.
     */
    public static final byte EN_FOCUS_LEFT = 0x00;
    public static final byte EN_FOCUS_RIGHT = 0x01;
    public static final byte EN_FOCUS_STOP = 0x02;

    /**
     * Note that idle is 0x01 and running is 0x00.
     */
    public static final byte EN_IDEL = 0x01;
    public static final byte EN_AF_RUNNING = 0x00;

    public static final byte UI_SHOWING = 0x00;
    public static final byte UI_HIDE = 0x01;

    /**
     * These codes are not contiguous: 0x03 to 0x05 and 0x07 to 0x0a appear, and 0x06 is not
     * defined in this group.
     */
    public static final byte EN_FOCUS_TEST_TYPE = 0x05;
    public static final byte EN_FOCUS_HW_TEST = 0x07;
    public static final byte EN_FOCUS_GET_PARAMETERS = 0x0a;
    public static final byte EN_FOCUS_BOOTWIZARD_START = 0x03;
    public static final byte EN_FOCUS_BOOTWIZARD_END = 0x04;
    public static final byte EN_FOCUS_FRONT_ONESTEP = 0x08;
    public static final byte EN_FOCUS_BACK_ONESTEP = 0x09;

    /**
     * The AF_ codes run from 0x00 to 0x12 with no gaps, the two power-on values taking 0x00 and
     * 0x01.
     */
    public static final byte AF_POWERON_AF_OFF = 0x00;
    public static final byte AF_POWERON_AF_ON = 0x01;

    public static final byte AF_MISSKEY_TRIGGER = 0x02;
    public static final byte AF_STOP = 0x03;
    public static final byte AF_UI_OPEN = 0x04;
    public static final byte AF_UI_CLOSE = 0x05;
    public static final byte AF_BOOTWIZARD_TRIGGER = 0x06;
    public static final byte AF_POWERON_TRIGGER = 0x07;
    public static final byte AF_STR_POWERON_TRIGGER = 0x08;
    public static final byte AF_AK_RETURN_MOTOR_STEP = 0x09;
    public static final byte AF_AK_FAC_ADJUST = 0x0a;
    public static final byte AF_AK_AF = 0x0b;
    public static final byte AF_AK_AK_MENU_CLOSE = 0x0c;
    public static final byte AF_AK_FAC_ADJUST_PARA_MENU_CLOSE = 0x0d;
    public static final byte AF_AK_FAC_AK_AF_BEGIN = 0x0e;
    public static final byte AF_AK_FAC_AK_AF_END = 0x0f;
    public static final byte AF_MOTION_TRIGGER = 0x10;
    public static final byte AF_WINSERVICE_OK = 0x11;
    public static final byte AF_MISSKEY_TRIGGER_NEW = 0x12;

    private static ProjectorFocusManager mProjectorFocusManager = null;

    private EventHandler mEventHandler;
    private ProjectorFocusListener mProjectorFocusListener = null;
    private long mNativeContext;

    private native final void native_setup(Object ref);

    private native final void native_finalize();

    private static native final void native_init();

    static {
        try {
            // Failure is only written to stderr; native_init is then skipped and native methods
            // called later fail with UnsatisfiedLinkError.
            System.loadLibrary("projectorfocusmanager_jni");
            native_init();
        } catch (UnsatisfiedLinkError ule) {
            System.err
                    .println("Cannot load projectorfocusmanager_jni library:\n"
                            + ule.toString());
        }
        mProjectorFocusManager = null;
    }

    private ProjectorFocusManager() {
        Looper looper;
        // The Looper found here, the caller's or else the main one, is where
        // ProjectorFocusListener callbacks will run; if both are null, events are discarded.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // A WeakReference is handed over so the native side's handle does not keep this instance
        // reachable on its own.
        native_setup(new WeakReference<ProjectorFocusManager>(this));
    }

    public static ProjectorFocusManager getInstance() {
        // The second check, made under the class lock, lets only one of several concurrent first
        // calls construct an instance.
        if (mProjectorFocusManager == null) {
            synchronized (ProjectorFocusManager.class) {
                if (mProjectorFocusManager == null) {
                    mProjectorFocusManager = new ProjectorFocusManager();
                }
            }
        }
        return mProjectorFocusManager;
    }

    private static void postEventFromNative(Object projectorFocus_ref,
                                            int what, String obj) {
        // The first argument has to be the WeakReference passed to native_setup, otherwise the
        // cast throws ClassCastException; a cleared reference drops the event.
        ProjectorFocusManager projectorFocusManager = (ProjectorFocusManager) ((WeakReference) projectorFocus_ref)
                .get();
        if (projectorFocusManager == null) {
            return;
        }
        if (projectorFocusManager.mEventHandler != null) {
            Handler hdl = projectorFocusManager.mEventHandler;
            // what is the event code and obj its text; the message is queued, so delivery is
            // asynchronous.
            Message m = hdl.obtainMessage(what, obj);
            projectorFocusManager.mEventHandler.sendMessage(m);
        }
    }

    @Override
    public void finalize() throws Throwable {

        super.finalize();
        // Calls native_finalize, then clears the static instance so a later getInstance builds a
        // new object and calls native_setup again.
        native_finalize();

        mProjectorFocusManager = null;
        mProjectorFocusListener = null;
    }

    public void setProjectorFocusListener(ProjectorFocusListener listener) {
        // Only one listener is kept; a new one replaces the old, and null stops delivery.
        mProjectorFocusListener = listener;
    }

    public native final void manualFocus(byte type);

    public native final void autoFocus(byte type);

    public native final boolean specialAutoFocus();

    public native final void sendFocusStatus(byte type);

    public native final boolean closeTargetCamera(int num);

    /**
     * openTargetCamera returns a CameraInfo object, while the close and read variants taking the
     * same int argument return only a boolean.
     */
    public native final CameraInfo openTargetCamera(int num);

    public native final boolean readTargetCamera(int num);

    public native final int readCamera();

    public native final boolean photo(int photoNum, boolean isTestPic);

    public native final boolean startCalibration();

    public native final int getCameraNum();

    /**
     * openCamera returns a CameraBufInfo, the same type closeCamera takes as its argument;
     * closeCamera answers with a byte code rather than a boolean.
     */
    public native final CameraBufInfo openCamera();

    public native final byte closeCamera(CameraBufInfo data);

    public native boolean setCameraAE(boolean AMode);

    public native final byte autoKst();

    public native final boolean akMotorReset();

    public native final boolean finishCalibration();

    public native final int calibrationCheck();

    public native boolean checkMotor();

    public native final boolean factoryCalibration();

    public native final void calculteCoordinates(KeyStoneFullCoordinates temp);

    public native final void powerOnAFEnable(boolean on);

    public native final boolean isPowerOnAFEnabled();

    public native final boolean controlZoomMotor(byte type);

    public native final boolean calculteCharacteristicPoints(byte type);

    public native final void focusAutoCompensateEnable(boolean on);

    public native final boolean isFocusAutoCompensateEnable();

    public native final void setDoorMachineState(byte type);

    public native final String getDoorParaString(byte type);

    public native final void setProjScreenAdp(boolean state);

    public native final boolean getProjScreenAdp();

    public native final void setProjCurtainAdp(boolean state);

    public native final boolean getProjCurtainAdp();

    public native final int getCalibrationStatus();

    public native final void setCalibrationStatus(int status);

    public native final boolean setFinalCheckStatus(int status);

    public native final int getFinalCheckStatus();

    public class EventHandler extends Handler {
        private ProjectorFocusManager _projectorFocusManager;

        public EventHandler(ProjectorFocusManager mgr, Looper looper) {
            super(looper);
            _projectorFocusManager = mgr;
        }

        @Override
        public void handleMessage(Message msg) {
            // Both fields are read when the message is handled, not when it was queued, so a
            // listener set or cleared in between decides delivery.
            if (_projectorFocusManager.mEventHandler == null) {
                return;
            }
            if (_projectorFocusManager.mProjectorFocusListener == null) {
                return;
            }

            _projectorFocusManager.mProjectorFocusListener
                    .onProjectorFocusEvent(msg.what, (String) msg.obj);
        }
    }
}
