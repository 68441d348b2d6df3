/*
 * Estimates how much audio is still ahead of playback for an AudioTrack and expresses it in bytes.
 * computeLatency asks getAdjustedLatency for milliseconds; that tries the track's reflective
 * getLatency and, if it is positive, subtracts the duration of the caller's buffer, otherwise it
 * falls back to the reflective getOutputLatency for STREAM_MUSIC. Both reflective helpers return 0
 * on any failure, so the millisecond value can be 0, or negative when the buffer outlasts the
 * reported latency.
 */
package com.garlelin.puremic.aidl.client.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AudioLatency {

    /**
     * Calls the hidden getOutputLatency through reflection. Any failure, including a missing
     * method, yields 0.
     */
    public static int getOutputLatency(Context context) {
        int result = 0;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // getMethod finds only public methods taking an int; when none exists the exception is
            // caught and result stays 0.
            Method method = am.getClass().getMethod("getOutputLatency", int.class);
            result = (int) method.invoke(am, AudioManager.STREAM_MUSIC);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Converts the adjusted latency in milliseconds into bytes of audio.
     */
    public static int computeLatency(Context context, AudioTrack audioTrack, int bufferSizeInBytes) {
        int cc = audioTrack.getChannelCount();
        int factor;
        // Channel counts other than 2, 4, 6 or 8 (including 1 or 3) fall through to factor 1.
        if (cc == 2) {
            factor = 2;
        } else if (cc == 4) {
            factor = 4;
        } else if (cc == 6) {
            factor = 6;
        } else if (cc == 8) {
            factor = 8;
        } else {
            factor = 1;
        }
        int sampleRate = audioTrack.getSampleRate();
        int bytes;
        // Only float PCM counts as 4 bytes per sample; every other encoding, including 8-bit, is
        // treated as 2.
        if (audioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_FLOAT) {
            bytes = 4;
        } else {
            bytes = 2;
        }
        int adjustedLatency = getAdjustedLatency(context, audioTrack, bufferSizeInBytes);
        // Example: 100 ms at 48000 Hz with 2-byte PCM and factor 2 gives 100*48000*2*2/1000 =
        // 19200 bytes.
        return adjustedLatency * sampleRate * bytes * factor / 1000;
    }

    /**
     * Reflective call to AudioTrack.getLatency; returns 0 whenever it cannot be reached.
     */
    public static int getTrackLatency(AudioTrack audioTrack) {
        int result = 0;
        try {
            result = (int) AudioTrack.class.getMethod("getLatency").invoke(audioTrack);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * A positive track latency has the buffer's duration removed. Otherwise the stream output
     * latency is used instead.
     */
    public static int getAdjustedLatency(Context context, AudioTrack audioTrack, int bufferSizeInBytes) {
        int result = getTrackLatency(audioTrack);
        if (result > 0) {
            int cc = audioTrack.getChannelCount();
            int factor;
            if (cc == 2) {
                factor = 2;
            } else if (cc == 4) {
                factor = 4;
            } else if (cc == 6) {
                factor = 6;
            } else if (cc == 8) {
                factor = 8;
            } else {
                factor = 1;
            }
            int bytes;
            if (audioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_FLOAT) {
                bytes = 4;
            } else {
                bytes = 2;
            }
            // subtract the time the buffer itself holds
            int current = (int) ((long) bufferSizeInBytes * 1000L / (audioTrack.getSampleRate() * factor * bytes));
            // Example: 150 ms reported with 19200 bytes at 48000 Hz, stereo, 16-bit gives 19200000
            // / 192000 = 100, leaving 50 ms.
            result -= current;
        } else {
            // Reached when reflection failed (0) or the track reported no positive latency.
            result = getOutputLatency(context);
        }
        return result;
    }

}
