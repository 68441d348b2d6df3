/*
 * Wraps picture, input-source, colour-temperature, noise-reduction, motion-interpolation and HDMI
 * controls in a lazily created singleton whose operations are native methods bound from
 * gmtvmanager_jni. Loading, construction and event delivery follow one pattern. The library is
 * loaded once in the static initializer. The constructor picks a Looper for an EventHandler and
 * registers a WeakReference with native_setup. postEventFromNative queues each event code and
 * string as a Message, and the handler forwards it to the GmTvListener current at handling time.
 * The int constants supply the accepted argument values; WINDOW_MAIN and WINDOW_SUB are the two
 * values defined for the window parameter most picture methods take.
 */
package com.pelraren.gmpf.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelraren.gmpf.listener.GmTvListener;
import com.pelraren.gmpf.rp.HdmiInfo;

import java.lang.ref.WeakReference;

public class GmTvManager {

    /**
     * Input source codes 0 to 3, used as the type argument of switchInputSource and
     * detectInputSource and compared with getCurrentInputSource.
     */
    public static final int INPUT_SOURCE_MM = 0;
    public static final int INPUT_SOURCE_HDMI1 = 1;
    public static final int INPUT_SOURCE_HDMI2 = 2;
    public static final int INPUT_SOURCE_HDMI3 = 3;

    /**
     * Ten picture mode codes numbered 0 to 9 without gaps.
     */
    public static final int PICTURE_MODE_BRIGHT = 0;
    public static final int PICTURE_MODE_STANTARD = 1;
    public static final int PICTURE_MODE_SOFT = 2;
    public static final int PICTURE_MODE_USER = 3;
    public static final int PICTURE_MODE_GAME = 4;
    public static final int PICTURE_MODE_AUTO = 5;
    public static final int PICTURE_MODE_PC = 6;
    public static final int PICTURE_MODE_MOVIE = 7;
    public static final int PICTURE_MODE_NATURAL = 8;
    public static final int PICTURE_MODE_SPORTS = 9;

    /**
     * The only mute type defined here, and it is not 0.
     */
    public static final int VIDEO_MUTE_TYPE_DEFAULT = 1;//默认黑画面

    /**
     * Aspect ratio codes 0 to 4; setAspectRatio and getAspectRatio take no window argument, so one
     * ratio covers both windows.
     */
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;
    public static final int RATIO_FULL_SCREEN = 2;
    public static final int RATIO_POIONT_2_POINT = 3;
    public static final int RATIO_SOURCE_ORIGINAL = 4;

    public static final int NR_OFF = 0;
    public static final int NR_LEVEL_LOW = 1;
    public static final int NR_LEVEL_MIDDLE = 2;
    public static final int NR_LEVEL_HIGH = 3;
    public static final int NR_LEVEL_AUTO = 4;

    public static final int COLOR_TEMP_COOL = 0;
    public static final int COLOR_TEMP_STANTARD = 1;
    public static final int COLOR_TEMP_WARM = 2;
    public static final int COLOR_TEMP_USER = 3;

    public static final int MEMC_OFF = 0;
    public static final int MEMC_LEVEL_LOW = 1;
    public static final int MEMC_LEVEL_MIDDLE = 2;
    public static final int MEMC_LEVEL_HIGH = 3;
    public static final int MEMC_BY_PASS = 4;

    /**
     * EDID codes for setEdidVersion and getEdidVersion, where 2 selects automatic choice.
     */
    public static final int EDID_VERSION_14 = 0;
    public static final int EDID_VERSION_20 = 1;
    public static final int EDID_VERSION_AUTO = 2;

    public static final int WINDOW_MAIN = 0;
    public static final int WINDOW_SUB = 1;

    static {
        // A load failure is only printed, so the class still initializes and later native calls
        // throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("gmtvmanager_jni");
            native_init();
        } catch (UnsatisfiedLinkError e) {
            String s = "Cannot load gmtvmanager_jni library:\n" + e.toString();
            System.err.println(s);
        }
    }
    /**
     * Set once by getInstance and reset to null by finalize.
     */
    private static GmTvManager mGmTvManager = null;
    private GmTvListener mGmTvListener = null;

    private long mNativeContext;
    private EventHandler mEventHandler;

    /**
     * Dispatches queued events on the Looper chosen in the constructor, so onTvEvent runs on that
     * thread.
     */
    public class EventHandler extends Handler{
        private GmTvManager _tvManager = null;
        public EventHandler(GmTvManager tvManager, Looper looper)
        {
            super(looper);

            _tvManager = tvManager;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // The listener is read at handling time, so an event queued before
            // unregisterGmTvListener is dropped if it is handled after that call.
            if(_tvManager.mEventHandler == null || _tvManager.mGmTvListener == null)
                return ;

            _tvManager.mGmTvListener.onTvEvent(msg.what, (String)msg.obj);
        }
    }

    /**
     * A thread without its own Looper falls back to the main Looper; only when neither exists are
     * events dropped.
     */
    private GmTvManager()
    {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        // Runs after mEventHandler is set, so events raised during setup already have a handler;
        // native code receives only a weak reference to the manager.
        native_setup(new WeakReference<GmTvManager>(this));
    }

    /**
     * The outer null check avoids locking after creation, and the inner one keeps two racing first
     * callers from both constructing.
     */
    public static GmTvManager getInstance()
    {
        if(mGmTvManager == null)
        {
            synchronized (GmTvManager.class)
            {
                if(mGmTvManager == null)
                {
                    mGmTvManager = new GmTvManager();
                }
            }
        }

        return mGmTvManager;
    }

    /* EventHandler refresh CallBack */
    private static void postEventFromNative(Object tv_ref,
                                            int what, String obj) {
        // Returns quietly when the manager behind the weak reference has already been collected.
        GmTvManager tvManager = (GmTvManager) ((WeakReference) tv_ref).get();
        if (tvManager == null) {
            return;
        }

        if (tvManager.mEventHandler != null) {
            // For example, what 2 with "hdmi" becomes a Message carrying 2 and "hdmi", delivered
            // later as onTvEvent(2, "hdmi").
            Message m = tvManager.mEventHandler.obtainMessage(what, obj);
            tvManager.mEventHandler.sendMessage(m);
        }
    }

    /**
     * Frees native state with native_finalize, then clears the static instance so a later
     * getInstance creates a fresh manager.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        native_finalize();
        mGmTvManager = null;
        this.mGmTvListener = null;
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void setGmTvListener(GmTvListener l)
    {
        this.mGmTvListener = l;
    }

    /**
     * Equivalent to setting the listener to null: later events are discarded in handleMessage.
     */
    public void unregisterGmTvListener()
    {
        this.mGmTvListener = null;
    }


    private final native void native_finalize();

    private static final native void native_init();

    private final native void native_setup(Object gm_this);

    public final native boolean switchInputSource(int type);

    public final native int getCurrentInputSource();

    public final native boolean detectInputSource(int type);

    public final native boolean setPictureMode(int window, int pictureMode);

    public final native int getPictureMode(int window);

    public final native int getBrightness(int window);

    public final native int getContrast(int window);

    public final native int getSaturation(int window);

    public final native int getSharpness(int window);

    public final native int getHue(int window);

    public final native boolean setBrightness(int window, int brightness);

    public final native boolean setContrast(int window, int brightness);

    public final native boolean setSaturation(int window, int brightness);

    public final native boolean setSharpness(int window, int brightness);

    public final native boolean setHue(int window, int brightness);

    public final native int getColorTemperature(int window);

    public final native boolean setColorTemperature(int window, int color_warm);

    public final native boolean setColorTempRedGain(int window, int redGain);

    public final native int getColorTempRedGain(int window);

    public final native boolean setColorTempGreenGain(int window, int greenGain);

    public final native int getColorTempGreenGain(int window);

    public final native boolean setColorTempBlueGain(int window, int BlueGain);

    public final native int getColorTempBlueGain(int window);

    public final native boolean setColorTempRedOffset(int window, int redOffset);

    public final native int getColorTempRedOffset(int window);

    public final native boolean setColorTempGreenOffset(int window, int greenOffset);

    public final native int getColorTempGreenOffset(int window);

    public final native boolean setColorTempBlueOffset(int window, int blueOffset);

    public final native int getColorTempBlueOffset(int window);

    public final native int get3DNR(int window);

    public final native boolean set3DNR(int window, int nr3d);

    public final native int getMemcLevel(int window);

    public final native boolean setMemcLevel(int window, int level);

    public final native boolean setAspectRatio(int aspectRatio);

    public final native int getAspectRatio();

    /**
     * Unlike the boolean setters around it, this returns an int.
     */
    public final native int resetPqSettings(int window);

    public final native boolean setVideoUnmute(int window);

    public final native boolean setVideoMute(int window, int mute_type);

    public final native boolean setDlcLevel(int window, int level);

    public final native boolean getVideoMuteStatus(int window);

    /**
     * Returns an HdmiInfo object in one call instead of separate getters.
     */
    public final native HdmiInfo getHdmiInfo();

    public final native boolean hdrEnable(boolean enable);

    public final native boolean setEdidVersion(int version);

    public final native int getEdidVersion();

    public final native boolean setUcdLevel(int window, int level);

    public final native int getUcdLevel(int window);

    /**
     * Takes a rectangle as origin plus size, not two corners, and no window argument.
     */
    public final native boolean setDisplayArea(int x, int y, int width, int height);

    public final native boolean setHsyPictureMode(int window, int pictureMode);
}
