/*
 * Controls a music-player mode, its light signalling and the system volume through a lazily
 * created singleton whose operations are native methods from musicplayermanager_jni. Setup follows
 * the same order as the other managers. The static initializer loads the library and calls
 * native_init, and the constructor attaches an EventHandler to a Looper before passing a
 * WeakReference to native_setup. Events differ: postEventFromNative carries an event code and two
 * ints, queued as Message arguments and handed to MusicPlayerListener.onMusicPlayerEvent on the
 * handler's thread.
 */
package com.pelraren.gmpf.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelraren.gmpf.listener.MusicPlayerListener;

import java.lang.ref.WeakReference;

public class MusicPlayerManager {

    static {
        // A load failure is only printed, so the class initializes anyway and later native calls
        // throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("musicplayermanager_jni");
            native_init();
        } catch (UnsatisfiedLinkError e) {
            String s = "Cannot load musicplayermanager_jni library:\n" + e.toString();
            System.err.println(s);
        }
    }
    /**
     * Created by getInstance, cleared by finalize.
     */
    private static MusicPlayerManager mMusicPlayerManager = null;
    private MusicPlayerListener mMusicPlayerListener = null;
    private long mNativeContext;
    private EventHandler mEventHandler;

    /**
     * LED codes are byte values that are neither contiguous nor in ascending order as listed, so
     * they cannot be iterated as a range.
     */
    public final static byte EN_LED_OFF = 0;
    public final static byte EN_LED_ON = 1;
    public final static byte EN_LED_EXIT_SOUNDER = 19;
    public final static byte EN_LED_ENTER_SOUNDER = 20;
    public final static byte EN_LED_BLUETOOTH_CON = 23;
    public final static byte EN_LED_BLUETOOTH_DISCON = 35;
    public final static byte EN_LED_RADIO_PRE = 36;
    public final static byte EN_LED_RADIO_NEXT = 37;
    public final static byte EN_LED_RADIO_PLAY = 38;
    public final static byte EN_LED_RADIO_STOP = 39;
    public final static byte EN_LED_INTERNET_CON = 41;
    public final static byte EN_LED_INTERNET_DISCON = 42;
    public final static byte EN_LED_AIRPLAY_CON = 43;
    public final static byte EN_LED_AIRPLAY_DISCON = 44;
    public final static byte EN_LED_MUSIC_MODE_REFRESH = 45;
    public final static byte EN_LED_POWERKEY = 46;
    public final static byte EN_LED_VOLUME_PLUS = 30;
    public final static byte EN_LED_VOLUME_MINUS = 31;
    public final static byte EN_LED_WAIT_PLAY = 32;

    /**
     * Four player states numbered 0 to 3.
     */
    public static final byte EN_MUSIC_PLAYER_ENTERING = 0;
    public static final byte EN_MUSIC_PLAYER_NOW      = 1;
    public static final byte EN_MUSIC_PLAYER_EXITING  = 2;
    public static final byte EN_MUSIC_PLAYER_EXITED   = 3;

    public class EventHandler extends Handler
    {
        private MusicPlayerManager _musicPlayerManager = null;
        public EventHandler(MusicPlayerManager musicPlayerManager, Looper looper)
        {
            super(looper);

            _musicPlayerManager = musicPlayerManager;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // The listener is checked when the message is handled, so events queued while none is
            // set are discarded.
            if(_musicPlayerManager.mEventHandler == null || _musicPlayerManager.mMusicPlayerListener == null)
                return ;

            // Only what, arg1 and arg2 are forwarded; obj is never set for this manager's
            // messages.
            _musicPlayerManager.mMusicPlayerListener.onMusicPlayerEvent(msg.what, msg.arg1, msg.arg2);
        }
    }


    private MusicPlayerManager()
    {
        Looper looper;
        // Falls back to the main Looper when the constructing thread has none, which decides where
        // events are delivered.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        // Called after mEventHandler is assigned, so events raised during setup find a handler;
        // native code holds the manager only weakly.
        native_setup(new WeakReference<MusicPlayerManager>(this));
    }

    /**
     * The inner check under the class lock keeps two racing first callers from each constructing
     * an instance.
     */
    public static MusicPlayerManager getInstance()
    {
        if(mMusicPlayerManager == null)
        {
            synchronized (MusicPlayerManager.class)
            {
                if(mMusicPlayerManager == null)
                {
                    mMusicPlayerManager = new MusicPlayerManager();
                }
            }
        }

        return mMusicPlayerManager;
    }

    /* EventHandler refresh CallBack */
    private static void postEventFromNative(Object musicplayer_ref,
                                            int what, int arg1, int arg2) {
        // A cleared reference means the manager has been collected, and the event is ignored.
        MusicPlayerManager musicPlayerManager = (MusicPlayerManager) ((WeakReference) musicplayer_ref).get();
        if (musicPlayerManager == null) {
            return;
        }

        if (musicPlayerManager.mEventHandler != null) {
            // The two ints travel in the Message's arg1 and arg2 fields; for example what 5, 1, 0
            // later becomes onMusicPlayerEvent(5, 1, 0).
            Message m = musicPlayerManager.mEventHandler.obtainMessage(what, arg1, arg2);
            musicPlayerManager.mEventHandler.sendMessage(m);
        }
    }

    /**
     * Releases native state first, then clears the static instance so a later getInstance creates
     * a new manager.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        native_finalize();
        mMusicPlayerManager = null;
        this.mMusicPlayerListener = null;
    }


    /**
     * Holds a single listener; a new call replaces it, and null stops delivery.
     */
    public void setMusicPlayerListener(MusicPlayerListener l)
    {
        this.mMusicPlayerListener = l;
    }

    private final native void native_finalize();

    private static final native void native_init();

    private final native void native_setup(Object gm_this);

    public final native boolean isBootSounderMode();

    public final native int getLightType();

    public final native boolean setLightType(int type);

    public final native void syncMusicPlayerStatus(byte status);

    /**
     * Mode and priority are read and written as bytes, while light type uses int.
     */
    public final native byte getMusicPlayerMode();

    public final native void setMusicPlayerMode(byte mode);

    public final native byte getMusicPlayerPriority();

    public final native void setMusicPlayerPriority(byte priority);

    public final native void setMusicPlayerAutoPlay(boolean hasAutoPlay);

    public final native boolean getMusicPlayerAutoPlay();

    public final native boolean setSystemVolume(int val);

}
