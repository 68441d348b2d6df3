/*
 * Routes each tuning read and write to one of three backends: a ProviderTuning, a
 * TuningServiceClient, and the static KaraokeGainControl. Most methods use the provider only when
 * it reports isAvailable(), and otherwise fall to the service client with a fixed default. Mic
 * volume, echo and the two maximum getters skip that availability check and end at
 * KaraokeGainControl instead. Any exception from the provider sets karaokeTuning to null, so that
 * instance uses the service client from then on. Mic volume and echo writes are not applied on the
 * caller's thread but queued to one background handler thread shared by all instances.
 */
package com.garlelin.puremic.aidl.client.tuning;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.garlelin.puremic.aidl.client.control.Global.IVolumeCallbacks;
import com.garlelin.puremic.aidl.client.util.KaraokeGainControl;
import com.garlelin.puremic.aidl.client.util.PlayerLog;

// Prefers the provider tuning, then the service client, then local gain control.
public class NormalTuning implements Tuning {
    /**
     * Created and started in the static initializer, so one thread serves every NormalTuning, and
     * queued mic-volume and echo writes from all instances run one at a time in post order.
     */
    private static final HandlerThread volumeThread;
    private static Handler volumeHandler;
    /**
     * One reusable task per setting; setEcho only stores the value and posts this same object, so
     * the write happens later on volumeThread.
     */
    private EchoTask echoTask;
    /**
     * Posting again before an earlier run executes overwrites pendingVolume, and each queued run
     * applies the value stored at that moment. For example, setMicVolume(30) then setMicVolume(50)
     * in quick succession can apply 50 twice and never 30.
     */
    private MicVolumeTask micVolumeTask;
    /**
     * Becomes null after the first exception from a provider call in the methods or tasks that
     * catch one, and nothing shown sets it again, so the provider is dropped for the rest of this
     * object's life.
     */
    private ProviderTuning karaokeTuning;
    /**
     * Set once in the constructor and never reassigned; it is the second choice for each delegated
     * call and the only source for the three list getters and the volume callback.
     */
    private TuningServiceClient aidlTuning;

    public NormalTuning(Context context) {
        this.echoTask = new EchoTask();
        this.micVolumeTask = new MicVolumeTask();
        this.karaokeTuning = new ProviderTuning(context);
        this.aidlTuning = new TuningServiceClient(context);
    }

    @Override
    public void setPowerLevel(int powerLevel) {
        try {
            // The isAvailable() check is inside the try, so an exception from it also drops the
            // provider, while an unavailable provider is not dropped, just skipped for this call.
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                this.karaokeTuning.setPowerLevel(powerLevel);
                return;
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        // Reached when the provider is null, unavailable or just threw; a failure here is
        // swallowed, so the setter never reports that nothing was applied.
        try {
            this.aidlTuning.setPowerLevel(powerLevel);
        } catch (Exception ignored) {
        }

    }

    @Override
    public String getPowerLevelList() {
        PlayerLog.log("NormalTuning", "getPowerLevelList");
        // List getters never consult the provider or KaraokeGainControl; when the service call
        // throws, the error is logged and null is returned.
        if (this.aidlTuning != null) {
            try {
                return this.aidlTuning.getPowerLevelList();
            } catch (Exception e) {
                PlayerLog.log("NormalTuning", "getPowerLevelList error :: " + e);
                return null;
            }
        }

        return null;
    }

    @Override
    public int getVolume() {
        try {
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                return this.karaokeTuning.getVolume();
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            return this.aidlTuning.getVolume();
        } catch (Exception e) {
            // A failed read yields 0, which a caller cannot tell apart from a real volume of 0.
            return 0;
        }
    }

    @Override
    public void setVolume(int volume) {
        try {
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                this.karaokeTuning.setVolume(volume);
                return;
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            this.aidlTuning.setVolume(volume);
        } catch (Exception ignored) {
        }

    }

    @Override
    public int getMicVolume() {
        try {
            // Unlike getVolume, there is no isAvailable() check: a non-null provider is asked even
            // if unavailable, and only an exception moves on.
            if (this.karaokeTuning != null) {
                return this.karaokeTuning.getMicVolume();
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            return this.aidlTuning.getMicVolume();
        } catch (Exception e) {
            // Third fallback, used only when the service client throws; an exception from
            // KaraokeGainControl is not caught and reaches the caller.
            return KaraokeGainControl.getMicVolume();
        }
    }

    @Override
    public void setMicVolume(int micVolume) {
        // Returns at once, and MicVolumeTask applies the value later on volumeThread, so a
        // getMicVolume() right after may still see the old value.
        this.micVolumeTask.post(micVolume);
    }

    @Override
    public void setEcho(int echo) {
        this.echoTask.post(echo);
    }

    @Override
    public int getEcho() {
        try {
            if (this.karaokeTuning != null) {
                return this.karaokeTuning.getEcho();
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            return this.aidlTuning.getEcho();
        } catch (Exception e) {
            return KaraokeGainControl.getEcho();
        }
    }

    @Override
    public int getMaxVolume() {
        try {
            if (this.karaokeTuning != null) {
                return this.karaokeTuning.getMaxVolume();
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            return this.aidlTuning.getMaxVolume();
        } catch (Exception e) {
            // Falls back to KaraokeGainControl's maximum rather than a fixed 0.
            return KaraokeGainControl.getMaxVolume();
        }
    }

    @Override
    public int getMaxMicVolume() {
        try {
            if (this.karaokeTuning != null) {
                return this.karaokeTuning.getMaxMicVolume();
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            return this.aidlTuning.getMaxMicVolume();
        } catch (Exception e) {
            return KaraokeGainControl.getMaxMicVolume();
        }
    }

    @Override
    public int getChargeStatus() {
        try {
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                return this.karaokeTuning.getChargeStatus();
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            return this.aidlTuning.getChargeStatus();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getChargeStatusList() {
        PlayerLog.log("NormalTuning", "getChargeStatusList");
        if (this.aidlTuning != null) {
            try {
                return this.aidlTuning.getChargeStatusList();
            } catch (Exception e) {
                PlayerLog.log("NormalTuning", "getChargeStatusList error :: " + e);
                return null;
            }
        }

        return null;
    }

    @Override
    public int getMicStatus() {
        try {
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                return this.karaokeTuning.getMicStatus();
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            return this.aidlTuning.getMicStatus();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getEffectMode() {
        try {
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                return this.karaokeTuning.getEffectMode();
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            return this.aidlTuning.getEffectMode();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getEffectModeList() {
        PlayerLog.log("NormalTuning", "getEffectModeList");
        if (this.aidlTuning != null) {
            try {
                return this.aidlTuning.getEffectModeList();
            } catch (Exception e) {
                PlayerLog.log("NormalTuning", "getEffectModeList error :: " + e);
                return null;
            }
        }

        return null;
    }

    @Override
    public void setEffectMode(int mode) {
        try {
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                this.karaokeTuning.setEffectMode(mode);
                return;
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            this.aidlTuning.setEffectMode(mode);
        } catch (Exception ignored) {
        }

    }

    @Override
    public int getReverb() {
        try {
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                return this.karaokeTuning.getReverb();
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            return this.aidlTuning.getReverb();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setReverb(int reverb) {
        try {
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                this.karaokeTuning.setReverb(reverb);
                return;
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            this.aidlTuning.setReverb(reverb);
        } catch (Exception ignored) {
        }

    }

    @Override
    public int getPitch() {
        try {
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                return this.karaokeTuning.getPitch();
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            return this.aidlTuning.getPitch();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setPitch(int pitch) {
        try {
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                this.karaokeTuning.setPitch(pitch);
                return;
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            this.aidlTuning.setPitch(pitch);
        } catch (Exception ignored) {
        }

    }

    @Override
    public boolean isKaraokeAvailable() {
        try {
            if (this.karaokeTuning != null && this.karaokeTuning.isAvailable()) {
                return this.karaokeTuning.isKaraokeAvailable();
            }
        } catch (Exception e) {
            this.karaokeTuning = null;
        }

        try {
            return this.aidlTuning.isKaraokeAvailable();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setVolumeCallback(IVolumeCallbacks volumeCallbacks) {
        // volumeCallbacks must be non-null: hashCode() is called outside the try, so null throws
        // NullPointerException to the caller before any registration.
        PlayerLog.log("NormalTuning", "setVolumeCallBack: " + volumeCallbacks.hashCode());

        try {
            // Only the service client receives the callback; the provider is never registered,
            // even when it is the backend serving volume.
            if (this.aidlTuning != null) {
                this.aidlTuning.setVolumeCallback(volumeCallbacks);
            }
        } catch (Exception ignored) {
        }

    }

    static {
        // Runs once when the class is initialized, so the thread and handler exist before any
        // constructor runs or any task is posted.
        volumeThread = new HandlerThread("Default:VolumeThread");
        volumeThread.start();
        volumeHandler = new Handler(volumeThread.getLooper());
    }

    /**
     * Applies a queued mic volume on volumeThread, trying the provider whenever it is non-null
     * (with no isAvailable check), then the service client, then KaraokeGainControl.
     */
    public class MicVolumeTask implements Runnable {
        private int pendingVolume;

        private MicVolumeTask() {
        }

        public void post(int volume) {
            this.pendingVolume = volume;
            volumeHandler.post(this);
        }

        @Override
        public void run() {
            try {
                // A provider exception goes to the outer catch, which drops the provider and
                // repeats the service-then-local chain, so both branches end with the same
                // fallback order.
                if (NormalTuning.this.karaokeTuning != null) {
                    NormalTuning.this.karaokeTuning.setMicVolume(this.pendingVolume);
                } else {
                    try {
                        NormalTuning.this.aidlTuning.setMicVolume(this.pendingVolume);
                    } catch (Exception e) {
                        KaraokeGainControl.setMicVolume(this.pendingVolume);
                    }
                }
            } catch (Exception e) {
                // This reset happens on volumeThread, so later calls from any thread skip the
                // provider.
                NormalTuning.this.karaokeTuning = null;

                try {
                    NormalTuning.this.aidlTuning.setMicVolume(this.pendingVolume);
                } catch (Exception e1) {
                    KaraokeGainControl.setMicVolume(this.pendingVolume);
                }
            }

        }
    }

    /**
     * Same queued pattern as MicVolumeTask, applied to echo, with the same overwrite-on-repost
     * behaviour and the same provider, service client, KaraokeGainControl order.
     */
    public class EchoTask implements Runnable {
        private int pendingEcho;

        private EchoTask() {
        }

        public void post(int echo) {
            // Stored before posting because run() reads the field when it executes, not when it is
            // posted.
            this.pendingEcho = echo;
            volumeHandler.post(this);
        }

        @Override
        public void run() {
            try {
                if (NormalTuning.this.karaokeTuning != null) {
                    NormalTuning.this.karaokeTuning.setEcho(this.pendingEcho);
                } else {
                    try {
                        NormalTuning.this.aidlTuning.setEcho(this.pendingEcho);
                    } catch (Exception e) {
                        KaraokeGainControl.setEcho(this.pendingEcho);
                    }
                }
            } catch (Exception e) {
                NormalTuning.this.karaokeTuning = null;

                try {
                    NormalTuning.this.aidlTuning.setEcho(this.pendingEcho);
                } catch (Exception e1) {
                    KaraokeGainControl.setEcho(this.pendingEcho);
                }
            }

        }
    }
}
