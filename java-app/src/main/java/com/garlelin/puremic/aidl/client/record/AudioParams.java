package com.garlelin.puremic.aidl.client.record;

// Format of recorded audio; -1 = not known yet.
public class AudioParams {
    public int bitDepth = -1;
    public int channelCount = -1;
    public float sampleRate = -1;
}
