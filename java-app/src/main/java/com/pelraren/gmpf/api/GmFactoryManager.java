/*
 * Exposes factory and device-service controls to Java as a lazily created singleton, with nearly
 * all operations declared native and bound from the gmfactorymanager_jni library. The static
 * initializer loads that library and calls native_init once. The private constructor builds an
 * EventHandler on a chosen Looper, then passes a WeakReference to itself into native_setup.
 * postEventFromNative takes that reference, an event code and a string, and queues a Message; the
 * handler later hands both values to the GmFactoryListener set through setFactoryListener. Events
 * that arrive while no listener is set are dropped.
 */
package com.pelraren.gmpf.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelraren.gmpf.listener.GmFactoryListener;
import com.pelraren.gmpf.rp.DlpDuty;
import com.pelraren.gmpf.rp.DlpLumens;
import com.pelraren.gmpf.rp.MiulSsc;
import com.pelraren.gmpf.rp.PanelSsc;

import java.lang.ref.WeakReference;

public class GmFactoryManager {
    static {
        // A load failure is only printed to stderr, so class initialization still completes; any
        // later call to a native method of this class would then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("gmfactorymanager_jni");
            // native_init runs only after loadLibrary succeeds, because its native symbol can be
            // resolved only once the library is loaded.
            native_init();
        } catch (UnsatisfiedLinkError e) {
            String s = "Cannot load gmfactorymanager_jni library:\n" + e.toString();
            System.err.println(s);
        }
    }
    /**
     * Holds the single instance; getInstance creates it on first use and finalize resets it to
     * null.
     */
    private static GmFactoryManager mGmFactoryManager = null;
    private GmFactoryListener mGmFactoryListener = null;

    private long mNativeContext; // accessed by native methods
    /**
     * Null only when neither the constructing thread nor the process has a Looper;
     * postEventFromNative then drops every event.
     */
    private EventHandler mEventHandler;

    /**
     * USB_DEVICE/USB_HOST and SECONDARY/DIRECT both reuse the values 0 and 1, so a raw byte does
     * not show which pair it belongs to.
     */
    public static final byte FAILED = -1;
    public static final byte USB_DEVICE = 0;
    public static final byte USB_HOST = 1;
    public static final byte SECONDARY = 0;
    public static final byte DIRECT = 1;

    /**
     * Five consecutive int indices from 0 to 4, whose names step through 0, 25, 50, 75 and 100.
     */
    public final static int EN_PQ_NON_LINE_OSD0 = 0;
    public final static int EN_PQ_NON_LINE_OSD25 = 1;
    public final static int EN_PQ_NON_LINE_OSD50 = 2;
    public final static int EN_PQ_NON_LINE_OSD75 = 3;
    public final static int EN_PQ_NON_LINE_OSD100 = 4;

    /**
     * Inner class that also holds an explicit manager reference; it runs on the Looper passed to
     * it, so listener callbacks happen on that thread rather than on the thread that posted the
     * event.
     */
    public class EventHandler extends Handler {
        private GmFactoryManager _gmfactoryManager;

        public EventHandler(GmFactoryManager gmfactoryManager, Looper looper) {
            super(looper);
            _gmfactoryManager = gmfactoryManager;
        }

        @Override
        public void handleMessage(Message msg) {
            // The listener is read when the message is handled, not when it is posted, so a
            // listener set or cleared between those two moments decides whether the event is
            // delivered.
            if (_gmfactoryManager.mEventHandler == null || _gmfactoryManager.mGmFactoryListener == null) {
                return;
            }
            // The cast matches the String that postEventFromNative stored in obj; a null string
            // reaches the listener as null.
            _gmfactoryManager.mGmFactoryListener.onFactoryEvent(msg.what, (String) msg.obj);
        }
    }

    /**
     * Prefers the calling thread's Looper, so the thread of the first getInstance call decides
     * where events are delivered; a thread without a Looper falls back to the main Looper.
     */
    private GmFactoryManager() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        // Called after mEventHandler is assigned, so events posted during setup already find a
        // handler; native code receives only a weak reference, which is why postEventFromNative
        // checks for a cleared referent.
        native_setup(new WeakReference<GmFactoryManager>(this));
    }

    /**
     * The unsynchronized null test skips locking once the instance exists, and the second test
     * inside the lock stops two racing first callers from both constructing an instance.
     */
    public static GmFactoryManager getInstance(){
        if (mGmFactoryManager == null) {
            synchronized (GmFactoryManager.class){
                if (mGmFactoryManager == null){
                    mGmFactoryManager = new GmFactoryManager();
                }
            }
        }
        return mGmFactoryManager;
    }

    /**
     * Turns an event into a queued Message: for example what 3 with "ok" becomes a Message that
     * later calls onFactoryEvent(3, "ok") on the handler's thread.
     */
    private static void postEventFromNative(Object gmfactoryManager_ref,
                                            int what, String obj) {
        GmFactoryManager gmfactoryManager = (GmFactoryManager) ((WeakReference) gmfactoryManager_ref).get();
        if (gmfactoryManager == null) {
            return;
        }

        if (gmfactoryManager.mEventHandler != null) {
            // sendMessage only queues the message, so the listener runs later on the Looper thread
            // and never inside this call.
            Message m = gmfactoryManager.mEventHandler.obtainMessage(what, obj);
            gmfactoryManager.mEventHandler.sendMessage(m);
        }
    }

    /**
     * Called by the garbage collector: it releases the native side through native_finalize, then
     * clears the static instance so a later getInstance builds a new manager.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        native_finalize();
        mGmFactoryManager = null;
        this.mGmFactoryListener = null;
    }

    /**
     * Only one listener is held; a new call replaces the previous one, and passing null stops
     * delivery.
     */
    public void setFactoryListener(GmFactoryListener l)
    {
        this.mGmFactoryListener = l;
    }

    private final native void native_finalize();

    private static final native void native_init();

    private final native void native_setup(Object gm_this);

    public final native void saveSixDirectionMode(byte index);

    public final native byte getSixDirectionMode();

    public final native boolean setPanelSsc(PanelSsc panelSsc);

    public final native boolean getAppCrashBoxShowEnabled();

    public final native int setAppCrashBoxShowEnabled(boolean enabled);

    public final native int setActivation(boolean enable);

    public final native boolean getActivation();

    public final native String getValidModelNames();

    public final native boolean setFactoryFirmwareTime(String fwTime);

    public final native String getFactoryFirmwareTime();

    public final native String getMacAddress();

    public final native boolean getActuatorOff();

    public final native boolean setActuatorOff(boolean isWaitAFStop);

    public final native boolean setSharpnessNonLine(int index, int value);
    public final native int     getSharpnessNonLine(int index);
    public final native boolean setSaturationNonLine(int index, int value);
    public final native int     getSaturationNonLine(int index);
    public final native boolean setHueNonLine(int index, int value);
    public final native int     getHueNonLine(int index);
    public final native boolean setContrastNonLine(int index, int value);
    public final native int     getContrastNonLine(int index);
    public final native boolean setBrightnessNonLine(int index, int value);
    public final native int     getBrightnessNonLine(int index);
    public final native boolean setColorTempNonLine(int index, int value);
    public final native int     getColorTempNonLine(int index);

    public final native boolean getHdmiDebug();

    public final native byte setEnvironment(String varValue, String varDefine);
    public final native String getEnvironment(String varName);

    public final native boolean setWatchDog(boolean enable);
    public final native boolean getWatchDog();

    public final native void setUSBMode(byte port, byte mode);
    public final native byte getUSBMode(byte port);

    public final native byte setFanDuty(byte duty);

    public final native byte getPowerOnMode();
    public final native void setPowerOnMode(byte type);

    public final native byte getBuildInTestTotal();
    public final native void setBuildInTestTotal(byte testCount);
    public final native byte getCurrentBuildInTestCount();
    public final native void setCurrentBuildInTestCount(byte currentCount);

    public final native void setModelName(String modelName);
    public final native String getModelName();

    public final native void setCustomerId(String customerId);
    public final native String getCustomerId();

    public final native void setSerialNumber(String modelName);
    public final native String getSerialNumber();
    public final native void setMacAddress(String modelName);

    public final native String getMucVersion();

    public final native String testImgSharpnessChange(int mode);

    public final native String setCommonCmd(String cmd, String param1, String param2, String param3);

    public final native byte getDlpDuty();
    public final native byte getDlpLook();
    public final native boolean setDlpDuty(byte duty);
    public final native boolean setDlpLook(byte look);
    public final native boolean setDlpSplash(boolean enable, byte index);
    public final native boolean dlpCCIOnOff(boolean b);
    public final native boolean getDlpCCIOnOff();
    public final native boolean dlpCCAOnOff(boolean b);
    public final native boolean getDlpCCAOnOff();
    /**
     * Overloads the no-argument getDlpDuty: this form takes a DlpDuty argument and returns a
     * boolean instead of a byte.
     */
    public final native boolean getDlpDuty(DlpDuty dlpDuty);
    public final native boolean dlpWhiteBalance(int mode, DlpLumens luna);
    public final native boolean getDlpWhiteBalance(int mode, DlpLumens luna);
    public final native boolean isHwBatteryIn();
    public final native byte setHdmiDebug(boolean debugstate);

    public final native void savePowerOnAKFlag(boolean val);
    public final native boolean getPowerOnAKFlag();

    public final native void setFocusModuleTest(byte sel);
    public final native boolean adjustFocusControl(byte sel);
    public final native String getFocusEmptyStep();
    public final native String getTOFCalibrationStatus();
    public final native String getAFCalibrationData();
    public final native String saveAFCalibrationData();

    public final native int getLensTorqueTestCnt();
    public final native int getLensTorqueTestErrType1Cnt();
    public final native int getLensTorqueTestErrType2Cnt();
    public final native int setLensTorqueTestCnt(int val);
    public final native int setLensTorqueTestErrType1Cnt(int val);
    public final native int setLensTorqueTestErrType2Cnt(int val);

    public final native byte getWhiteBalanceFlag();
    public final native void setWhiteBalanceFlag(byte flag);

    public final native void setEnforceOnNextBoot(boolean flag);

    /**
     * The length travels separately from the array and is not checked against it here, so the
     * caller has to keep the two consistent; the same holds for writeNdefBytes.
     */
    public final native boolean readNdefBytes(byte[] ndef_bytes, int ndef_bytes_len);
    public final native boolean writeNdefBytes(byte[] ndef_bytes, int ndef_bytes_len);

    public final native int getPanelSwing();

    public final native boolean setPanelSwing(int level);

    public final native PanelSsc getPanelSsc();

    public final native boolean setMiulSsc(MiulSsc miul_ssc);

    /**
     * 获取miul_ssc值
     */
    public final native MiulSsc getMiulSsc();
}
