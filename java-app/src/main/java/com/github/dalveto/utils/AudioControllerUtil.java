/*
 * Wraps the AudioController client library for recording, playback, mic status and volume. Call
 * isCanUsePuremicPlayer first: it sets the support flag, and createInstance, deinit,
 * setAudioControllerListener and getControlService do nothing while that flag is false.
 * createInstance registers a listener. On connect, the listener caches the ControlService in
 * mControlService, and on disconnect it clears it. Every audio method delegates to that cached
 * service and returns a fallback value (-1, 0 or "") while it is null, using a fixed 48000 Hz
 * stereo format.
 */
package com.github.dalveto.utils;

import android.content.Context;

import com.garlelin.puremic.aidl.client.control.Audio.AudioController;
import com.garlelin.puremic.aidl.client.control.Audio.ControlService;
import com.garlelin.puremic.aidl.client.listener.IAudioControllerListener;

public class AudioControllerUtil {
    private static final String TAG = "AudioControllerUtil";
    /**
     * Created lazily in getInstance under the class lock.
     */
    private static AudioControllerUtil mInstance = null;
    private ControlService mControlService;
    /**
     * Set only by isCanUsePuremicPlayer, so it stays false until that method has run.
     */
    private boolean isSupportPuremicPlayer =false;
    /**
     * Used with channel by both create calls and both min-buffer queries.
     */
    private final int sampleRate = 48000;
    private final int channel = 2;

    private AudioControllerUtil(){
    }

    public static AudioControllerUtil getInstance() {
        // Locking on the class object makes the null check and the creation one step, so
        // concurrent first callers share one instance.
        synchronized (AudioControllerUtil.class) {
            if (mInstance == null) {
                mInstance = new AudioControllerUtil();
            }
            return mInstance;
        }
    }

    public boolean isCanUsePuremicPlayer(Context context) {
        // Re-queried and overwritten on every call, so the gated methods follow the most recent
        // answer.
        isSupportPuremicPlayer = AudioController.isCanUsePuremicPlayer(context);
        KtvLg.i(TAG,"isCanUsePuremicPlayer -> "+ isSupportPuremicPlayer);
        return isSupportPuremicPlayer;
    }

    public void createInstance(Context context) {
        if(isSupportPuremicPlayer){
            KtvLg.i(TAG,"createInstance init.");
            // After creating the controller, setAudioControllerListener runs at once, so init and
            // callback registration always follow creation.
            AudioController.createInstance(context, "PRIVATE_KEY");
            setAudioControllerListener();
        }
    }
    public void deinit() {
        if(isSupportPuremicPlayer){
            KtvLg.i(TAG,"deinit.");
            AudioController.getInstance().deinit();
        }
    }
    public void setAudioControllerListener() {
        if(isSupportPuremicPlayer) {
            KtvLg.i(TAG,"setAudioControllerListener");
            AudioController.getInstance().init();
            AudioController.getInstance().setAudioControllerListener(new IAudioControllerListener() {
                @Override
                public void onServiceConnected() {
                    KtvLg.i(TAG,"setAudioControllerListener -> onServiceConnected");
                    // Fills the mControlService cache as soon as the service is up.
                    getControlService();
                }

                @Override
                public void onServiceDisconnected() {
                    KtvLg.i(TAG,"setAudioControllerListener -> onServiceDisconnected");
                    // Clearing the cache sends every delegate below back to its fallback value
                    // until the next connect.
                    mControlService = null;
                }

                @Override
                public void onUsbDeviceChanged(boolean isConnect) {
                    KtvLg.i(TAG,"setAudioControllerListener -> onUsbDeviceChanged");

                }
            });
        }
    }
    /**
     * Returns the cached service. It fetches from AudioController only while the cache is empty
     * and support is on, and otherwise returns the cache as it stands, which stays null if the
     * listener never connected.
     */
    public ControlService getControlService() {
        if(isSupportPuremicPlayer) {
            //未连接 AcrService 服务时，mControlService 会是 null。
            KtvLg.i(TAG,"getControlService()");
            if (mControlService == null) {
                mControlService = AudioController.getInstance().getControlService();
            }
        }
        return mControlService;
    }
    private int recGetMinBuf() {
        if (mControlService != null) {
            // Returns 0 without a service, but trackCreate and recCreate only reach these helpers
            // once a service exists.
            return mControlService.recGetMinBuf(sampleRate, channel);
        }
        return 0;
    }

    private int trackGetMinBuf() {
        if (mControlService != null) {
            return mControlService.trackGetMinBuf(sampleRate, channel);
        }
        return 0;
    }
    public String getVersion() {
        String ret = "";
        if (mControlService != null) {
            ret = mControlService.getVersion();
        }
        return ret;
    }



    /**
     * 播放接口
     */
    public int trackCreate() {
        // -1 means no service is connected. Otherwise the service's own result is returned.
        int ret = -1;
        if (mControlService != null) {
            ret = mControlService.trackCreate(sampleRate, channel, trackGetMinBuf());
        }
        return ret;
    }
    public void trackDestroy() {
        if (mControlService != null) {
            mControlService.trackDestroy();
        }
    }
    /**
     * 录音接口
     */
    public int recCreate() {
        int ret = -1;
        if (mControlService != null) {
            ret = mControlService.recCreate(sampleRate, channel, recGetMinBuf());
        }
        return ret;
    }
    public void recDestroy() {
        if (mControlService != null) {
            mControlService.recDestroy();
        }
    }
    public int getMicStatus() {
        int ret = -1;
        if (mControlService != null) {
            ret = mControlService.getMicStatus();
        }
        return ret;
    }
    public int readMicData(byte[] data) {
        // With no service, 0 bytes are reported and data is left untouched.
        int ret = 0;
        if (mControlService != null) {
            ret = mControlService.readMicData(data);
        }
        return ret;
    }
    /**
     * 音量控制接口
     */
    public void setVolume(int channel, int value) {
        // The parameter channel shadows the field, so the caller's value goes to the service, not
        // the fixed 2.
        if (mControlService != null) {
            mControlService.setVolume(channel,value);
        }
    }
    public int getVolume(int channel) {
        int ret = 0;
        if (mControlService != null) {
            ret = mControlService.getVolume(channel);
        }
        return ret;
    }
}
