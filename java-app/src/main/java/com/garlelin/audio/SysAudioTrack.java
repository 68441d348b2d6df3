/*
 * Adapts android.media.AudioTrack to the IAudioTrack type: the constructor builds one platform
 * track from the same six arguments it hands the superclass, and the instance methods forward to
 * that track. Static helpers query the platform's limits without needing an instance. Guarded
 * getters fall back to 0 or null when no track is held. Nothing here tracks playback state, so the
 * legal order of play, write, pause, stop, flush and release is the platform track's own.
 */
package com.garlelin.audio;

import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Pass-through to android.media.AudioTrack; each call goes straight to the wrapped track.
 */
public class SysAudioTrack extends IAudioTrack {


    private final String TAG = "SysAudioTrack";
    /**
     * Owned by this wrapper; release() frees it but leaves the field set, so later calls reach a
     * released platform track.
     */
    private AudioTrack mAudioTrack;

    public SysAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode) {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
        // The platform constructor throws on invalid arguments, so a built instance always holds a
        // track.
        mAudioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
    }

    public static float getMaxVolume() {
        return AudioTrack.getMaxVolume();
    }

    /**
     * The platform returns a negative error code when the format cannot be supported, so check the
     * result before using it as bufferSizeInBytes.
     */
    public static int getMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat) {
        return AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    }

    public static float getMinVolume() {
        return AudioTrack.getMinVolume();
    }

    public static int getNativeOutputSampleRate(int streamType) {
        return AudioTrack.getNativeOutputSampleRate(streamType);
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        if (mAudioTrack == null) {
            return null;
        }
        // getPlaybackParams needs API 23; older devices get null.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
            return mAudioTrack.getPlaybackParams();
        }

        return null;
    }

    @Override
    public int getPlaybackRate() {
        // The rate in Hz the track plays at now, which setPlaybackRate can move away from the
        // value getSampleRate reports.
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
        // Below API 23 the parameters are dropped without error.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
            mAudioTrack.setPlaybackParams(params);
        }
    }

    @Override
    public int setPlaybackRate(int sampleRateInHz) {
        if (mAudioTrack == null) {
            return 0;
        } else {
            // Passes the platform status through, such as SUCCESS or ERROR_BAD_VALUE for an
            // out-of-range rate; a new rate changes pitch along with speed.
            return mAudioTrack.setPlaybackRate(sampleRateInHz);
        }
    }

    @Override
    @Deprecated
    public int setStereoVolume(float leftGain, float rightGain) {
        // The platform clamps each gain to the range given by getMinVolume and getMaxVolume.
        if (mAudioTrack == null) {
            return 0;
        } else {
            return mAudioTrack.setStereoVolume(leftGain, rightGain);
        }
    }

    @Override
    public void stop() {
        if (mAudioTrack != null) {
            // In stream mode, stop lets already written data finish playing, while pause halts at
            // once and keeps the buffer for play().
            mAudioTrack.stop();
        }
    }

    @Override
    public int write(@NonNull byte[] data, int offsetInBytes, int sizeInBytes) {
        // Logs once per buffer written, so this runs on every write call.
        Log.d(TAG, "write, offsetInBytes:" + offsetInBytes + ", sizeInBytes:" + sizeInBytes);

        // A caller reads this 0 as zero bytes written.
        if (mAudioTrack == null) {
            return 0;
        } else {
            // Returns the number of bytes written, or a negative platform error code.
            return mAudioTrack.write(data, offsetInBytes, sizeInBytes);
        }
    }

    @Override
    public int getAudioSessionId() {
        if (mAudioTrack == null) {
            return 0;
        } else {
            return mAudioTrack.getAudioSessionId();
        }
    }

    @Override
    public void flush() {
        // The platform discards queued, unplayed data only when the track is stopped or paused in
        // stream mode; otherwise this does nothing.
        if (mAudioTrack != null) {
            mAudioTrack.flush();
        }
    }
}
