/*
 * Declares static native entry points backed by the "score" library, which is loaded once when the
 * class initializes.
 */
package com.calnevel;

public class PitchJni{
    static {
    	System.loadLibrary("score");
    }
 
    public static native void destroy();
    public static native void create(Object audio, float sharp, double begin);
    public static native float getPitch(byte[] data);
    public static native int hz2level(float hz);
    public static native int getPosition(int level, int baseLevel, int toLevel);
}
