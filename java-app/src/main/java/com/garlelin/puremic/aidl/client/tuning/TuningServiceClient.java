/*
 * Binds to a remote tuning service over AIDL as soon as it is built, and serves the Tuning
 * interface by forwarding each call to that service's proxy. The constructor starts the bind,
 * which targets this app's own package if it declares an enabled tuning service, and the tuning
 * package otherwise. When the connection arrives, the proxy is stored and aidlCallback is
 * registered, so mic-volume changes reach whatever IVolumeCallbacks was last passed to
 * setVolumeCallback. Binding is asynchronous, so proxy calls made before onServiceConnected find
 * mService null: most of them throw RuntimeException, the three list queries return null, and the
 * two max-value getters return 100 while the bind is still pending.
 */
package com.garlelin.puremic.aidl.client.tuning;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.garlelin.puremic.aidl.client.control.Global.IVolumeCallbacks;
import com.garlelin.puremic.aidl.client.util.PlayerLog;

import garlelin.tuning.VolumeCallback;
import garlelin.tuning.VolumeControlService;

public class TuningServiceClient implements Tuning {
    private static final String TAG = "ServiceTuning";
    /**
     * Fully qualified service class searched for in the app's own manifest; only an enabled
     * service with exactly this name makes the app bind to itself.
     */
    private static final String TUNING_SDK_SERVICE_CLASS = "com.garlelin.tuning.service.MainService";
    /**
     * Intent action used for the bind; the package set on the intent decides which app answers it.
     */
    private static final String TUNING_SDK_SERVICE_ACTION = "com.garlelin.tuning.volume.control";
    /**
     * Fallback package bound when the app does not declare the tuning service itself.
     */
    private static final String TUNING_SDK_PACKAGE_NAME = "com.garlelin.tuning";

    /**
     * Holds the application context, not the caller's, so the long-lived binding does not keep an
     * Activity alive.
     */
    private Context mCon;
    /** AIDL调音服务代理 */
    private VolumeControlService mService;

    /** AIDL调音服务是否开始绑定 */
    private boolean mStarted = false;

    /** AIDL调音服务是否已连接 */
    private boolean isConnected;

    /** AIDL调音服务开始绑定的时间 */
    private long mStartTime;

    /**
     * Listener for mic-volume changes; it may be null, and aidlCallback then drops the events. It
     * can be set before or after the service connects, because aidlCallback reads it on every
     * event.
     */
    private IVolumeCallbacks volumeCallbacks = null;

    @Override
    public void setVolumeCallback(IVolumeCallbacks callbacks) {
        // Replaces any earlier listener; passing null stops forwarding without unregistering
        // aidlCallback from the service.
        volumeCallbacks = callbacks;
    }

    /**
     * AIDL调音服务连接回调
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        /**
         * 调音服务已连接，更新连接标志，注册音量回调
         * @param name      已连接的组件名
         * @param service   服务组件接口，跟服务交互需要的AIDL接口
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayerLog.log(TAG,"tuning service onServiceConnected");
            // asInterface turns the raw binder into the typed proxy; every forwarding method below
            // reads it through getService.
            mService = (VolumeControlService.Stub.asInterface(service));
            // Clears the pending-bind flag, so the max-value getters stop returning their 100
            // fallback and use the service instead.
            mStarted = false;
            isConnected = true;

            // Registration has to follow the assignment of mService, because registerCallback
            // checks getService for null.
            registerCallback();
        }

        /**
         * 调音服务已断开，清除临时变量
         * @param name 断开连接的组件名
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing mStarted and mService makes every forwarding method take its no-service
            // path until a new connection arrives.
            mStarted = false;
            mService = null;
            // Runs after mService has been set to null, so getService returns null here and this
            // call ends in the null-service log branch.
            unregisterCallback();
            PlayerLog.log(TAG,"tuning service onServiceDisconnected");
        }
    };

    /**
     * Binder stub that the remote service calls into; it is registered on connect and carries
     * volume events from the service process into this client.
     */
    private final VolumeCallback.Stub aidlCallback = new VolumeCallback.Stub() {

        @Override
        public void micVolumeChanged(int volume) {

            // Events that arrive while no listener is set are discarded, not queued.
            if(volumeCallbacks != null){
                PlayerLog.log(TAG, "ServiceTuning , aidl callback, volume = " + volume);
                volumeCallbacks.micVolumeChanged(volume);
            }
        }
    };

    public TuningServiceClient(Context context) {
        // The context must be non-null; only its application context is kept.
        mCon = context.getApplicationContext();
        // Starts binding at once, but the proxy becomes usable only after onServiceConnected runs
        // later.
        bindTuningService();
    }

    /**
     * 返回调音服务代理，未连接时返回null，不抛出异常
     */
    private VolumeControlService getService() {
        if (mService == null && mStarted) {
            System.currentTimeMillis();
        }
        // Returns null before the first connection, after a failed bind, and after a disconnect;
        // callers branch on this value.
        return mService;
    }

    private void registerCallback(){
        if(getService() != null){
            try {
                // Registers the same stub instance each time, so unregisterCallback can find it
                // through object identity.
                mService.registerCallback(aidlCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            PlayerLog.log(TAG, "ServiceTuning , aidl register , but service is null ");
        }
    }

    private void unregisterCallback(){
        if(getService() != null){
            try {
                // Passes the same aidlCallback instance that registerCallback registered.
                mService.unregisterCallback(aidlCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            PlayerLog.log(TAG, "ServiceTuning , aidl unRegister , but service is null ");
        }
    }

    @Override
    public void setEffectMode(int mode) {
        PlayerLog.log(TAG,"tuning service, setAef2ToneOffset: " + mode);
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // Forwards the mode to the service's setMute; on success the early return skips
                // the throw below.
                service.setMute(mode);
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Reached when there is no proxy and also after a RemoteException, so callers see the same
        // exception in both cases.
        throw new RuntimeException("setAef2ToneOffset: tuning service is null");
    }

    @Override
    public int getEffectMode() {
        PlayerLog.log(TAG,"service getVoiceMode");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // getEffectMode reads the service's getMute value and returns it unchanged.
                int ret = service.getMute();
                PlayerLog.log(TAG,"tuning service, getVoiceMode: " + ret);
                return ret;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("getVoiceMode: tuning service is null");
    }

    @Override
    public int getPitch() {
        PlayerLog.log(TAG,"service getAef2ToneOffset");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // getPitch reads the service's getMicGain.
                int ret = service.getMicGain();
                PlayerLog.log(TAG,"tuning service, getAef2ToneOffset: " + ret);
                return ret;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("getAef2ToneOffset: tuning service is null");
    }


    @Override
    public void setPitch(int offset) {
        PlayerLog.log(TAG,"tuning service, setReverbMode: " + offset);
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // setPitch writes the offset through the service's setMicGain.
                service.setMicGain(offset);
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("setReverbMode: tuning service is null");
    }

    @Override
    public int getReverb() {
        PlayerLog.log(TAG,"service getReverbMode");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // getReverb reads the service's getMinVolume.
                int ret = service.getMinVolume();
                PlayerLog.log(TAG,"tuning service, getReverbMode: " + ret);
                return ret;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("getReverbMode: tuning service is null");
    }

    @Override
    public void setReverb(int mode) {
        PlayerLog.log(TAG,"tuning service, setEnvironmentalSound: " + mode);
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // setReverb writes the mode through setMinVolume.
                service.setMinVolume(mode);
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("setEnvironmentalSound: tuning service is null");
    }

    @Override
    public int getVolume() {
        PlayerLog.log(TAG,"service getEnvironmentalSound");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // Reads the service's getVolume directly; getMicVolume further down uses
                // getSoundMode instead.
                int ret = service.getVolume();
                PlayerLog.log(TAG,"tuning service, getEnvironmentalSound: " + ret);
                return ret;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("getEnvironmentalSound: tuning service is null");
    }

    @Override
    public void setVolume(int on) {
        PlayerLog.log(TAG,"tuning service, setVoiceMode: " + on);
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // setVolume passes its argument straight to the service's setVolume.
                service.setVolume(on);
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("setVoiceMode: tuning service is null");
    }

    @Override
    public void setEcho(int value) {
        PlayerLog.log(TAG,"tuning service, setEcho: " + value);
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // setEcho writes the value through the service's setBass.
                service.setBass(value);
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("setEcho: tuning service is null");
    }

    @Override
    public int getEcho() {
        PlayerLog.log(TAG,"service getEcho");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // getEcho reads the service's getBass.
                int ret = service.getBass();
                PlayerLog.log(TAG,"tuning service, getEcho: " + ret);
                return ret;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("getEcho: tuning service is null");
    }

    @Override
    public int getChargeStatus() {
        PlayerLog.log(TAG,"service getSceneMode");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // Asks for the profile key and expects a reply of the form key=value; a reply of
                // "SceneModeIndex=3", for example, is cut down to "3" and parsed into 3.
                String ret = service.queryProfile("SceneModeIndex");
                PlayerLog.log(TAG,"tuning service, getSceneMode: " + ret);
                if (ret != null && ret.startsWith("SceneModeIndex=")) {
                    ret = ret.substring("SceneModeIndex=".length());
                    // A value that is not numeric makes Integer.parseInt throw
                    // NumberFormatException, which is not caught here and reaches the caller.
                    return Integer.parseInt(ret);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Also reached when the proxy exists but the reply is null or lacks the expected prefix.
        throw new RuntimeException("getSceneMode: tuning service is null");
    }

    @Override
    public void setPowerLevel(int mode) {
        PlayerLog.log(TAG,"tuning service, setSceneMode: " + mode);
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // Sends the mode as a key=value string; mode 2 is sent as "SceneModeId=2".
                service.setProfileName("SceneModeId=" + mode);
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("setSceneMode: tuning service is null");
    }

    @Override
    public int getMaxVolume() {
        PlayerLog.log(TAG,"service getEchoMax");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // getMaxVolume reads the service's getFader.
                int ret = service.getFader();
                PlayerLog.log(TAG,"tuning service, getEchoMax: " + ret);
                return ret;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else if (mStarted){
            return 100;
        }
        throw new RuntimeException("getEchoMax: tuning service is null");
    }

    @Override
    public int getMaxMicVolume() {
        PlayerLog.log(TAG,"service getVolumeMax");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // getMaxMicVolume reads the service's getBalance.
                int ret = service.getBalance();
                PlayerLog.log(TAG,"tuning service, getVolumeMax: " + ret);
                return ret;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else if (mStarted){
            // Same pending-bind fallback of 100 as getMaxVolume.
            return 100;
        }
        throw new RuntimeException("getVolumeMax: tuning service is null");
    }

    @Override
    public int getMicStatus() {
        PlayerLog.log(TAG,"service getMicStatus");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // getMicStatus passes the service's value through as it is.
                int ret = service.getMicStatus();
                PlayerLog.log(TAG,"tuning service, getMicStatus: " + ret);
                return ret;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("getMicStatus: tuning service is null");
    }

    @Override
    public int getMicVolume() {
        PlayerLog.log(TAG,"service getVolume");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // getMicVolume reads the service's getSoundMode.
                int ret = service.getSoundMode();
                PlayerLog.log(TAG,"tuning service, getVolume: " + ret);
                return ret;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("getVolume: tuning service is null");
    }

    @Override
    public void setMicVolume(int volume) {
        PlayerLog.log(TAG,"tuning service, setVolume: " + volume);
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // setMicVolume writes through the service's setTreble.
                service.setTreble(volume);
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("setVolume: tuning service is null");
    }


    @Override
    public boolean isKaraokeAvailable() {
        PlayerLog.log(TAG,"service isSupportAdvanceEffect");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                int ret = service.isSupportAdvanceEffect();
                PlayerLog.log(TAG,"tuning service, isSupportAdvanceEffect: " + ret);
                // Only a reply of exactly 1 counts as available; 0, 2 or any other value gives
                // false.
                return ret == 1;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        throw new RuntimeException("isSupportAdvanceEffect: tuning service is null");
    }

    @Override
    public String getPowerLevelList() {
        PlayerLog.log(TAG,"tuning service, getPowerLevelList");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                // Same key=value reply format as the scene-mode query; "PowerLevel=abc" returns
                // "abc" unchanged, with no further parsing.
                String ret = service.queryProfile("PowerLevel");
                PlayerLog.log(TAG,"tuning service, getPowerLevelList: " + ret);
                if (ret != null && ret.startsWith("PowerLevel=")) {
                    return ret.substring("PowerLevel=".length());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Unlike the getters above, the list queries return null instead of throwing when there is
        // no proxy, when the call fails, or when the prefix does not match.
        return null;
    }

    @Override
    public String getChargeStatusList() {
        PlayerLog.log(TAG,"tuning service, getChargeStatusList");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                String ret = service.queryProfile("ChargeStatus");
                PlayerLog.log(TAG,"tuning service, getChargeStatusList: " + ret);
                if (ret != null && ret.startsWith("ChargeStatus=")) {
                    // Returns everything after "ChargeStatus=", which may be an empty string if
                    // nothing follows the prefix.
                    return ret.substring("ChargeStatus=".length());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getEffectModeList() {
        PlayerLog.log(TAG,"tuning service, getEffectModeList");
        VolumeControlService service = getService();
        if (service != null) {
            try {
                String ret = service.queryProfile("EffectModeList");
                PlayerLog.log(TAG,"tuning service, getEffectModeList: " + ret);
                if (ret != null && ret.startsWith("EffectModeList=")) {
                    // Same prefix stripping as the other list queries; the list format is left for
                    // the caller to interpret.
                    return ret.substring("EffectModeList=".length());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 检查应用是否内置并启用了调音SDK服务
     */
    private boolean hasBuiltinTuningSdk(Context context, String pkg) {
        // A null or empty package name falls back to the calling app's own package.
        if (pkg == null || TextUtils.isEmpty(pkg)) {
            pkg = context.getPackageName();
        }
        try {
            Log.i(TAG, "check hasBuiltinTuningSDK for " + pkg);

            PackageManager pm = context.getPackageManager();
            // GET_SERVICES is needed to fill packageInfo.services; without this flag the array
            // would not be filled in.
            PackageInfo packageInfo =  pm.getPackageInfo(pkg, PackageManager.GET_SERVICES);
            // services is null when the package declares no services at all.
            if (packageInfo.services == null) {
                return false;
            }
            for (int i = 0; i < packageInfo.services.length; ++i) {
                ServiceInfo serviceInfo = packageInfo.services[i];
                // The service must match by class name and also be enabled; a declared but
                // disabled service makes the app bind to the fallback package.
                if (TUNING_SDK_SERVICE_CLASS.equals(serviceInfo.name) && serviceInfo.enabled) {
                    Log.i(TAG, pkg + " has enabled builtin tuning sdk");
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 开始绑定调音服务
     */
    private void bindTuningService() {
        // Skips a second bind while one is already pending, so the same connection is not bound
        // twice.
        if (mStarted) {
            return;
        }
        PlayerLog.log(TAG,"service tuning start");

        // Set before bindService, because the max-value getters treat mStarted with a null proxy
        // as a pending connection.
        mStarted = true;
        mStartTime = System.currentTimeMillis();
        Intent service = new Intent(TUNING_SDK_SERVICE_ACTION);
        String packageName = mCon.getPackageName();
        if (hasBuiltinTuningSdk(mCon, packageName)) {
            // Binds to this app's own copy of the service; giving the intent a package also makes
            // it explicit, which Android requires for bindService.
            service.setPackage(packageName);
            PlayerLog.log(TAG,"using builtin tuning sdk");
        } else {
            service.setPackage(TUNING_SDK_PACKAGE_NAME);
            PlayerLog.log(TAG,"using default tuning sdk");
        }

        // BIND_AUTO_CREATE starts the service if it is not already running; a true result only
        // means the request was accepted, and the proxy arrives later through mServiceConnection.
        boolean bindOk = mCon.bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);
        if (!bindOk) {
            // Resets the pending state after a refused bind, so getService reports no connection
            // and the max-value getters throw instead of returning 100.
            mStarted = false;
            mStartTime = 0;
        }
        PlayerLog.log(TAG,"service tuning end: " + bindOk);
    }

}
