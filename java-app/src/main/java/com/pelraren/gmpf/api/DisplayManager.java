/*
 * Drives projector display functions through native methods on one shared instance, such as 3D
 * formats, keystone correction, DLP lumens, uniformity gain, test patterns and screen output, and
 * delivers display events to a listener. The static block loads the JNI library and calls
 * native_init. The private constructor picks a looper for its EventHandler before passing
 * native_setup a weak reference to itself. postEventFromNative turns an event code and string into
 * a Message on that handler, whose handleMessage calls the DisplayListener set through
 * setDisplayListener on the looper's thread. finalize calls native_finalize and clears both the
 * cached instance and the listener.
 */
package com.pelraren.gmpf.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelraren.gmpf.listener.DisplayListener;
import com.pelraren.gmpf.rp.ColorUniformity;
import com.pelraren.gmpf.rp.DlpLumens;
import com.pelraren.gmpf.rp.KeyStoneCoordinates;
import com.pelraren.gmpf.rp.KeyStoneFullCoordinates;
import com.pelraren.gmpf.rp.KeyStoneFullCoordinatesOffset;
import com.pelraren.gmpf.rp.KeyStoneInfo;
import com.pelraren.gmpf.rp.KeyStonePoint;
import com.pelraren.gmpf.rp.OutputTimingInfo;
import com.pelraren.gmpf.rp.ScreenResolution;

import java.lang.ref.WeakReference;

public class DisplayManager {

    // variable for correctKeystone
    public static final byte ENUM_KST_2_2 = 0x00; // 2x2
    public static final byte ENUM_KST_3_3 = 0x01; // 3x3
    public static final byte ENUM_KST_3_5 = 0x02; // 3x5
    public static final byte ENUM_KST_5_3 = 0x03; // 5x3
    public static final byte ENUM_KST_5_5 = 0x04; // 5x5
    public static final byte ENUM_KST_9_9 = 0x05; // 9x9

    // both enable3D && getCurrent3DFormat.
    public static final byte EN_PELRAREN_3D_NONE = 1;
    /**
     * Numbering starts at 1 with NONE, so a 0 from getCurrent3DFormat matches none of these
     * constants.
     */
    public static final byte EN_PELRAREN_3D_FORMAT_SBS = 2;
    public static final byte EN_PELRAREN_3D_FORMAT_TAB = 3;
    public static final byte EN_PELRAREN_3D_FORMAT_FP = 4;
    public static final byte EN_XGIMI_3D_FORMAT_2Dto3D = 5;

    public static final byte EN_VIDEO_AV = 1;
    public static final byte EN_VIDEO_HDMI = 2;
    public static final byte EN_VIDEO_MM = 3;

    // for testPattern parem1
    public static final byte EN_MSTAR_PATTERN = 0;
    // for testPattern parem1
    public static final byte EN_DLP_PATTERN = 0;
    // for testPattern parem1
    public static final byte EN_ICHIPS_PATTERN = 0;
    // for testPattern parem1
    public static final byte ClOSE_PATTERN = 0x00;

    // for testPattern parem2
    public static final byte NORMAL_PATTERN = 0x01;
    // for testPattern parem2
    public static final byte RED_MUTE = 0x02;
    // for testPattern parem2
    public static final byte GREEN_MUTE = 0x03;
    // for testPattern parem2
    public static final byte BLACK_MUTE = 0x01;
    // for testPattern parem2
    public static final byte BLUR_MUTE = 0x04;
    // for testPattern parem2
    public static final byte CYAN_MUTE = 0x05;
    // for testPattern parem2
    public static final byte MAGENTA_MUTE = 0x06;
    // for testPattern parem2
    public static final byte YELLOW_MUTE = 0x07;
    // for testPattern parem2
    public static final byte WHITE_MUTE = 0x08;
    // for testPattern parem2
    public static final byte DISABLE_MUTE = 0x00;

    // for setProjectorPutMode
    public static final byte EN_PUT_POSITIVE_FRONT = 0;
    /**
     * The put-mode values are not in declaration order: negative front is 3 and negative back is
     * 1, so pass the named constant rather than counting positions.
     */
    public static final byte EN_PUT_NAGATIVE_FRONT = 3;
    public static final byte EN_PUT_POSITIVE_BACK = 2;
    public static final byte EN_PUT_NAGATIVE_BACK = 1;

    // for setDlpLumensMode
    public static final byte EN_LUMENS_MOVIE = 0;
    public static final byte EN_LUMENS_OFFICE = 1;
    public static final byte EN_LUMENS_DYNAMIC = 2;
    public static final byte EN_LUMENS_POWER_SAVING = 3;
    public static final byte EN_LUMENS_BATTERY = 4;
    public static final byte EN_LUMENS_COLOR = 5;
    public static final byte EN_LUMENS_USER = 6;

    // for setScreenZoomfactor
    public static final byte RATIO_16_9 = 0;
    // for setScreenZoomfactor
    public static final byte RATIO_16_10 = 1;

    static {
        try {
            // If loading fails the error is only logged. The class still initializes, native_init
            // is skipped, and any later native call throws UnsatisfiedLinkError.
            System.loadLibrary("displaymanager_jni");
            native_init();
        } catch (UnsatisfiedLinkError e) {
            System.err.println("Cannot load displaymanager_jni library:\n" + e.toString());
        }
    }

    private static DisplayManager mDisplayManager = null;

    /**
     * Null only when no looper was available at construction, in which case postEventFromNative
     * drops every event.
     */
    private EventHandler mEventHandler;

    /**
     * Events handled while this is null are consumed by handleMessage and lost, not queued for a
     * later listener.
     */
    private DisplayListener mDisplayListener = null;

    /**
     * No Java code in this class reads or writes it.
     */
    private long mNativeContext;

    /**
     * The first caller creates the instance, and its thread decides which looper delivers listener
     * events for the life of that instance.
     */
    public static DisplayManager getInstance() {
        if (mDisplayManager == null) {
            synchronized (DisplayManager.class) {
                if (mDisplayManager == null) {
                    mDisplayManager = new DisplayManager();
                }
            }
        }
        return mDisplayManager;
    }

    /**
     * Runs on the looper chosen in the constructor, so the listener is called on that thread, not
     * on the thread that posted the event.
     */
    public class EventHandler extends Handler {
        private DisplayManager _displayManager;

        public EventHandler(DisplayManager displayManager, Looper looper) {
            super(looper);
            _displayManager = displayManager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (_displayManager.mEventHandler != null && _displayManager.mDisplayListener != null) {
                // msg.obj is cast to String, which matches the data argument postEventFromNative
                // puts into each message.
                _displayManager.mDisplayListener.onDisplayEvent(msg.what, (String) msg.obj);
            }
        }

    }

    private DisplayManager() {
        Looper looper;
        // Prefer the calling thread's looper, for example a UI thread calling getInstance. A
        // worker thread without a looper falls back to the main looper.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // The weak reference lets the manager be collected even though native_setup is handed a
        // reference to it. postEventFromNative resolves it back with get().
        native_setup(new WeakReference<DisplayManager>(this));
    }

    public final native String externDisplay(String param1, String param2, String param3,
                                             String param4);

    public final native byte getCurrent3DFormat();

    public final native boolean is3DFormatSupported(byte type);

    public final native boolean enable3D(byte type);

    public final native boolean is3DTo2DEnabled();

    public final native boolean enable3DTo2D(byte type);

    public final native boolean setHumanDetectOnOff(boolean onOff);

    public final native boolean getHumanDetectOnOff();

    public final native int setALOnOff(boolean onOff);

    public final native boolean getALOnOff();

    public final native void setSensitivity(byte sensitivity);

    public final native byte getSensitivity();

    public final native void setScreenZoomfactor(byte screenZoom);

    public final native byte getScreenZoomfactor();

    public final native void setScreenResolution(ScreenResolution resolution);

    public final native void getScreenResolution(ScreenResolution resolution);

    public final native boolean setOutputTiming(int screenResolution);

    public final native boolean getOutputTimingInfo(OutputTimingInfo outputTimingInfo);

    public final native int setScreenResolutionEx(ScreenResolution resolution);

    public final native boolean isVideoPlaying();

    public final native boolean isPlayingHDRVideo();

    public final native int getUniformityResult();

    public final native int setUniformityResult(int index);

    public final native int setUnifomityGain(ColorUniformity colorUniformity);

    public final native int getUnifomityGain(ColorUniformity colorUniformity);

    public final native int resetUnifomityGain(int colorUniformity);

    public final native int enableUnifomityGain(int enable);

    public final native void testPattern(byte type, byte color);

    public final native String getDlpImageVersion();

    public final native void getDlpLumensComponent_RGB_Level(DlpLumens dlpLumens);

    public final native void setDlpLumensComponent_RGB_Level(DlpLumens dlpLumens);

    public final native byte getDlpLumensMode();

    public final native byte getDlpLumensLevel();

    public final native boolean getDlpXPRMode();

    public final native void setDlpLumensMode(byte mode);

    public final native void setDlpLumensLevel(byte level);

    public final native void setDlpXPRMode(boolean onOff);

    public final native void setProjectorPutMode(byte mode);

    public final native byte getProjectorPutMode();

    /**
     * These getCorrectKeystone overloads return void, so any result reaches the caller through the
     * object or array it supplies.
     */
    public final native void getCorrectKeystone(KeyStoneFullCoordinates coordinates);

    public final native void getCorrectKeystone(KeyStoneCoordinates coordinates);

    public final native void getCorrectKeystone(short[] pattern);

    public final native void getCorrectKeystone(byte type, KeyStonePoint[][] points);

    public final native void getCorrectKeystonePointOffset(KeyStoneFullCoordinatesOffset offset);

    public final native void correctKeystone(byte mode);

    public final native void correctKeystone(byte type, KeyStoneInfo info);

    /**
     * Each correctKeystoneEx overload takes the same parameters as a void correctKeystone overload
     * and adds an int return value.
     */
    public final native int correctKeystoneEx(byte mode);

    public final native void correctKeystone(KeyStoneCoordinates keyStoneCoordinates);

    public final native int correctKeystoneEx(KeyStoneCoordinates keyStoneCoordinates);

    public final native void correctKeystone(KeyStoneFullCoordinates fullCoordinates);

    public final native int correctKeystoneEx(KeyStoneFullCoordinates fullCoordinates);

    public final native boolean checkTrapezoidCoordinate(KeyStoneFullCoordinates fullCoordinates);

    public final native void correctKeystone(short horizontal, short vertical);

    public final native int correctKeystoneEx(short horizontal, short vertical);

    public final native void correctKeystoneReset(byte pattern);

    /**
     * Unlike the other methods here, this one is not final. This no-argument overload returns a
     * byte instead of filling an argument.
     */
    public native byte getCorrectKeystone();

    public final native int generateLogoByTrapezoid(int mode);

    public final native void setScreenOnOff(boolean onOff);

    public final native boolean getScreenOnOff();

    public final native boolean setHumanDetectScreenOnOff(boolean onOff);

    public final native boolean getHumanDetectScreenOnOff();

    public final native void setScreenMute(byte screenMuteValue);

    public final native int zoomControl(int factor, int step);

    public final native int getOutputTiming(int screenResolution);

    private final native void native_setup(Object gmDisplay_this);

    private final native void native_finalize();

    public final native void uiAkDisplay(int model);

    public final native int userCalibration(int method, int value);

    private static final native void native_init();

    public final native void getDlpRgbFromINI(int par1, DlpLumens rgb);

    @Override
    public void finalize() throws Throwable {

        super.finalize();

        native_finalize();

        // Clearing the static lets the next getInstance build a new manager. Clearing the listener
        // stops it from being reached through this instance.
        mDisplayManager = null;
        mDisplayListener = null;
    }

    private static void postEventFromNative(Object gmDisplay_ref, int what, String data) {

        // The argument is cast to WeakReference, so any other object type throws
        // ClassCastException. get() returns null once the manager has been collected, and the
        // event is then dropped.
        DisplayManager mDisplay = (DisplayManager) ((WeakReference<?>) gmDisplay_ref).get();
        if (mDisplay != null && mDisplay.mEventHandler != null) {
            // obtainMessage sets what and obj from the event, so handleMessage receives the same
            // code and string on the handler's thread.
            Message mMessage = mDisplay.mEventHandler.obtainMessage(what, data);
            mDisplay.mEventHandler.sendMessage(mMessage);
        }
    }

    /**
     * The listener can be replaced or set to null at any time. handleMessage reads it when each
     * message is handled, not when the message was posted.
     */
    public void setDisplayListener(DisplayListener listener) {
        this.mDisplayListener = listener;
    }

}
