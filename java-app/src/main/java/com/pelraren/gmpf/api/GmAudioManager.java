/*
 * Controls audio output devices, mute, sound effects, audio and video delay and the amplifier
 * settings behind the Set methods through native methods on one shared instance, and forwards
 * audio events to a GmAudioListener. The static block loads the JNI library and runs native_init.
 * The constructor picks a looper for its EventHandler and hands native_setup a weak reference.
 * postEventFromNative queues (what, data) messages, and handleMessage passes them to the listener
 * on the looper's thread.
 */
package com.pelraren.gmpf.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelraren.gmpf.listener.GmAudioListener;

import java.lang.ref.WeakReference;

public class GmAudioManager {
    public static final byte EN_AUDIO_BUILD_IN_SPEAKER = 0x00;
    public static final byte EN_AUDIO_SPDIF = 0x01;
    public static final byte EN_AUDIO_ARC = 0x02;
    public static final byte EN_AUDIO_BT = 0x03;
    public static final byte EN_AUDIO_HEADSET = 0x04;
    public static final byte EN_AUDIO_LINEOUT = 0x05;

    public static final byte EN_AMP_SOUND_EFFECTS_MOVIE = 0x01;
    public static final byte EN_AMP_SOUND_EFFECTS_MUSIC = 0x02;
    public static final byte EN_AMP_SOUND_EFFECTS_AUTO = 0x03;
    public static final byte EN_AMP_SOUND_EFFECTS_KTV = 0x04;
    public static final byte EN_AMP_SOUND_EFFECTS_NEWS = 0x05;
    public static final byte EN_AMP_SOUND_EFFECTS_DOORMUSIC = 0x06;

    static {
        try {
            // A load failure is only logged. native_init is then skipped, and later native calls
            // throw UnsatisfiedLinkError.
            System.loadLibrary("gmaudiomanager_jni");
            native_init();
        } catch (UnsatisfiedLinkError e) {
            System.err.println("Cannot load gmaudiomanager_jni library:\n" + e.toString());
        }
    }

    private static GmAudioManager mAudioManager = null;

    private EventHandler mEventHandler;

    /**
     * Events handled while this is null are discarded rather than kept for a later listener.
     */
    private GmAudioListener mGmAudioListener = null;

    /**
     * No Java code in this class reads or writes it.
     */
    private long mNativeContext;

    public static GmAudioManager getInstance() {
        if (mAudioManager == null) {
            synchronized (GmAudioManager.class) {
                if (mAudioManager == null) {
                    mAudioManager = new GmAudioManager();
                }
            }
        }
        return mAudioManager;
    }

    public class EventHandler extends Handler {
        private GmAudioManager _gmAudioManager;

        public EventHandler(GmAudioManager gmAudioManager, Looper looper) {
            super(looper);
            _gmAudioManager = gmAudioManager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (_gmAudioManager.mEventHandler != null && _gmAudioManager.mGmAudioListener != null) {
                // Runs on the chosen looper's thread. msg.obj is cast to String, matching the data
                // postEventFromNative stores.
                _gmAudioManager.mGmAudioListener.onAudioEvent(msg.what, (String) msg.obj);
            }
        }

    }

    private GmAudioManager() {
        Looper looper;
        // The calling thread's looper wins, and a thread without one falls back to the main
        // looper. If neither exists, mEventHandler stays null and every event is dropped.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // The weak reference lets the manager be collected even though native_setup receives a
        // reference to it.
        native_setup(new WeakReference<GmAudioManager>(this));
    }

    public final native String getAmpVersion();

    public final native void setAudioOutput(byte devices);

    public final native byte getAudioOutput();

    public final native void setMute(byte devices, boolean mute);

    public final native boolean getMute(byte devices);

    public final native void setAutoSoundeffect(byte soundeffects);

    public final native void setSoundeffect(byte soundeffects);

    public final native byte getSoundeffect();

    public final native void setDeviceConnectionState(byte device, byte state);

    public final native void setAudioDelay(int delay);

    public final native int getAudioDelay();

    public final native void setVideoDelay(int delay);

    public final native int getVideoDelay();

    public final native int SetHPF(boolean onOff, int hpf, int frq, int par);

    public final native int SetPEQ(int onOff, int par1, int par2, int par3);

    public final native int SetPEQEnable(boolean enable);

    public final native int SetVolumeDb(int par1, int par2);

    public final native int SetPreScale(int par1, int par2);

    public final native int SetDRCEnable(boolean enable);

    public final native int SetDRC(int par1, int par2, int par3, int par4, int par5, int par6,
                                   int par7);

    private final native void native_setup(Object gmAudio_this);

    private final native void native_finalize();

    private static final native void native_init();

    @Override
    public void finalize() throws Throwable {

        super.finalize();

        native_finalize();

        // Clearing the static makes the next getInstance create a new manager and call
        // native_setup again. The listener is cleared too.
        mAudioManager = null;
        mGmAudioListener = null;
    }

    private static void postEventFromNative(Object gmAudio_ref, int what, String data) {

        // Resolves the weak reference. A collected manager or a missing handler means the event is
        // silently dropped.
        GmAudioManager mGmAudio = (GmAudioManager) ((WeakReference<?>) gmAudio_ref).get();
        if (mGmAudio != null && mGmAudio.mEventHandler != null) {
            Message mMessage = mGmAudio.mEventHandler.obtainMessage(what, data);
            mGmAudio.mEventHandler.sendMessage(mMessage);
        }
    }

    /**
     * The listener is read at handling time, so one set after an event is posted but before it is
     * handled still receives that event.
     */
    public void setAudioListener(GmAudioListener listener) {
        this.mGmAudioListener = listener;
    }
}
