/*
 * Abstract contract whose methods mirror android.media.AudioTrack, so AudioTrackManager can return
 * either implementation behind one type. The constructor takes the same six arguments as an
 * AudioTrack constructor but stores nothing; each subclass creates and holds its real track
 * itself.
 */
package com.garlelin.audio;

import android.media.PlaybackParams;

import androidx.annotation.NonNull;

public abstract class IAudioTrack {
    public IAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode) {
    }

    public abstract PlaybackParams getPlaybackParams();

    public abstract int getPlaybackRate();

    public abstract int getSampleRate();

    public abstract int getStreamType();

    public abstract void pause();

    public abstract void play();

    public abstract void release();

    public abstract void setPlaybackParams(@NonNull PlaybackParams params);

    public abstract int setPlaybackRate(int sampleRateInHz);

    public abstract int setStereoVolume(float leftGain, float rightGain);

    public abstract void stop();

    public abstract int write(@NonNull byte[] data, int offsetInBytes, int sizeInBytes);

    public abstract int getAudioSessionId();

    public abstract void flush();
}
