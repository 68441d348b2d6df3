/*
 * Keeps one process-wide audio controller that owns a ControlService and a USB dongle broadcast
 * receiver. createInstance must run before getInstance, which otherwise throws
 * PuremicPlayerException. init then creates the ControlService, hands it the stored listener and
 * starts listening for dongle changes. Dongle events go to the listener and, on connect, start a
 * service bind. deinit undoes this and clears the singleton so createInstance can build a new one.
 */
package com.garlelin.puremic.aidl.client.control.Audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garlelin.lib.usbcomm.entity.UsbInfo;
import com.garlelin.puremic.aidl.client.control.BaseController;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.listener.IAudioControllerListener;
import com.garlelin.puremic.aidl.client.util.PlayerLog;
import com.garlelin.puremic.aidl.client.util.PlayerMode;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;

public class AudioController extends BaseController {
    /**
     * Set by createInstance and cleared by deinit.
     */
    private static AudioController instance = null;

    private ControlService controlService;
    private IAudioControllerListener listener;

    /**
     * Read only in init when the ControlService is first built, so changing it later has no effect
     * on an existing service.
     */
    private boolean autoCreateEarBackService = true;
	/**
	 * Null means no receiver is registered.
	 */
	private BroadcastReceiver usbReceiver;
    /**
     * True until the first dongle broadcast has been reported to the listener.
     */
    private boolean usbListening = true;

    /**
     * Synchronized so concurrent first calls build a single instance; the arguments of later calls
     * are ignored once one exists.
     */
    public static synchronized AudioController createInstance(Context context, String subClassName) {
        if (instance == null) {
            instance = new AudioController(context.getApplicationContext(), subClassName);
        }

        return instance;
    }

    public static AudioController getInstance() {
        if (instance == null) {
            throw new PuremicPlayerException("please create instance first");
        }

        return instance;
    }

    public static boolean isCanUsePuremicPlayer(Context context) {
        boolean available = PuremicPlayerUtil.canUsePlayer(context, PlayerMode.Audio);
        PlayerLog.log("AudioController", "Audio isCanUsePuremicPlayer:" + (available));
        return available;
    }
    
// 设置控制器监听器
    public void setAudioControllerListener(IAudioControllerListener listener) {
        PlayerLog.log("AudioController", "Audio setAudioControllerListener");
        this.listener = listener;
        // 如果控制服务可用，设置控制服务的监听器
        if (controlService != null) {
            controlService.setControllerListener(listener);
        }
    }

    public void setAutoCreateEarBackService(boolean autoCreateEarBackService) {
        this.autoCreateEarBackService = autoCreateEarBackService;
    }

    public ControlService getControlService() {
        return controlService;
    }

    public AudioController(Context context, String subClassName) {
        super(context, subClassName, "AudioController");
    }

    @Override
    public void init() {
        PlayerLog.log("AudioController", "Audio init");
        // An existing ControlService is reused, so a second init only re-applies the listener.
        if (controlService == null) {
            controlService = new ControlService(appContext, subClassName, autoCreateEarBackService);
        }

        if (listener != null) {
            controlService.setControllerListener(listener);
        }
        // registerUsbReceiver skips registration when a receiver already exists, so repeated init
        // calls register once.
        registerUsbReceiver();
    }

    private void registerUsbReceiver() {
        PlayerLog.log("AudioController", "start listen usb device");
        if (null == usbReceiver) {
            PlayerLog.log("AudioController", "real listen usb device");

			usbReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if ("com.garlelin.puremic.dongle_device_changed".equals(action)) {
						intent.setExtrasClassLoader(UsbInfo.class.getClassLoader());

						// Missing extras default to changed and disconnected. Example: a first
						// broadcast with usb_changed 0 and usb_connect 1 still reaches the
						// listener as connected because usbListening is true; an identical second
						// broadcast is not reported but still starts a bind.
						int hasChanged = intent.getIntExtra("usb_changed", 1);
						int isConnect = intent.getIntExtra("usb_connect", 0);
						PlayerLog.log("AudioController", "usb device changed, changed:" + hasChanged + ", connected:" + isConnect);
						// the first broadcast is always reported, later ones only when changed
						if(hasChanged == 1 || usbListening) {
                            usbListening = false;
                            if(listener != null) {
                                listener.onUsbDeviceChanged(isConnect == 1);
                            }
                        }

						// A bind is requested on every connect broadcast, whether or not it was
						// reported as a change.
						if (isConnect == 1) {
                            controlService.startBindService(false);
						}
					}
				}
			};
			
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.garlelin.puremic.dongle_device_changed");
			// Registered on the application context, which is also where unregisterUsbReceiver
			// removes it.
			appContext.registerReceiver(usbReceiver, intentFilter);
		}
	}

    private void unregisterUsbReceiver() {
		if (null != usbReceiver) {
			PlayerLog.log("AudioController", "stop listen usb device");
            try {
                // Failures from unregisterReceiver are ignored; the field is nulled either way so
                // a later init can register again.
                appContext.unregisterReceiver(usbReceiver);
            } catch (Exception e) {
            }
            usbReceiver = null;
		}
	}

    @Override
    public void deinit() {
        PlayerLog.log("AudioController", "Audio deinit");
        // Call only after init, since controlService is released without a null check.
        unregisterUsbReceiver();
        controlService.release();
        controlService = null;
        // Clearing instance lets createInstance build a fresh controller; this object is unusable
        // afterwards because its context is gone.
        instance = null;
        appContext = null;
        subClassName = null;
    }
}
