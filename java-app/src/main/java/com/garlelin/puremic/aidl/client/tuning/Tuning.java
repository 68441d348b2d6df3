/*
 * Declares the operations each tuning backend offers: setting and reading power level, volume, mic
 * volume, echo, reverb, pitch and effect mode, reading maxima, charge and mic status, three String
 * list getters, a karaoke-availability query and a volume-callback setter. NormalTuning and
 * XiaomiTuning implement it.
 */
package com.garlelin.puremic.aidl.client.tuning;

import com.garlelin.puremic.aidl.client.control.Global.IVolumeCallbacks;

public interface Tuning {

    void setPowerLevel(int powerLevel);

    String getPowerLevelList();

    int getVolume();

    void setVolume(int volume);

    int getMicVolume();

    void setMicVolume(int micVolume);

    int getEcho();

    void setEcho(int echo);

    int getMaxVolume();

    int getMaxMicVolume();

    int getChargeStatus();

    String getChargeStatusList();

    int getMicStatus();

    int getEffectMode();

    String getEffectModeList();

    void setEffectMode(int mode);

    int getReverb();

    void setReverb(int reverb);

    int getPitch();

    void setPitch(int pitch);

    boolean isKaraokeAvailable();

    void setVolumeCallback(IVolumeCallbacks volumeCallbacks);
}
