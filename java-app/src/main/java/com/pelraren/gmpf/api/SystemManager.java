/*
 * Wraps a native system library behind one shared instance whose native methods cover shutdown and
 * reset, HDMI auto switch, boot wizard and power-on music, device names and sizes, feature lookup,
 * NUI registration, and update and activation flags. Native code posts two kinds of events:
 * postEventFromNative queues system events and postNuiEventFromNative queues NUI events, both onto
 * the EventHandler bound in the constructor, with arg1 as the event code. The handler sends system
 * events to the SystemListener and NUI events to the NuiListener, each set separately.
 * getAllFeatureList turns one native string into a list of FeatureSupportBean objects.
 */
package com.pelraren.gmpf.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelraren.aidl.FeatureSupportBean;
import com.pelraren.gmpf.listener.NuiListener;
import com.pelraren.gmpf.listener.SystemListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SystemManager {

    private static SystemManager mDisplayManager = null;

    private EventHandler mEventHandler;
    private SystemListener mSystemListener = null;
    private NuiListener mNuiListener = null;
    private long mNativeContext;

    public static final byte EN_SHOWDOWN = 0;
    public static final byte EN_REBOOT = 1;

    public static final int GM_OK = 0;
    public static final int GM_ERROR = -1;
    public static final int GM_ERR_NOT_INITED = 1;
    public static final int GM_ERR_NOT_SUPPORT = 2;
    public static final int GM_ERR_NOT_IMPLEMENT = 3;

    private native final void native_setup(Object ref);

    private native final void native_finalize();

    private static native final void native_init();

    static {
        try {
            // A failed load is only printed; native_init is skipped and native methods called
            // later fail with UnsatisfiedLinkError.
            System.loadLibrary("systemmanager_jni");
            native_init();
        } catch (UnsatisfiedLinkError ule) {
            System.err.println("Cannot load systemmanager_jni library:\n" + ule.toString());
        }
        mDisplayManager = null;
    }

    private SystemManager() {
        Looper looper;
        // Callbacks to both listeners run on the Looper chosen here, the caller's if it has one,
        // else the main one; with neither, events are discarded.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        native_setup(new WeakReference<SystemManager>(this));
    }

    public static SystemManager getInstance() {
        // The thread making the first call runs the constructor and so fixes the callback thread;
        // the synchronized second check allows only one construction.
        if (mDisplayManager == null) {
            synchronized (SystemManager.class) {
                if (mDisplayManager == null) {
                    mDisplayManager = new SystemManager();
                }
            }
        }
        return mDisplayManager;
    }

    private static void postEventFromNative(Object o_mgr, int arg1, String obj) {
        // A cleared WeakReference means the manager is gone and the event is dropped.
        SystemManager mgr = (SystemManager) ((WeakReference) o_mgr).get();
        if (mgr == null) {
            return;
        }
        if (mgr.mEventHandler != null) {
            Handler hdl = mgr.mEventHandler;
            Message m = hdl.obtainMessage();
            // what tells the handler which listener gets the message; the event code itself
            // travels in arg1.
            m.what = EventHandler.EVENTHANDLER_SYSTEM_EVENT;
            m.arg1 = arg1;
            m.obj = obj;
            mgr.mEventHandler.sendMessage(m);
        }
        return;
    }

    private static void postNuiEventFromNative(Object o_mgr, int arg1, String name, String obj) {
        SystemManager mgr = (SystemManager) ((WeakReference) o_mgr).get();
        if (mgr == null) {
            return;
        }

        if (mgr.mEventHandler != null) {
            Handler hdl = mgr.mEventHandler;
            Message m = hdl.obtainMessage();
            m.what = EventHandler.EVENTHANDLER_UI_EVENT;
            m.arg1 = arg1;
            // name and obj are packed into one string joined by '#' and split again in
            // handleMessage; string concatenation turns a null obj into the text null.
            m.obj = name + EventHandler.EVENTHANDLER_SEP + obj;
            mgr.mEventHandler.sendMessage(m);
        }
        return;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        native_finalize();
        mDisplayManager = null;
        mSystemListener = null;
        mNuiListener = null;
    }

    public void setNuiListener(NuiListener listener) {
        mNuiListener = listener;
    }

    /**
     * One listener per kind; setting a new one replaces the old, and null stops that kind of
     * event.
     */
    public void setSystemListener(SystemListener listener) {
        mSystemListener = listener;
    }

    public native final void goToShutdown(byte type);

    public native final void resetToDefault(byte type);

    public native final boolean resetToDefaultEx(byte type);

    public native final boolean setHdmiAutoSwitch(boolean enable);

    public native final boolean getHdmiAutoSwitch();

    public native final void enablePowerOnMusic(boolean enable);

    public native final String getFeature(String feature);

    public native final String getDeviceShowName();

    public native final boolean getBootWizard();

    public native final String getModelName();

    public native final String getDeviceBuildInSize();

    public native final String getDeviceSystemPartitionSize();

    public native final String getDeviceMemorySize();

    public native final int getTotalStorageSize();

    public native final String getDeviceName();

    public native final String getBluetoothDeviceName();

    public native final void setDeviceName(String name);

    public native final boolean isPowerOnMusicEnabled();

    public native final int notifyNuiError(int error);

    public native final int notifyNuiStatus(String name, int flag);

    public native final int registerNui(int type);

    public native final int unRegisterNui(int type);

    public native final void setBootWizard(boolean flag);

    private native final String _getAllFeatureList();

    public native final void setUSBUpdateBinFlag(int flag);

    public native final int getUSBUpdateBinFlag();

    public native final int getNetActivation();

    public native final boolean saveNetActivation(int flag);

    public List<FeatureSupportBean> getAllFeatureList() {
        // The native string is split into entries on ';' and each entry on ':', e.g. "a:1;b:0"
        // gives (a, 1) and (b, 0); with "a:1:2" the trailing part is ignored.
        String data =_getAllFeatureList();
        List<FeatureSupportBean>  featureList = new ArrayList<>();
        try {
            // entries are "name:value" pairs separated by ';'
            String[] arrays = data.split(";");
            for (int i = 0; i < arrays.length; i++){
                String[] featureArr = arrays[i].split(":");
                featureList.add(new FeatureSupportBean(featureArr[0], featureArr[1]));
            }
            return featureList;
        } catch (Exception e) {
            // Any failure, such as a null string or an entry without ':' like "a" (featureArr[1]
            // is out of bounds), returns null for the whole list instead of a partial one; an
            // empty string also ends here, since it splits into one entry with no ':'.
            return null;
        }
    }


    public class EventHandler extends Handler {
        public static final int EVENTHANDLER_SYSTEM_EVENT = 0;
        public static final int EVENTHANDLER_UI_EVENT = 1;
        public static final String EVENTHANDLER_SEP = "#";

        private SystemManager _systemManager;

        public EventHandler(SystemManager mgr, Looper looper) {
            super(looper);
            _systemManager = mgr;
        }

        @Override
        public void handleMessage(Message msg) {
            if (_systemManager.mEventHandler == null) {
                return;
            }

            // Any other what value is ignored.
            switch (msg.what) {
                case EVENTHANDLER_SYSTEM_EVENT:
                    if (_systemManager.mSystemListener == null) {
                        return;
                    }
                    _systemManager.mSystemListener.onSystemEvent(msg.arg1, (String) msg.obj);
                    break;
                case EVENTHANDLER_UI_EVENT:
                    if (_systemManager.mNuiListener == null) {
                        return;
                    }
                    // split drops trailing empty parts and the check needs exactly two, so "a#b"
                    // is delivered and "#b" gives an empty name, while "a#" (one part) and "a#b#c"
                    // (three parts) are silently dropped.
                    String data[] = ((String) msg.obj).split(EVENTHANDLER_SEP);
                    if (data.length != 2) {
                        return;
                    }
                    _systemManager.mNuiListener.onNuiEvent(msg.arg1, data[0], data[1]);
                    break;
            }
        }
    }

}
