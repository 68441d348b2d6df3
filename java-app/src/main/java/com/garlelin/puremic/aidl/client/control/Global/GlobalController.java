/*
 * Exposes one mic-effect API that runs in one of two modes, chosen once in the constructor. When
 * PuremicPlayerUtil reports the Global player mode unusable, hardMode is set and calls go to the
 * HardController singleton. Otherwise they go to a Tuning backend picked in init: XiaomiTuning
 * when the Xiaomi karaoke service exists, NormalTuning if not. Volume and echo are converted
 * between a 0-100 caller range and the backend's maximum with factors computed in init. In the
 * Tuning mode a receiver registered in the constructor turns dongle broadcasts into IMicStatus
 * callback calls, and the list getters parse backend JSON into maps kept in fields.
 */
package com.garlelin.puremic.aidl.client.control.Global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.text.TextUtils;

import com.garlelin.puremic.aidl.client.control.BaseController;
import com.garlelin.puremic.aidl.client.control.Hard.HardController;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.tuning.IMicStatus;
import com.garlelin.puremic.aidl.client.tuning.NormalTuning;
import com.garlelin.puremic.aidl.client.tuning.Tuning;
import com.garlelin.puremic.aidl.client.tuning.XiaomiTuning;
import com.garlelin.puremic.aidl.client.util.PlayerLog;
import com.garlelin.puremic.aidl.client.util.PlayerMode;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalController extends BaseController {
    private static GlobalController instance;

    /**
     * Notified by dongleStatusReceiver in registration order; duplicates are kept, so a callback
     * added twice runs twice per broadcast.
     */
    private final List<IMicStatus> micStatusCallbacks = new ArrayList<>();
    /**
     * Effect name to type, as last parsed by getAudioEffectList; while it is empty, getAudioEffect
     * and setAudioEffect treat the effect as an echo level.
     */
    private final HashMap<String, Integer> audioEffectMap = new HashMap<>();
    /**
     * Fallback table returned by getAudioEffectList when the backend list is empty or unparseable;
     * filled only in the Tuning mode.
     */
    private final HashMap<String, Integer> defaultAudioEffects = new HashMap<>();
    private final HashMap<Integer, Integer> powerLevelMap = new HashMap<>();
    private final HashMap<Integer, Integer> chargeStatusMap = new HashMap<>();
    private Tuning tuning;
    /**
     * Multipliers from the 0-100 caller range to the backend range; 0 means init has not run or
     * deinit has reset them.
     */
    private int volumeScale = 0;
    private int echoScale = 0;
    /**
     * Set only in the constructor; most instance methods branch on it first.
     */
    private boolean hardMode = false;

    private void initDefaultAudioEffects() {
        defaultAudioEffects.put("唱将", 30);
        defaultAudioEffects.put("魔音", 80);
        defaultAudioEffects.put("专业", 45);
        defaultAudioEffects.put("歌神", 60);
    }

    /**
     * The mode is decided here, before init: hard mode only creates the HardController singleton,
     * while the Tuning mode registers dongleStatusReceiver for the dongle-info action and loads
     * the default effects.
     */
    public GlobalController(Context context, String subClassName) {
        super(context, subClassName, "GlobalController");
        if (!PuremicPlayerUtil.canUsePlayer(context, PlayerMode.Global)) {
            hardMode = true;
        }
        if (hardMode) {
            HardController.createInstance(context, subClassName);
            PlayerLog.log("GlobalController", " HardController createInstance");
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garlelin.tuning.BROAD.ACTION.DONGLE_INFO");
            appContext.registerReceiver(dongleStatusReceiver, intentFilter);
            initDefaultAudioEffects();
        }
    }

    /**
     * deinit never clears instance, so later calls keep returning the first controller, built with
     * the first caller's context.
     */
    public synchronized static GlobalController createInstance(Context context, String subClassName) {
        if (instance == null) {
            instance = new GlobalController(context, subClassName);
        }
        return instance;
    }

    public static GlobalController getInstance() {
        if (instance == null) {
            throw new PuremicPlayerException("please create instance first");
        }
        return instance;
    }

    /**
     * If the Global player mode is usable, the answer is whether karaoke is running; otherwise it
     * is whether HardController.isCanUseHardMode returns non-null.
     */
    public static boolean isCanUseGlobalMode(Context context) {
        boolean result = PuremicPlayerUtil.canUsePlayer(context, PlayerMode.Global);
        PlayerLog.log("GlobalController", "Audio isCanUseGlobalMode:" + result);
        if (result) {
            result = PuremicPlayerUtil.isKaraokeRunning(context);
        } else {
            result = HardController.isCanUseHardMode(context) != null ? true : false;
        }
        return result;
    }

    @Override
    public void init() {
        if (hardMode) {
            HardController.getInstance().init();
            return;
        }
        String name;
        if (PuremicPlayerUtil.hasXiaomiKaraokeService(appContext)) {
            tuning = new XiaomiTuning(appContext);
            name = "xiaomi tuning";
        } else {
            tuning = new NormalTuning(appContext);
            name = "normal tuning";
        }
        PlayerLog.log("GlobalController", name);
        int volumeMax = tuning.getMaxMicVolume();
        int echoMax = tuning.getMaxVolume();
        // Callers work on a 0-100 scale; keep the factor at least 1
        volumeScale = volumeMax / 100;
        echoScale = echoMax / 100;
        PlayerLog.log("GlobalController", "volumeMax:" + volumeMax + ", echoMax:" + echoMax);
        // A maximum below 100, say 60, divides to 0; raising it to 1 stops setters from always
        // sending 0.
        volumeScale = volumeScale > 0 ? volumeScale : 1;
        echoScale = echoScale > 0 ? echoScale : 1;
    }

    @Override
    public void deinit() {
        if (hardMode) {
            HardController.getInstance().deinit();
            return;
        }
        // With the factors at 0, getEcho and getMicVolume return 0 without calling tuning.
        volumeScale = 0;
        echoScale = 0;
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, as on a second deinit; catching it lets deinit run again.
            appContext.unregisterReceiver(dongleStatusReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like switchKeyboard and removeUsbDevice, this forwards only in hard mode; the Tuning mode
     * just logs.
     */
    public void addUsbDevice(UsbDevice device) {
        if (hardMode) {
            HardController.getInstance().addUsbDevice(device);
        }
        PlayerLog.log("GlobalController", "HardEffect addUsbDevice:" );
    }

    public void switchKeyboard() {
        if (hardMode) {
            HardController.getInstance().switchKeyboard();
        }
        PlayerLog.log("GlobalController", "HardEffect switchKeyboard:" );
    }

    public void removeUsbDevice(UsbDevice device) {
        if (hardMode) {
            HardController.getInstance().removeUsbDevice(device);
        }
        PlayerLog.log("GlobalController", "HardEffect removeUsbDevice:" );
    }

    /**
     * Hard mode passes effectType as a reverb mode, while the Tuning mode sends the same value to
     * tuning.setPitch.
     */
    public void setReverbMode(int effectType) {
        if (hardMode) {
            HardController.getInstance().setReverbMode(effectType);
        } else {
            tuning.setPitch(effectType);
        }
    }

    /**
     * Hard mode reuses setReverbMode for roomMode; the Tuning mode writes it as tuning's reverb.
     */
    public void setEnvironmentalSound(int roomMode) {
        if (hardMode) {
            HardController.getInstance().setReverbMode(roomMode);
        } else {
            tuning.setReverb(roomMode);
        }
    }

    public void setEcho(int echo) {
        if (hardMode) {
            HardController.getInstance().setEcho(echo);
        } else {
            // Scaled up from the caller range, e.g. echo 40 with an echoScale of 10 sends 400.
            tuning.setEcho(echoScale * echo);
            PlayerLog.log("GlobalController", "setEcho:" + echo);
        }
    }

    public void setMicVolume(int volume) {
        if (hardMode) {
            HardController.getInstance().setMicVolume(volume);
        } else {
            tuning.setMicVolume(volumeScale * volume);
            PlayerLog.log("GlobalController", "setMicVolume:" + volume);
        }
    }

    public int getReverbMode() {
        if (hardMode) {
            return HardController.getInstance().getReverbMode();
        }
        return tuning.getReverb();
    }

    /**
     * The Tuning mode reads tuning.getVolume, the same value getAudioEffect matches against the
     * effect list.
     */
    public int getEnvironmentalSound() {
        if (hardMode) {
            return HardController.getInstance().getReverbMode();
        }
        return tuning.getVolume();
    }

    public int getEcho() {
        if (hardMode) {
            return HardController.getInstance().getEcho();
        }
        // Tested before tuning is touched, so calls before init or after deinit return 0 rather
        // than dividing by zero.
        if (echoScale == 0) {
            return 0;
        }
        // Integer division back to the caller range, e.g. a backend echo of 405 with echoScale 10
        // reads as 40.
        int result = tuning.getEcho() / echoScale;
        PlayerLog.log("GlobalController", "getEcho:" + result);
        return result;
    }

    public int getMicVolume() {
        if (hardMode) {
            return HardController.getInstance().getMicVolume();
        }
        if (volumeScale == 0) {
            return 0;
        }
        int result = tuning.getMicVolume() / volumeScale;
        PlayerLog.log("GlobalController", "getMicVolume:" + result);
        return result;
    }

    public int getMicStatus() {
        if (hardMode) {
            // Hard mode has no status source here and reports the constant 1.
            return 1;
        }
        return tuning.getMicStatus();
    }

    public boolean isSupportAdvanceEffect() {
        if (hardMode) {
            return false;
        }
        return tuning.isKaraokeAvailable();
    }

    public int getAef2ToneOffset() {
        if (hardMode) {
            // Hard mode reports 0; the Tuning mode reads tuning's pitch.
            return 0;
        }
        return tuning.getPitch();
    }

    public void setAef2ToneOffset(int value) {
        if (hardMode) {
            // Ignored in hard mode; otherwise the value goes to tuning.setEffectMode, which
            // getVoiceMode reads back.
            return;
        }
        tuning.setEffectMode(value);
    }

    public int getSceneMode() {
        if (hardMode) {
            // Hard mode reports 0; otherwise tuning's charge status is returned.
            return 0;
        }
        return tuning.getChargeStatus();
    }

    public void setSceneMode(int mode) {
        if (hardMode) {
            // Ignored in hard mode; otherwise mode is written as tuning's power level.
            return;
        }
        tuning.setPowerLevel(mode);
    }

    public int getVoiceMode() {
        if (hardMode) {
            return 0;
        }
        return tuning.getEffectMode();
    }

    public void setVoiceMode(int mode) {
        if (hardMode) {
            // Ignored in hard mode; otherwise mode goes through tuning.setVolume, the value
            // getEnvironmentalSound and getAudioEffect read.
            return;
        }
        tuning.setVolume(mode);
    }

    public int getAudioEffect() {
        if (hardMode) {
            return HardController.getInstance().getReverbMode();
        }
        // With no parsed list the echo level stands in for the effect; with one, tuning's volume
        // counts only if it equals a listed type, e.g. types {0, 1, 2} and volume 5 give -1.
        if (audioEffectMap.isEmpty()) {
            return getEcho();
        }
        int effect = tuning.getVolume();
        PlayerLog.log("GlobalController", "GlobalController , getAudioEffect effect = " + effect);
        if (audioEffectMap.containsValue(effect)) {
            return effect;
        } else {
            return -1;
        }
    }

    public void setAudioEffect(int effect) {
        PlayerLog.log("GlobalController", "GlobalController , setAudioEffect effect = " + effect);
        if (hardMode) {
            HardController.getInstance().setReverbMode(effect);
            return;
        }
        // With no parsed list the value becomes an echo level; with one it is written as reverb
        // only if it is a listed type, and an unknown type is dropped silently.
        if (audioEffectMap.isEmpty()) {
            setEcho(effect);
        } else if (audioEffectMap.containsValue(effect)) {
            tuning.setReverb(effect);
        }
    }

    public HashMap<String, Integer> getAudioEffectList() {
        if (hardMode) {
            return null;
        }
        // Expects a JSON array of objects with name and type; a repeated name keeps its last type,
        // and the live field is returned.
        String effectList = tuning.getEffectModeList();
        // An empty backend string returns the defaults but leaves any earlier parsed map in place.
        if (!TextUtils.isEmpty(effectList)) {
            audioEffectMap.clear();
            try {
                JSONArray jsonArray = new JSONArray(effectList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    String name = jObject.getString("name");
                    int index = jObject.getInt("type");
                    audioEffectMap.put(name, index);
                }
                return audioEffectMap;
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error empties the map, which also sends getAudioEffect and
                // setAudioEffect back to echo, and the default table is returned.
                audioEffectMap.clear();
            }
        }
        PlayerLog.log("GlobalController", "GlobalController , getAudioEffectList size = " + audioEffectMap.size());
        return defaultAudioEffects;
    }

    public HashMap<Integer, Integer> getPowerLevelList() {
        if (hardMode) {
            return null;
        }
        // Same parse pattern keyed by micNum with level values, but with no default table: an
        // empty string or a parse error returns the field as it stands, emptied after an error.
        String powerList = tuning.getPowerLevelList();
        if (!TextUtils.isEmpty(powerList)) {
            powerLevelMap.clear();
            try {
                JSONArray jsonArray = new JSONArray(powerList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    int micNum = jObject.getInt("micNum");
                    int powerLevel = jObject.getInt("level");
                    powerLevelMap.put(micNum, powerLevel);
                }
                return powerLevelMap;
            } catch (JSONException e) {
                e.printStackTrace();
                powerLevelMap.clear();
            }
        }
        PlayerLog.log("GlobalController", "GlobalController , getPowerLevel size = " + powerLevelMap.size());
        return powerLevelMap;
    }

    public HashMap<Integer, Integer> getChargeStatusList() {
        if (hardMode) {
            return null;
        }
        // Same pattern for micNum to charge status, with the same empty-string and error handling
        // as getPowerLevelList.
        String chargeList = tuning.getChargeStatusList();
        if (!TextUtils.isEmpty(chargeList)) {
            chargeStatusMap.clear();
            try {
                JSONArray jsonArray = new JSONArray(chargeList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    int micNum = jObject.getInt("micNum");
                    int status = jObject.getInt("status");
                    chargeStatusMap.put(micNum, status);
                }
                return chargeStatusMap;
            } catch (JSONException e) {
                e.printStackTrace();
                chargeStatusMap.clear();
            }
        }
        PlayerLog.log("GlobalController", "GlobalController , getChargeStatusList size = " + chargeStatusMap.size());
        return chargeStatusMap;
    }

    private final BroadcastReceiver dongleStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with an action are handled; a missing dongleStatus extra reads as -1
            // and, like any value outside 0-8, matches no case.
            if (intent.getAction() == null) {
                return;
            }
            int status = intent.getIntExtra("dongleStatus", -1);
            PlayerLog.log("GlobalController", "收到广播 ------> status: " + status);
            switch (status) {
                case 0:
                    for (IMicStatus item : micStatusCallbacks) {
                        item.onDeviceDisconnected();
                    }
                    break;
                case 1:
                    for (IMicStatus item : micStatusCallbacks) {
                        item.onDeviceConnectedWithoutVerification();
                    }
                    break;
                case 2:
                    for (IMicStatus item : micStatusCallbacks) {
                        item.onDeviceConnectedWithVerification();
                    }
                    break;
                case 3:
                    for (IMicStatus item : micStatusCallbacks) {
                        item.onPowerOn();
                    }
                    break;
                case 4:
                    for (IMicStatus item : micStatusCallbacks) {
                        item.onPowerOff();
                    }
                    break;
                case 5:
                    int micNum = intent.getIntExtra("micNum", -1);
                    int level = intent.getIntExtra("level", -1);
                    // Both extras default to -1, so an event missing either is dropped instead of
                    // being reported.
                    if (micNum > -1 && level > -1) {
                        for (IMicStatus item : micStatusCallbacks) {
                            item.onPowerLevelChanged(micNum, level);
                        }
                    }
                    break;
                case 6:
                    String keyCode = intent.getStringExtra("dongleKeycode");
                    PlayerLog.log("GlobalController", "dongleKeycode = " + keyCode);
                    for (IMicStatus item : micStatusCallbacks) {
                        item.onMicKeyDispatch(keyCode);
                    }
                    break;
                case 7:
                    int num = intent.getIntExtra("micNum", -1);
                    boolean status2 = intent.getBooleanExtra("status", false);
                    // Only micNum is required; a missing status extra reports false.
                    if (num > -1) {
                        for (IMicStatus item : micStatusCallbacks) {
                            item.onPowerStatusChanged(num, status2);
                        }
                    }
                    break;
                case 8:
                    int num2 = intent.getIntExtra("micNum", -1);
                    int status3 = intent.getIntExtra("status", 0);
                    // A missing status extra reports charge status 0.
                    if (num2 > -1) {
                        for (IMicStatus item : micStatusCallbacks) {
                            item.onChargeStatusChanged(num2, status3);
                        }
                    }
                    break;
            }
        }
    };

    public synchronized void registerMicStatusCallback(IMicStatus callback) {
        // Hard mode never registers the receiver, so a registration there could never fire and is
        // dropped.
        if (hardMode) {
            return;
        }
        micStatusCallbacks.add(callback);
        PlayerLog.log("GlobalController", "  ------> 注册Callback成功");
    }

    public synchronized void unRegisterMicStatusCallback(IMicStatus callback) {
        if (hardMode) {
            return;
        }
        // ArrayList.remove drops only the first match, so a callback added twice stays registered
        // once.
        micStatusCallbacks.remove(callback);
        PlayerLog.log("GlobalController", "  ------> 取消注册Callback成功");
    }

    public void setVolumeCallBack(IVolumeCallbacks callback) {
        // callback must be non-null, because its hashCode is logged before the hard-mode check;
        // hard mode then ignores it.
        PlayerLog.log("GlobalController", "GlobalController , setVolumeCallBack: " + callback.hashCode());
        if (hardMode) {
            return;
        }
        tuning.setVolumeCallback(callback);
    }
}
