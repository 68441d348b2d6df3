package com.garlelin.puremic.aidl.client.util;

// Audio helpers of the record transfer, in Java.
public class JniUtil {
    public static void init() {
    }

    /** Resamples {@code frames} 16-bit frames of {@code channels} channels from {@code in} into {@code out}; returns the frames written. */
    public static int resample(byte[] in, byte[] out, int inRate, int outRate, int frames, int channels) {
        int frameBytes = channels * 2;
        int outFrames = Math.min((int) ((long) frames * outRate / inRate), out.length / frameBytes);
        for (int i = 0; i < outFrames; i++) {
            System.arraycopy(in, (int) ((long) i * inRate / outRate) * frameBytes, out, i * frameBytes, frameBytes);
        }
        return outFrames;
    }
}
