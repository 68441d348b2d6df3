/*
 * Client-side wrapper for a remote audio service, built as a lazily created singleton. It turns a
 * binder into IPelrarenService and keeps the IGimiAudio it returns in mService for all later
 * calls. The binder comes either from android.os.ServiceManager by reflection or from
 * PelrarenAidlServiceManager, as its isNeedBindService flag decides, and construction throws
 * GimiException when neither gives a usable interface. Nearly every instance method forwards one
 * call to mService, prints any RemoteException and falls back to a default (-1, false or 0).
 * getAudioOutputChannel reads GimiDbManager instead of the service. Two static helpers convert
 * between sink-device values and EN_AUDIO_* path codes.
 */
package com.pelraren.api;

import android.os.IBinder;
import android.os.RemoteException;

import com.pelraren.aidl.IGimiAudio;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.clients.GimiDbManager;
import com.pelraren.clients.PelrarenAidlServiceManager;
import com.pelraren.exception.GimiException;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;

/**
 * Audio service api
 */

public class PelrarenAudioManager {
    /**
     *   AudioVolumeSourceType
     */
    public enum AudioVolumeSourceType {
        /**
         * Declaration order is what the service receives: getAudioVolume and setAudioVolume send
         * ordinal(), so E_VOL_SOURCE_SPEAKER_OUT is 0, E_VOL_SOURCE_SPDIF_OUT 5 and
         * E_VOL_SOURCE_COMPENSATION 6. Reordering or inserting constants changes the numbers sent.
         */
        E_VOL_SOURCE_SPEAKER_OUT,/* volume source  for speaker*/
        E_VOL_SOURCE_HP_OUT,/* volume source for headphone*/
        E_VOL_SOURCE_LINE_OUT,/* volume source  for lineout*/
        E_VOL_SOURCE_SCART1_OUT,/* volume source  for scart 1 out. */
        E_VOL_SOURCE_SCART2_OUT,/* volume source  for scart 2 out. */
        E_VOL_SOURCE_SPDIF_OUT,/* volume source  for SPDIF out. */
        E_VOL_SOURCE_COMPENSATION,
    };

    /**
     * 音频事件
     */
    public final static int AUDIO_EVENT_UNKNOW = -1;
    public final static int AUDIO_EVENT_HEADSET = 0;//耳机
    public final static int AUDIO_EVENT_SOURCE_CHANGE = 1;//源切换
    public final static int AUDIO_EVENT_AUTO_EFFECT_CHANGE = 2;//自动音效改变
    public final static int AUDIO_EVENT_DEVICE_AVAILABLE = 3;//设备接入
    public final static int AUDIO_EVENT_DEVICE_UNAVAILABLE = 4;//设备断开
    public final static int AUDIO_EVENT_RESUME_INIT = 5;//恢复初始化

    public static final int EN_AUDIO_UNKNOW = -1;
    public static final int EN_AUDIO_BUILD_IN_SPEAKER = 0;//内置speaker输出
    /**
     * Each path code is the previous one plus one, giving speaker 0, SPDIF 1, ARC 2, BT 3, headset
     * 4, lineout 5 and USB device 6. Inserting an entry shifts every later code, and both mapping
     * methods switch on these values.
     */
    public static final int EN_AUDIO_SPDIF = EN_AUDIO_BUILD_IN_SPEAKER + 1;//数字输出
    public static final int EN_AUDIO_ARC = EN_AUDIO_SPDIF + 1;//数字输出
    public static final int EN_AUDIO_BT = EN_AUDIO_ARC + 1;//蓝牙输出
    public static final int EN_AUDIO_HEADSET = EN_AUDIO_BT + 1;//耳机输出
    public static final int EN_AUDIO_LINEOUT = EN_AUDIO_HEADSET + 1;//lineout输出
    public static final int EN_AUDIO_USB_DEVICE = EN_AUDIO_LINEOUT + 1;//usb audio设备

    /**
     * Sound-effect codes run from 1 to 4, with no 0 value and -1 for unknown.
     */
    public static final int EN_AMP_SOUND_EFFECTS_UNKNOW = -1;
    public static final int EN_AMP_SOUND_EFFECTS_MOVIE = 1;
    public static final int EN_AMP_SOUND_EFFECTS_MUSIC = 2;
    public static final int EN_AMP_SOUND_EFFECTS_AUTO = 3;
    public static final int EN_AMP_SOUND_EFFECTS_KTV = 4;

    /**
     * Audio data format enum
     */
    public enum AudioDataFormat {
        /**
         * getAudioDataFormat indexes values() with the service's integer, so PCM must stay at
         * index 0 and RAW at 1.
         */
        AUDIO_DATA_FORMAT_PCM,
        AUDIO_DATA_FORMAT_RAW,
    }

    private static final String AUDIO_SPEAKER_MODE = "bluetooth_sound_mode";
    /**
     * Key looked up through GimiDbManager by getAudioOutputChannel.
     */
    private static final String AUDIO_OUTPUT_CHANNEL = "extSpeakerState";
    /**
     * mute type
     */
    public enum AudioMuteType {
        /**
         * Each constant carries one bit in value(): bit 14, 15 or 16.
         */
        E_USER_SPEAKER(0x00004000),// (1 << 14)
        E_USER_HP(0x00008000), // (1 << 15)
        E_USER_SPDIF(0x00010000); // (1 << 16)

        private int value;
        private AudioMuteType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Overloads the enum's built-in valueOf(String). Only the three exact masks match, so a
         * combined mask such as 0x0000C000, or any other int, returns null.
         */
        public static AudioMuteType valueOf(int value) {
            switch (value) {
                case 0x00004000:
                    return E_USER_SPEAKER;
                case 0x00008000:
                    return E_USER_HP;
                case 0x00010000:
                    return E_USER_SPDIF;
            }
            return null;
        }
    }

    private static PelrarenAudioManager mInstance;
    /**
     * Remote audio interface obtained once in the constructor and used by every forwarding method.
     */
    private IGimiAudio mService;

    private PelrarenAudioManager() {

        // When no binding is needed, the binder is fetched by name from the system service
        // registry. Otherwise the one PelrarenAidlServiceManager already holds is used.
        boolean isNeedBindService = PelrarenAidlServiceManager.INSTANCE.isNeedBindService();
        IBinder iBinder = null;
        if (!isNeedBindService) {
            try {
                // android.os.ServiceManager is not in the public SDK, so it is reached by
                // reflection. Any failure here (missing class or method, invoke error) is only
                // printed and leaves iBinder null for the check below.
                Class<?> c = Class.forName("android.os.ServiceManager");
                Method method_get = c.getDeclaredMethod("getService",
                        String.class);
                // getService is static, so the Class object passed as the receiver is ignored.
                iBinder = (IBinder)method_get.invoke(c, "PELRAREN");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iBinder = PelrarenAidlServiceManager.INSTANCE.getiBinder();
        }


        // Both lookup paths meet here. Throwing keeps mInstance unset, so a later getInstance
        // tries again.
        if (iBinder == null) {
            KLog.d("PELRAREN_SOUND service doesn't exist!!");
            throw new GimiException("PELRAREN_SOUND service doesn't exist");
        }
        try {
            // Any exception from wrapping the binder or from getGimiAudio is printed and rethrown
            // as GimiException, so no half-built instance is ever stored.
            IPelrarenService iPelrarenService = IPelrarenService.Stub.asInterface(iBinder);
            mService = iPelrarenService.getGimiAudio();
        } catch (Exception e) {
            e.printStackTrace();
            throw new GimiException("PELRAREN_SOUND audio interface unavailable");
        }
    }

    /**
     * Creates the instance on first use, with no locking. A GimiException from the constructor
     * reaches the caller, and the next call tries again.
     */
    public static PelrarenAudioManager getInstance() {
        if (mInstance == null)
            mInstance = new PelrarenAudioManager();
        return mInstance;
    }

    // maps an audio sink device bit to an EN_AUDIO_* path
    public static int sinkDevice2PelrarenPath(int path) {
        // Worked cases: 262144 gives EN_AUDIO_ARC (2) and 2 gives EN_AUDIO_BUILD_IN_SPEAKER (0).
        // Any unlisted value, including one with several bits set, keeps -1, the same as
        // EN_AUDIO_UNKNOW.
        int gimipath = -1;
        switch (path) {
            case 262144:
                gimipath = EN_AUDIO_ARC;
                break;
            case 524288:
                gimipath = EN_AUDIO_SPDIF;
                break;
            case 128:
                gimipath = EN_AUDIO_BT;
                break;
            case 8:
                gimipath = EN_AUDIO_HEADSET;
                break;
            case 2:
                gimipath = EN_AUDIO_BUILD_IN_SPEAKER;
                break;
            case 16384:
                // Execution falls into default, which only breaks, so the result stays
                // EN_AUDIO_USB_DEVICE.
                gimipath = EN_AUDIO_USB_DEVICE;
            default:
                break;
        }

        return gimipath;
    }

    // maps an EN_AUDIO_* path to an audio sink device bit, 0 if none
    public static int pelrarenPath2SinkDevice(int gimiPath) {
        // Zero is the result for EN_AUDIO_UNKNOW and for any code without a case.
        int audioSinkDevice = 0;
        switch (gimiPath) {
            case EN_AUDIO_ARC:
                audioSinkDevice =  262144;
                break;
            case  EN_AUDIO_SPDIF:
                audioSinkDevice =  524288;
                break;
            case EN_AUDIO_BT:
                audioSinkDevice =  128;
                break;
            // Headset and lineout share sink value 8, so a round trip loses lineout:
            // EN_AUDIO_LINEOUT gives 8, and sinkDevice2PelrarenPath(8) gives EN_AUDIO_HEADSET (4).
            case EN_AUDIO_HEADSET:
            case EN_AUDIO_LINEOUT:
                audioSinkDevice =  8;
                break;
            case EN_AUDIO_BUILD_IN_SPEAKER:
                audioSinkDevice =  2;
                break;
            case EN_AUDIO_USB_DEVICE:
                audioSinkDevice = 16384;
                break;
            default:
                break;
        }

        return audioSinkDevice;
    }


    /**
     * Sends type.ordinal(), so E_USER_SPEAKER goes as 0 and E_USER_SPDIF as 2. A null type throws
     * NullPointerException before any remote call.
     */
    public void disableMute(AudioMuteType type) {
        try {
            mService.disableMute(type.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same ordinal encoding as disableMute.
     */
    public void enableMute(AudioMuteType type) {
        try {
            mService.enableMute(type.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the call fails, ret stays 0 and PCM is returned. A service value other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public AudioDataFormat getAudioDataFormat() {
        int ret = 0;
        try {
          ret = mService.getAudioDataFormat();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return PelrarenAudioManager.AudioDataFormat.values()[ret];
    }

    /**
     * audio channels
     */
    public int getAudioOutputChannel() {
        // Reads the value stored under extSpeakerState from GimiDbManager rather than asking
        // mService, while setAudioOutputChannel writes through the service.
        return GimiDbManager.getInstance().queryGimiDbInt(AUDIO_OUTPUT_CHANNEL);
    }

    public int getAudioOutputDevices(){
        // -1 is returned when the remote call throws RemoteException. The other int getters use
        // the same -1 fallback, and the boolean getters fall back to false.
        int ret = -1;
        try {
          ret = mService.getAudioOutputDevices();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public int getAudioVolume(AudioVolumeSourceType type) {
        int ret = -1;
        try {
          // The source type is sent as its ordinal, e.g. E_VOL_SOURCE_HP_OUT as 1.
          ret = mService.getAudioVolume(type.ordinal());
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }
    public boolean getMicrophoneAppcompat() {
        boolean ret = false;
        try {
          ret = mService.getMicrophoneAppcompat();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public int getMicrophoneBackgroundVolume() {
        int ret = -1;
        try {
          ret = mService.getMicrophoneBackgroundVolume();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public int getMicrophoneChannel() {
        int ret = -1;
        try {
          ret = mService.getMicrophoneChannel();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public int getMicrophoneDamp() {
        int ret = -1;
        try {
          ret = mService.getMicrophoneDamp();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public int getMicrophoneDry() {
        int ret = -1;
        try {
          ret = mService.getMicrophoneDry();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public int getMicrophoneEffect() {
        int ret = -1;
        try {
          ret = mService.getMicrophoneEffect();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public boolean getMicrophoneGlobal() {
        boolean ret = false;
        try {
          // Returns straight from the try block; the false in ret is reached only after a
          // RemoteException.
          return mService.getMicrophoneGlobal();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public int getMicrophoneRoomsize() {
        int ret = -1;
        try {
          ret = mService.getMicrophoneRoomsize();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public int getMicrophoneVolume() {
        int ret = -1;
        try {
          ret = mService.getMicrophoneVolume();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public int getMicrophoneWet() {
        int ret = -1;
        try {
          ret = mService.getMicrophoneWet();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public int getMicrophoneWidth(){
        int ret = -1;
        try {
          ret = mService.getMicrophoneWidth();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }

    public boolean getMiscrophoneAuthentication() {
        boolean ret = false;
        try {
          ret = mService.getMiscrophoneAuthentication();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        return ret;
    }


    public int getSoundMode() {
        int ret = -1;
        try {
            ret = mService.getSoundMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void setAudioDataFormat(AudioDataFormat digitalOutput) {
        try {
          // Sends the constant's name, for example "AUDIO_DATA_FORMAT_RAW", rather than the index
          // that getAudioDataFormat reads back.
          mService.setAudioDataFormat(digitalOutput.name());
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setAudioDataFormatAndNoSave(AudioDataFormat digitalOutput) {
        try {
          mService.setAudioDataFormatAndNoSave(digitalOutput.name());
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    /**
     * Both ints are passed unchanged, with no conversion between sink values and EN_AUDIO_* codes.
     */
    public void setAudioDeviceOn(int device, int flush) {
        try {
          mService.setAudioDeviceOn(device, flush);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setAudioOutputChannel(int effect){
        try {
          mService.setAudioOutputChannel(effect);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    /**
     * volume is a byte, so a caller narrowing an int above 127 sends a negative number, e.g.
     * (byte) 200 is -56.
     */
    public void setAudioVolume(AudioVolumeSourceType type, byte volume) {
        try {
          mService.setAudioVolume(type.ordinal(), volume);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setMicrophoneAppcompat(boolean appcompat) {
        try {
          mService.setMicrophoneAppcompat(appcompat);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setMicrophoneAuthentication(boolean flag) {
        try {
          mService.setMicrophoneAuthentication(flag);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    /**
     * Like every setter here, the value is forwarded unchanged with no range check. A
     * RemoteException is only printed, so the caller gets no sign of failure.
     */
    public void setMicrophoneBackgroundVolume(int val) {
        try {
          mService.setMicrophoneBackgroundVolume(val);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setMicrophoneChannel(int channel) {
        try {
          mService.setMicrophoneChannel(channel);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setMicrophoneDamp(int damp) {
        try {
          mService.setMicrophoneDamp(damp);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setMicrophoneDry(int dry) {
        try {
          mService.setMicrophoneDry(dry);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setMicrophoneEffect(int effect) {
        try {
          mService.setMicrophoneEffect(effect);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setMicrophoneGlobal(boolean global) {
        try {
          mService.setMicrophoneGlobal(global);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setMicrophoneRoomsize(int roomsize){
        try {
          mService.setMicrophoneRoomsize(roomsize);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setMicrophoneVolume(int val) {
        try {
          mService.setMicrophoneVolume(val);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setMicrophoneWet(int wet){
        try {
          mService.setMicrophoneWet(wet);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }

    public void setMicrophoneWidth(int width){
        try {
          mService.setMicrophoneWidth(width);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    }


    public void setSoundMode(int model) {
        try {
            mService.setSoundMode(model);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
