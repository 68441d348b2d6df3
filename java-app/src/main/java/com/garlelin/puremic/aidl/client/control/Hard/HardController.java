/*
 * Drives a USB microphone's hardware effect engine (HardEffect2) and keeps its tuning
 * configuration current. A single shared controller is made with createInstance, then init creates
 * the engine, reads the music stream's maximum volume, wires SimpleTuning's network and config
 * controllers and registers a volume broadcast receiver. When a device is attached, addUsbDevice
 * loads a configuration from a file beside the APK, from the cached network config or from a
 * per-model bundled file, and pushes its arrays into the engine. Network fetches later replace
 * that config. Setters and getters work against the shared hardEffect field, which is null before
 * init and after deinit.
 */
package com.garlelin.puremic.aidl.client.control.Hard;

import hardeffect.HardEffect2;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.garlelin.libserver.version1.inf.INetListener;
import com.garlelin.libserver.version2.inf.ITimerCallback;
import com.garlelin.libserver.version2.manager.NetworkStatusMgr;
import com.garlelin.puremic.aidl.client.control.BaseController;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.util.CacheUtil;
import com.garlelin.puremic.aidl.client.util.PlayerLog;
import com.garlelin.simpletuning.SimpleTuning;
import com.garlelin.simpletuning.inf.IConfigController;
import com.garlelin.simpletuning.inf.INetworkController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class HardController extends BaseController {
  /**
   * Set once by createInstance; getInstance throws until then, and nothing here resets it to null.
   */
  private static HardController instance;
  /**
   * Cache key under which requestNetConfig stores the fetched config string and addUsbDevice reads
   * it back.
   */
  public static final String NET_CONFIG = "net_config";
  public static final String SYS_TYPE_EXTRA = "android.media.EXTRA_VOLUME_STREAM_TYPE";
  public static final String SYS_VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
  public static final String SYS_VOLUME_EXTRA = "android.media.EXTRA_VOLUME_STREAM_VALUE";
  private AudioManager audioManager;
  private HardEffect2 hardEffect;
  /**
   * Highest index of stream 3 (STREAM_MUSIC), read in init; while it is 0 the receiver's
   * percentage division throws, and that exception is caught there.
   */
  private int maxSystemVolume;
  private INetworkController networkController;
  private IConfigController configController;

  public HardController(Context context, String str) {
    super(context, str, "HardController");
  }

  /**
   * Keeps the APK path up to and including its last slash and appends config.json, e.g.
   * "/data/app/pkg/base.apk" gives "/data/app/pkg/config.json"; a path without a slash gives just
   * "config.json".
   */
  private String getConfigFilePath() {
    String packageCodePath = this.appContext.getPackageCodePath();
    return packageCodePath.substring(0, packageCodePath.lastIndexOf("/") + 1) + "config.json";
  }

  /**
   * Only the first call's arguments are used; later calls return the existing object and ignore
   * theirs. The method lock and the block lock are the same class monitor.
   */
  public static synchronized HardController createInstance(Context context, String str) {
    HardController hardController;
    synchronized (HardController.class) {
      if (instance == null) {
        instance = new HardController(context, str);
      }
      hardController = instance;
    }
    return hardController;
  }

  /**
   * Reads the field without locking and throws PuremicPlayerException when createInstance has not
   * run.
   */
  public static HardController getInstance() {
    HardController hardController = instance;
    if (hardController != null) {
      return hardController;
    }
    throw new PuremicPlayerException("please create instance first");
  }

  /**
   * Called from init; deinit unregisters the receiver and swallows the exception if it was never
   * registered.
   */
  private void registerSystemVolumeReceiver() {
    PlayerLog.log("HardController", "registerSystemVolumeReceiver");
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
    this.appContext.registerReceiver(this.volumeReceiver, intentFilter);
  }

  /**
   * Forwards only music-stream (type 3) changes and turns the stream index into a percentage with
   * integer division, e.g. index 9 of max 15 gives 900 / 15 = 60 and index 7 gives 46. Broadcasts
   * without a value (-1) are ignored.
   */
  private BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        PlayerLog.log("HardController", "SystemVolumeReceiver\uff1a " + intent.getAction());
        if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
          if (intent.getIntExtra(HardController.SYS_TYPE_EXTRA, -1) != 3) {
            return;
          }
          int intExtra = intent.getIntExtra(HardController.SYS_VOLUME_EXTRA, -1);
          if (intExtra == -1) {
            return;
          }
          try {
            HardController.this.setSystemVolume((intExtra * 100) / HardController.this.maxSystemVolume);
          } catch (ArithmeticException unused) {
            PlayerLog.log("HardController", "systemVolumeMax is 0");
          }
        }
      }
    }
  };

  /**
   * Returns null when the file is missing. Otherwise it joins the lines with no separators between
   * them, and after an IOException it returns whatever was read so far. The reader and the stream
   * are closed in finally.
   */
  public static String getStringFromFile(String str) {
    StringBuilder sb = new StringBuilder();
    BufferedReader bufferedReader = null;
    InputStream inputStream = null;
    try {
      if (!new File(str).exists()) {
        return null;
      }
      inputStream = new FileInputStream(str);
      bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
      while (true) {
        String readLine = bufferedReader.readLine();
        if (readLine == null) {
          break;
        }
        sb.append(readLine);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e2) {
          e2.printStackTrace();
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e3) {
          e3.printStackTrace();
        }
      }
    }
    return sb.toString();
  }

  /**
   * Must run before addUsbDevice or requestNetConfig, which use the two controller fields set
   * here. Regaining the network and the platform timer ending both trigger a new config fetch; the
   * mic timer only logs.
   */
  private void initTuning() {
    SimpleTuning instance2 = SimpleTuning.INSTANCE;
    instance2.init((Application) this.appContext.getApplicationContext());
    this.networkController = instance2.getNetworkController();
    this.configController = instance2.getConfigController();
    this.networkController.setNetStatusCallback(new NetworkStatusMgr.NetworkChangeListener() {
      @Override
      public void onNetworkChange(boolean z) {
        PlayerLog.log("HardController", "onNetworkChange: " + z);
        if (z) {
          HardController.this.requestNetConfig();
        }
      }
    });
    this.networkController.setTimerCallback(new ITimerCallback() {
      @Override
      public void onPlatformTimeEnd() {
        PlayerLog.log("HardController", "onPlatformTimeEnd ");
        HardController.this.requestNetConfig();
      }

      @Override
      public void onMicTimeEnd() {
        PlayerLog.log("HardController", "onMicTimeEnd ");
      }
    });
  }

  /**
   * The engine's result is logged, and it is -1 when there is no engine; the value is passed on
   * unchecked. The other setters below follow the same pattern.
   */
  public void setSystemVolume(int i) {
    HardEffect2 hardEffect2 = this.hardEffect;
    int i2 = -1;
    if (hardEffect2 != null) {
      i2 = hardEffect2.setSystemVolume(i);
    }
    PlayerLog.log("HardController", "setSystemVolume:" + i + ", result = " + i2);
  }

  public void setMicVolume(int i) {
    HardEffect2 hardEffect2 = this.hardEffect;
    int i2 = -1;
    if (hardEffect2 != null) {
      i2 = hardEffect2.setMicVolume(i);
    }
    PlayerLog.log("HardController", "setMicVolume:" + i + ", result = " + i2);
  }

  public void setEcho(int i) {
    HardEffect2 hardEffect2 = this.hardEffect;
    int i2 = -1;
    if (hardEffect2 != null) {
      i2 = hardEffect2.setEcho(i);
    }
    PlayerLog.log("HardController", "setEcho:" + i + ", result = " + i2);
  }

  public void setReverbMode(int i) {
    HardEffect2 hardEffect2 = this.hardEffect;
    int i2 = -1;
    if (hardEffect2 != null) {
      i2 = hardEffect2.setReverbMode(i);
    }
    PlayerLog.log("HardController", "setReverbMode:" + i + ", result = " + i2);
  }

  /**
   * Returns 0 when there is no engine, so callers cannot tell that case from a real 0. The same
   * holds for getEcho and getMicVolume.
   */
  public int getReverbMode() {
    HardEffect2 hardEffect2 = this.hardEffect;
    int i = 0;
    if (hardEffect2 != null) {
      i = hardEffect2.getReverbMode();
    }
    PlayerLog.log("HardController", "getReverbMode:" + i);
    return i;
  }

  public int getEcho() {
    HardEffect2 hardEffect2 = this.hardEffect;
    int i = 0;
    if (hardEffect2 != null) {
      i = hardEffect2.getEcho();
    }
    PlayerLog.log("HardController", "getEcho:" + i);
    return i;
  }

  public int getMicVolume() {
    HardEffect2 hardEffect2 = this.hardEffect;
    int i = 0;
    if (hardEffect2 != null) {
      i = hardEffect2.getMicVolume();
    }
    PlayerLog.log("HardController", "getMicVolume:" + i);
    return i;
  }

  /**
   * Applies the effect array first and then the curve array, skipping either one if null. Runs
   * after each local config load and after each successful network fetch, so the engine follows
   * the latest config.
   */
  private void applyEffectArrays() {
    HardEffect2 hardEffect2 = this.hardEffect;
    if (hardEffect2 == null) {
      return;
    }
    if (this.configController.getHardEffectArray() != null) {
      hardEffect2.applyArray(this.configController.getHardEffectArray());
    }
    if (this.configController.getHardCurveArray() != null) {
      hardEffect2.applyArray(this.configController.getHardCurveArray());
    }
  }

  /**
   * Asynchronous. On success the string is cached, so a later addUsbDevice can fall back to it,
   * then becomes the active config and the arrays are reapplied. On error only a log is written
   * and the current config stays.
   */
  private void requestNetConfig() {
    this.networkController.getPlatformConfig("AITO", Build.MODEL, "1.0.22.039", new INetListener() {
      @Override
      public void onSuccess(String netConfig) {
        PlayerLog.log("HardController", "netConfig:" + netConfig);
        CacheUtil.putCache(HardController.this.appContext, HardController.NET_CONFIG, netConfig);
        HardController.this.configController.setConfig(netConfig);
        HardController.this.applyEffectArrays();
      }

      @Override
      public void onError(String msg) {
        PlayerLog.log("HardController", "requestNetConfig error: " + msg);
      }
    });
  }

  /**
   * The engine is created only once, so a repeated init keeps it. The maximum volume is read
   * before the receiver is registered, so the first broadcast divides by the real maximum; "audio"
   * is the AUDIO_SERVICE name.
   */
  @Override
  public void init() {
    PlayerLog.log("HardController", "init: ");
    if (this.hardEffect == null) {
      this.hardEffect = new HardEffect2(this.appContext);
    }
    AudioManager audioManager2 = (AudioManager) this.appContext.getSystemService("audio");
    this.audioManager = audioManager2;
    this.maxSystemVolume = audioManager2.getStreamMaxVolume(3);
    initTuning();
    registerSystemVolumeReceiver();
  }

  /**
   * Nulling hardEffect turns the setters into no-ops that log -1 and the getters into ones that
   * return 0. The tuning controller fields still reference the released SimpleTuning objects.
   */
  @Override
  public void deinit() {
    HardEffect2 hardEffect2 = this.hardEffect;
    if (hardEffect2 != null) {
      hardEffect2.release();
      this.hardEffect = null;
    }
    SimpleTuning.INSTANCE.release();
    try {
      this.appContext.unregisterReceiver(this.volumeReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Attaches the device, reports the dongle as present and starts a network fetch. It then loads a
   * local config by priority (package file, cached network config, per-model bundled file), parses
   * it and applies the arrays. The asynchronous fetch may finish later and override this config.
   */
  public void addUsbDevice(UsbDevice usbDevice) {
    HardEffect2 hardEffect2 = this.hardEffect;
    if (hardEffect2 != null) {
      hardEffect2.addUsbDevice(usbDevice);
    }
    PlayerLog.log("HardController", "HardEffect addUsbDevice:");
    this.networkController.setDongleState(true);
    requestNetConfig();
    // The fetch above is asynchronous, so this cache usually holds a config saved by an earlier
    // successful fetch, not the one just requested.
    String cache = CacheUtil.getCache(this.appContext, NET_CONFIG);
    String configFilePath = getConfigFilePath();
    if (new File(getConfigFilePath()).exists()) {
      PlayerLog.log("HardController", "PackagePathConfig: " + configFilePath);
      this.configController.setConfig(getStringFromFile(configFilePath));
    } else if (cache != null) {
      PlayerLog.log("HardController", "load net config ");
      this.configController.setConfig(cache);
    } else {
      // no package or cached config: pick the bundled config for this device model
      String str = Build.MODEL;
      // 65535 (the largest char) marks an unknown model; no case matches it, so str2 stays empty
      // and the path becomes "config.json". For example, "ICHU3200F2-ADV" gives 3, then "_M9",
      // then "config_M9.json".
      char c = 65535;
      String str2 = "";
      switch (str) {
        case "ICSA-F1":
          c = 0;
          break;
        case "ICHU-X1EV":
          c = 2;
          break;
        case "ICHU3200F2-ADV":
          c = 3;
          break;
        case "ICSA-S106":
          c = 4;
          break;
        case "ICHU-X123":
          c = 1;
          break;
        case "ICHU3100F123-ADV":
          c = 5;
          break;
      }
      switch (c) {
        case 0:
          str2 = "_F1";
          break;
        case 1:
          str2 = "_X123";
          break;
        case 2:
          str2 = "_X1EV";
          break;
        case 3:
          str2 = "_M9";
          break;
        case 4:
          str2 = "_X1";
          break;
        case 5:
          str2 = "_F123";
          break;
      }
      PlayerLog.log("HardController", "Build.MODEL: " + str + " -> " + str2);
      this.configController.setConfigPath("config" + str2 + ".json");
    }
    // A parse failure is only logged, and applyEffectArrays still runs with whatever arrays the
    // config controller already holds.
    try {
      this.configController.dealJson();
    } catch (Exception e) {
      Log.e("HardController", "load config error");
      e.printStackTrace();
    }
    applyEffectArrays();
  }

  /**
   * Only detaches the device and reports the dongle as absent; the loaded config and the applied
   * arrays are left as they are.
   */
  public void removeUsbDevice(UsbDevice usbDevice) {
    HardEffect2 hardEffect2 = this.hardEffect;
    if (hardEffect2 != null) {
      hardEffect2.removeUsbDevice(usbDevice);
    }
    PlayerLog.log("HardController", "HardEffect removeUsbDevice:");
    this.networkController.setDongleState(false);
  }

  /**
   * Logs -1 when there is no engine; the engine's result is not returned to the caller.
   */
  public void switchKeyboard() {
    HardEffect2 hardEffect2 = this.hardEffect;
    int i = -1;
    if (hardEffect2 != null) {
      i = hardEffect2.switchKeyboard();
    }
    PlayerLog.log("HardController", "switchKeyboard:" + i);
  }

  /**
   * getProductName needs API 21, hence the annotation. A null product name, or a name without the
   * "Garlelin PureMic" prefix, gives false.
   */
  @TargetApi(21)
  public static boolean isCanUseHardMode(UsbDevice usbDevice) {
    PlayerLog.log("HardController", "isCanUseHardMode, usbDevice :: " + usbDevice);
    String productName = usbDevice.getProductName();
    if (productName != null) {
      String trim = productName.trim();
      if (trim.startsWith("Garlelin PureMic")) {
        String[] split = trim.split("-");
        // For a name like "Garlelin PureMic-E2", the second dash-separated part "E2" contains "E",
        // so hard mode is allowed. Only that second part is checked.
        if (split.length >= 2 && split[1].contains("E")) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Applies the same name rule as the overload above to every attached device and returns the
   * first match in the device map's iteration order. It returns null below API 21 or when no
   * device matches.
   */
  public static UsbDevice isCanUseHardMode(Context context) {
    PlayerLog.log("HardController", "isCanUseHardMode: ");
    if (Build.VERSION.SDK_INT >= 21) {
      // "usb" is the USB_SERVICE name; getDeviceList maps device names to devices.
      for (Map.Entry<String, UsbDevice> value : ((UsbManager) context.getSystemService("usb")).getDeviceList().entrySet()) {
        UsbDevice usbDevice = value.getValue();
        String productName = usbDevice.getProductName();
        if (productName != null) {
          String trim = productName.trim();
          if (trim.startsWith("Garlelin PureMic")) {
            String[] split = trim.split("-");
            if (split.length >= 2 && split[1].contains("E")) {
              return usbDevice;
            }
          }
        }
      }
    }
    return null;
  }
}
