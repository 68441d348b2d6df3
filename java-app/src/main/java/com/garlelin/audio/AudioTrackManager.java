/*
 * Chooses which IAudioTrack implementation to build, and where to send static audio queries, from
 * the shared static audioType flag, which starts as PMAudio. setAudioType changes that flag for
 * every later call, so it must run before getAudioTrack or the queries for the choice to take
 * effect. Each method branches on the same flag, and no track object is cached.
 */
package com.garlelin.audio;

public class AudioTrackManager {
    /**
     * Public, static and mutable: one value for the whole process, and any class may assign it
     * directly.
     */
    public static AudioType audioType = AudioType.PMAudio;

    public enum AudioType {
        AudioTrack,
        PMAudio,
    }

    public AudioTrackManager() {
    }

    public static IAudioTrack getAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat,
                                            int bufferSizeInBytes, int mode) {
        if (audioType == AudioType.AudioTrack) {
            return new SysAudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);

        } else if (audioType == AudioType.PMAudio) {
            return new PMAudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
        }

        // Only reached when audioType matches neither constant, for example after it is assigned
        // null; callers then get null.
        return null;
    }

    public static float getMaxVolume() {
        if (audioType == AudioType.AudioTrack) {
            return SysAudioTrack.getMaxVolume();
        } else if (audioType == AudioType.PMAudio) {
            return PMAudioTrack.getMaxVolume();
        }
        // Same fallback as getAudioTrack, giving 0 when the flag matches neither constant.
        return 0;
    }

    public static int getMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat) {
        if (audioType == AudioType.AudioTrack) {
            return SysAudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        } else if (audioType == AudioType.PMAudio) {
            return PMAudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        }
        return 0;
    }

    public static float getMinVolume() {
        if (audioType == AudioType.AudioTrack) {
            return SysAudioTrack.getMinVolume();
        } else if (audioType == AudioType.PMAudio) {
            return PMAudioTrack.getMinVolume();
        }
        return 0;
    }

    public static int getNativeOutputSampleRate(int streamType) {
        if (audioType == AudioType.AudioTrack) {
            return SysAudioTrack.getNativeOutputSampleRate(streamType);
        } else if (audioType == AudioType.PMAudio) {
            return PMAudioTrack.getNativeOutputSampleRate(streamType);
        }
        return 0;
    }

    /**
     * Maps 1 to PMAudio and 2 to AudioTrack; any other number keeps the current choice, so
     * setAudioType(0) right after startup leaves PMAudio.
     */
    public static void setAudioType(int audio_type) {
        if (audio_type == 1) {
            audioType = AudioType.PMAudio;
        } else if (audio_type == 2) {
            audioType = AudioType.AudioTrack;
        }

    }
}
