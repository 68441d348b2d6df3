/*
 * Wraps an android.media.AudioTrack built from the constructor's arguments and forwards control
 * calls and queries to it, returning 0 or doing nothing when the track is null. The static flags
 * mForceStop and Is_need_close are shared by all instances: each construction clears both, while
 * forceStop and close set them, so a later construction undoes an earlier stop or close request.
 * The static query methods delegate straight to AudioTrack's static helpers.
 */
package com.garlelin.audio;

import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.weijin.mic.MicSdk;

import java.io.FileOutputStream;

public class PMAudioTrack extends IAudioTrack {
    private final String TAG = "PMAudioTrack";
    private AudioTrack mAudioTrack;
    /**
     * Static, so one forceStop call marks every instance at once, until the next construction
     * resets it.
     */
    public static boolean mForceStop;
    public static final boolean IS_RECORDING = false;
    /** Which wireless mic SDK is in use (Weijin SDK or the Garlelin mic service). */
    public static boolean WeijinMic, CunMaiMic;
    public static MicSdk mMicsdk;

    FileOutputStream fos = null;
    /**
     * Set by close() and cleared whenever a new track is constructed.
     */
    public static boolean Is_need_close;

    /**
     * Only raises the shared flag; no AudioTrack is stopped or released here.
     */
    public static void close() {
        Is_need_close = true;
    }

    public PMAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode) {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
        Is_need_close = false;
        // Uses the six-argument AudioTrack constructor, which throws IllegalArgumentException on
        // invalid parameters such as an unsupported format or a bad buffer size.
        mAudioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat,bufferSizeInBytes , mode);
        mForceStop = false;

    }

    /**
     * The logged value is always true, since it is set on the line before.
     */
    public static void forceStop(){
        mForceStop = true;
        Log.d("PMAudioTrack", "PMAudioTrackmForceStop"+mForceStop);
    }

    private static void log(String string){
        Log.d("PMAudioTrack", string);
    }

    public static float getMaxVolume() {
        return AudioTrack.getMaxVolume();
    }

    public static int getMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat) {
        return AudioTrack.getMinBufferSize(sampleRateInHz,channelConfig,audioFormat);
    }

    public static float getMinVolume() {
        return AudioTrack.getMinVolume();
    }

    public static int getNativeOutputSampleRate(int streamType) {
        return AudioTrack.getNativeOutputSampleRate(streamType);
    }


    @Override
    public PlaybackParams getPlaybackParams() {

            return null;
    }

    @Override
    public int getPlaybackRate() {
        if (mAudioTrack == null) {
            return 0;
        } else {
            return mAudioTrack.getPlaybackRate();
        }
    }

    @Override
    public int getSampleRate() {
        if (mAudioTrack == null) {
            return 0;
        } else {
            return mAudioTrack.getSampleRate();
        }
    }

    @Override
    public int getStreamType() {
        if (mAudioTrack == null) {
            return 0;
        } else {
            return mAudioTrack.getStreamType();
        }
    }

    @Override
    public void pause() {
        if (mAudioTrack != null) {
            mAudioTrack.pause();
        }
    }

    @Override
    public void play() {
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
    }

    @Override
    public void release() {
        if (mAudioTrack != null) {
            mAudioTrack.release();
        }


    }

    @Override
    public void setPlaybackParams(@NonNull PlaybackParams params) {
        log("setPlaybackParams");
        // PlaybackParams exist on AudioTrack only from API 23 (M); on older devices the call is
        // skipped and the params are dropped.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
            mAudioTrack.setPlaybackParams(params);
        }
    }

    @Override
    public int setPlaybackRate(int sampleRateInHz) {
        if (mAudioTrack == null) {
            return 0;
        } else {
            return mAudioTrack.setPlaybackRate(sampleRateInHz);
        }
    }

    @Override
    @Deprecated
    public int setStereoVolume(float leftGain, float rightGain) {
        log("setStereoVolume");

        if (mAudioTrack == null) {
            return 0;
        } else {
            return mAudioTrack.setStereoVolume(leftGain, rightGain);
        }
    }

    @Override
    public void stop() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
        }
    }

    @Override
    public int write(@NonNull byte[] data, int offsetInBytes, int sizeInBytes) {
        Log.d(TAG, "write, offsetInBytes:" + offsetInBytes + ", sizeInBytes:" + sizeInBytes);

        return 0;
    }

    @Override
    public int getAudioSessionId() {
        log("getAudioSessionId");
        if (mAudioTrack == null) {
            return 0;
        } else {
            return mAudioTrack.getAudioSessionId();
        }
    }

    @Override
    public void flush() {
        if (mAudioTrack != null) {
            mAudioTrack.flush();
        }
    }
}
