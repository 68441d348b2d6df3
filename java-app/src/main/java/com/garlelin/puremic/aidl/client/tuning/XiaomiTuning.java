/*
 * Supports only mic volume and echo, by finding a vendor karaoke manager class at runtime through
 * reflection and calling its setEcho, getEcho, setMicVolume and getMicVolume methods on the
 * instance getInstance returns. The other operations do nothing or return fixed values: 0, null,
 * false, or 100 for both maxima. The constructor assigns karaokeManager last, so any failure
 * during setup leaves it null, and every reflective method then silently does nothing or returns
 * 0.
 */
package com.garlelin.puremic.aidl.client.tuning;

import android.content.Context;

import com.garlelin.puremic.aidl.client.control.Global.IVolumeCallbacks;
import com.garlelin.puremic.aidl.client.util.PlayerLog;

import java.lang.reflect.Method;

public class XiaomiTuning implements Tuning {
    private Object karaokeManager;
    private Method setEchoMethod;
    private Method getEchoMethod;
    private Method setMicVolumeMethod;
    private Method getMicVolumeMethod;

    @Override
    public void setPowerLevel(int level) {
    }

    @Override
    public String getPowerLevelList() {
        return null;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public int getChargeStatus() {
        return 0;
    }

    @Override
    public int getEffectMode() {
        return 0;
    }

    @Override
    public int getReverb() {
        return 0;
    }

    @Override
    public int getPitch() {
        return 0;
    }

    @Override
    public String getEffectModeList() {
        return null;
    }

    @Override
    public void setEffectMode(int mode) {
    }

    @Override
    public void setReverb(int reverb) {
    }

    @Override
    public void setPitch(int pitch) {
    }

    @Override
    public boolean isKaraokeAvailable() {
        return false;
    }

    // Binds to the vendor karaoke manager through reflection.
    public XiaomiTuning(Context context) {
        // A missing class or method, or a throwing getInstance, is caught and printed; fields
        // looked up before the failure keep their values but go unused because karaokeManager
        // stays null.
        try {
            Class<?> clazz = Class.forName("mitv.karaoke.KaraokeManager");
            Method method = clazz.getDeclaredMethod("getInstance", Context.class);
            setEchoMethod = clazz.getDeclaredMethod("setEcho", int.class);
            getEchoMethod = clazz.getDeclaredMethod("getEcho");
            setMicVolumeMethod = clazz.getDeclaredMethod("setMicVolume", int.class);
            getMicVolumeMethod = clazz.getDeclaredMethod("getMicVolume");
            karaokeManager = method.invoke(clazz, context.getApplicationContext());
            // Reached only when every lookup succeeded, since getDeclaredMethod throws rather than
            // returning null; only the instance flag can print false, when getInstance returned
            // null.
            PlayerLog.log("XiaomiTuning",
                    "setEchoMethod?" + (setEchoMethod != null) + ", " +
                            "getEchoMethod?" + (getEchoMethod != null) + ", " +
                            "setVolumeMethod?" + (setMicVolumeMethod != null) + ", " +
                            "getVolumeMethod?" + (getMicVolumeMethod != null) + ", " +
                            "mKaraokeInstance?" + (karaokeManager != null)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVolume(int volume) {
    }

    @Override
    public int getMicVolume() {
        if (karaokeManager != null && getMicVolumeMethod != null) {
            try {
                // The Object result is cast to Integer and unboxed; a null or non-Integer result
                // throws, is caught and printed, and the method falls through to 0.
                return (int)getMicVolumeMethod.invoke(karaokeManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int getEcho() {
        if (karaokeManager != null && getEchoMethod != null) {
            try {
                return (int)getEchoMethod.invoke(karaokeManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int getMaxVolume() {
        // Fixed at 100; the manager is not queried.
        return 100;
    }

    @Override
    public int getMaxMicVolume() {
        return 100;
    }

    @Override
    public String getChargeStatusList() {
        return null;
    }

    @Override
    public void setVolumeCallback(IVolumeCallbacks volumeCallbacks) {
    }

    @Override
    public void setMicVolume(int micVolume) {
        if (karaokeManager != null && setMicVolumeMethod != null) {
            try {
                // An exception thrown by the vendor method arrives wrapped in
                // InvocationTargetException and is only printed, so the caller is not told the
                // write failed.
                setMicVolumeMethod.invoke(karaokeManager, micVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getMicStatus() {
        return 0;
    }

    @Override
    public void setEcho(int echo) {
        if (karaokeManager != null && setEchoMethod != null) {
            try {
                setEchoMethod.invoke(karaokeManager, echo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
