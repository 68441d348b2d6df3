/*
 * Sets up the app process at launch. onCreate stores the application context and a preferences
 * helper in statics, installs crash handling and crash reporting, and builds the shared OkHttp
 * client on the platform's default trust store. It then initialises app data, third-party SDKs,
 * the database, activity lifecycle callbacks and a screen-state receiver. On the "jimi" channel,
 * and only when the device reports the global-mic system feature, it binds the Pelraren AIDL
 * service and listens for USB attach and detach to report matching microphones. A media proxy
 * cache is built lazily per application instance, and a static block routes ijk player logs into
 * the file log.
 */
package com.pc.parentcalendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import okhttp3.OkHttpClient;

import com.SellaRia.MyMd5FileNameGenerator;
import com.control.LoginControl;
import com.danikula.videocache.HttpProxyCacheServer;
import com.github.dalveto.application.CrashHandlers;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.UMConfigureUtil;
import com.alvilor.Uuid;
import com.alvilor.auxiliaryclass.SharedPreferencesHelper;
import com.alvilor.fileoperation.LogUtils;
import com.alvilor.http.SSLSocketClient;
import com.alvilor.sdk.ThirdPartySDK;
import com.alvilor.sdk.jimisdk.PelrarenAPI;
import com.alvilor.sqlistesugar.DaoManager;
import com.pc.BaseApplication;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.TimeUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.config.AppDataManager;
import com.galtevik.GetIpAddress;
import com.tencent.bugly.crashreport.CrashReport;
import com.utils.ActivityUtils;
import com.utils.MyUtil;
import com.utils.ScreenBroadcastReceiver;
import com.synerel.sdk.download.FileDirManager;
import com.pelraren.api.PelrarenAudioManager;
import com.pelraren.clients.PelrarenAidlServiceManager;
import com.zhy.http.okhttp.OkHttpUtils;

import androidx.multidex.MultiDex;

import tv.danmaku.ijk.media.player.log.IjkPlayerLogger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PcApplication extends BaseApplication {
    public static String ALI_APP_KEY = "YOUR_ALI_APP_KEY";
    public static String ALI_APPID = "YOUR_ALI_APPID";
    private static SharedPreferencesHelper helper;//sharedPreferences工具类
    private static Context context;
    private HttpProxyCacheServer proxy;
    public static String MY_APPID = "YOUR_MY_APPID";
    public static String MY_APP_KEY = "YOUR_MY_APP_KEY";
    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";


    private static String DANDBEI_APPKEY = "YOUR_DANDBEI_APPKEY";
    private static String DANDBEI_APP_SECRET = "YOUR_DANDBEI_APP_SECRET";




    /**
     * Returns null until onCreate has run, because the static is assigned only there.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Like getContext, this is null before onCreate creates the helper.
     */
    public static SharedPreferencesHelper getHelper() {
        return helper;
    }

    /**
     * The cast means ctx must belong to this app's process. The proxy is built on the first call
     * and then reused. If newProxy returned null, the field stays null and the next call tries the
     * build again.
     */
    public static HttpProxyCacheServer getProxy(Context ctx) {
        PcApplication app = (PcApplication) ctx.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }


    /**
     * A TrustManagerFactory initialised with a null KeyStore uses the platform's default trusted
     * CAs. OkHttp's sslSocketFactory overload needs the same X509TrustManager that the SSLContext
     * was built with, which is why both are kept. Hostname checks go to SSLSocketClient's
     * verifier. A GeneralSecurityException becomes an IllegalStateException, which aborts
     * onCreate.
     */
    private void initSSl() {

        X509TrustManager trustManager;
        SSLContext sslContext;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // This takes the first trust manager and casts it to X509TrustManager; the default
            // factory is expected to return that type first.
            trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        // Installs the built client as the one used by calls made through OkHttpUtils. Connecting
        // may take up to 10 s, and each read or write up to 60 s.
        OkHttpUtils.initClient(builder.connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build());

    }

    /**
     * The cache lives in FileDirManager's directory. It is capped at 1024*1024*1024 =
     * 1,073,741,824 bytes and at 30 files, with file names from MyMd5FileNameGenerator. Any
     * exception during the build yields null, so getProxy callers can receive null.
     */
    private HttpProxyCacheServer newProxy() {

        try {
            return new HttpProxyCacheServer.Builder(this)
                    .cacheDirectory(FileDirManager.getFilePathFile())
                    .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                    .maxCacheFilesCount(30)
                    .fileNameGenerator(new MyMd5FileNameGenerator())
                    .build();

        } catch (Exception e) {

            return null;
        }

    }

    /**
     * These are the identifiers used to recognise the microphone: substrings of the manufacturer
     * or device name, or an exact vendor/product id pair.
     */
    private final static String GarleLinMicName = "www.garlelin.com";
    private final static String gimiMicName = "PELRAREN_MIC_DM1";
    /**
     * Logs print ids with Integer.toHexString, so this pid appears as "1915" (6421 = 0x1915) and
     * the vid as "c76".
     */
    private final static int gimiMicPid = 6421;
    private final static int gimiMicVid = 0xc76;
    /**
     * Registered only on the jimi channel when the global-mic feature is present, for USB attach
     * and detach actions. The device is read from the "device" intent extra, which is the key
     * UsbManager uses for EXTRA_DEVICE.
     */
    private final BroadcastReceiver mUsbStateChangeReceiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {

            UsbDevice device;
            String action = intent.getAction();

            device = (UsbDevice) intent.getExtras().get("device");
            if(device != null) {

                // For any action other than the two registered ones, msg stays empty.
                String msg = "";
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    msg = "connect";
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    msg = "disconnect";
                }
                Log.i("PelrarenAPI", msg + " name : " + device.getManufacturerName() + ",vid: " + Integer.toHexString(device.getVendorId()) + ", pid:" + Integer.toHexString(device.getProductId()));
                // A match needs either name substring or both ids. The null check stops contains
                // being called on a missing manufacturer name. For example, a device with a null
                // manufacturer but vid 0xc76 and pid 6421 still matches through the id clause.
                if ((device.getManufacturerName() != null && (device.getManufacturerName().contains(gimiMicName) ||
                        device.getManufacturerName().contains(GarleLinMicName))) ||
                        ((device.getVendorId() == gimiMicVid) && (device.getProductId() == gimiMicPid))) {
                    Log.i("PelrarenAPI", "gimiMic " + msg);
                    // Shows "gimiMic connect" or "gimiMic disconnect" to the user.
                    ToastUtils.show("gimiMic " + msg);

                } else {
                    Log.i("PelrarenAPI", "gimiMic id error");
                }
            }
            else
            {
                Log.i("PelrarenAPI", "gimiMic null");
            }
        }
    };
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes held in secondary dex files can
        // be loaded before any app code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        helper = new SharedPreferencesHelper(this);

        boolean isLog = !TextUtils.isEmpty(LoginControl.getInstance().getToken()) && BaseConfig.islog == 1;


        // This replaces the process-wide default uncaught-exception handler early in onCreate, so
        // failures in the later setup steps reach it.
        CrashHandlers crash = new CrashHandlers();
        Thread.setDefaultUncaughtExceptionHandler(crash);
        crash.sendCrashReportsToServer();

        // preInit always runs. The full SDK start and the local IP lookup below need both the
        // build flag and the stored "is_privacy" preference to equal 1. The preference defaults to
        // 0, so these are skipped until something stores 1.
        UMConfigureUtil.preInit();


        int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
        if (BaseConfig.is_privacy == 1 && is_privacy == 1) {
            UMConfigureUtil.initSDK();
            GetIpAddress.getLocalIpAddress();
        }


        // 对legal开启log信息查看
        if ((PreferencesManager.getInstance().getInt("open_legal_msg", 0) == 1) || TimeUtils.format(System.currentTimeMillis()).equals("2025-09-13")) {
            // Either condition on its own turns on KtvLg debug output. The "open_legal_msg"
            // preference defaults to 0.
            KtvLg.setDebug(true);
        }
        // The strategy carries the device id from Uuid and a model string "BRAND@MODEL@RELEASE"
        // built from the Build fields.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setDeviceID(Uuid.getDeviceId(BaseApplication.getAppContext()));
        strategy.setDeviceModel(Build.BRAND + "@" + Build.MODEL + "@" + Build.VERSION.RELEASE);
        // set App channel for feedback Default null
        strategy.setAppChannel(MyUtil.getChannel());
        // Setting ktv.bugly.url sends the crash reports there instead of the SDK's own server.
        if (System.getProperty("ktv.bugly.url") != null) CrashReport.setServerUrl(System.getProperty("ktv.bugly.url"));
        // The third argument, false, keeps the SDK's debug mode off. The same Uuid device id is
        // then set as both device id and user id, and the device is marked as not a development
        // device.
        CrashReport.initCrashReport(getApplicationContext(),
                "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setDeviceId(context, Uuid.getDeviceId(BaseApplication.getAppContext()));
        CrashReport.setUserId(Uuid.getDeviceId(BaseApplication.getAppContext()));
        CrashReport.setIsDevelopmentDevice(context, false);
        KtvLg.d("initCrashReport -> BUGlY");


        //安全证书初始化
        initSSl();

        // Runs after initSSl, so the shared OkHttp client is already in place if these
        // initialisers make requests through OkHttpUtils.
        AppDataManager.getInstance().init();

        ThirdPartySDK.sdkInit();

        // Two lifecycle callback sets are registered: ActivityUtils' shared callbacks and this
        // class's started/stopped counter.
        registerActivityLifecycleCallbacks(ActivityUtils.mCallBacks);
        DaoManager.getInstance().init(context);//数据库
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Screen on/off broadcasts are delivered only to receivers registered at runtime, so this
        // one is registered on the application for the life of the process.
        ScreenBroadcastReceiver mScreenReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenReceiver, filter);
        if (MyUtil.getChannel().equals("jimi")) {
            boolean isFeature = this.getPackageManager().hasSystemFeature("android.software.pelraren.sw.globalmic");
            if(isFeature) {
                // PelrarenAPI.result holds what init2 returns, and onServiceDisconnected resets it
                // to false. this.getContext() is the static getter, which returns the context set
                // at the start of onCreate.
                PelrarenAPI.result = PelrarenAidlServiceManager.INSTANCE.init2(this.getContext(), new PelrarenAidlServiceManager.IAidlConnectListener() {

                    @Override
                    public void onServiceConnected() {
                        Log.i("PelrarenAPI", "onServiceConnected");
                        // After the bind, scans every input device. Unlike the USB receiver, it
                        // matches on the device name rather than the manufacturer, with the same
                        // vid/pid rule, and logs each match with the current microphone volume.
                        InputManager mIInputManager = (InputManager) PcApplication.this.getSystemService(Context.INPUT_SERVICE);
                        int[] inputDevices = mIInputManager.getInputDeviceIds();
                        for(int id : inputDevices)
                        {
                            InputDevice device = mIInputManager.getInputDevice(id);
                            if (device.getName().contains(gimiMicName) ||
                                    device.getName().contains(GarleLinMicName) ||
                                    ((device.getVendorId() == gimiMicVid) && (device.getProductId() == gimiMicPid))) {

                                Log.i("PelrarenAPI", "gimiMic  in ->  name:" + device.getName() + ", vid:" + Integer.toHexString(device.getVendorId()) + ", pid:" +
                                        Integer.toHexString(device.getProductId()));
                                Log.i("PelrarenAPI", "麦克风声音 " + PelrarenAudioManager.getInstance().getMicrophoneVolume());
                            }
                        }
                    }

                    @Override
                    public void onServiceDisconnected() {
                        PelrarenAPI.result = false;
                        Log.i("PelrarenAPI", "onServiceDisconnected");
                    }
                });

                // The USB receiver is registered only in this branch, so on other channels or
                // devices attach and detach events are never reported.
                IntentFilter usbFilter = new IntentFilter();
                usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                registerReceiver(mUsbStateChangeReceiver, usbFilter);
            }
            else
            {
                Log.i("PelrarenAPI", "no hasSystemFeature " + MyUtil.getChannel());
            }
        }
        else
        {
            Log.i("PelrarenAPI", "no hasSystemFeature " + MyUtil.getChannel());
        }

    }

    /**
     * Counts started activities minus stopped ones, so 0 means none is in the started state. For
     * example, A starts (1), B starts (2), then A stops (1).
     */
    private int activityAount = 0;
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityAount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityAount--;
            if (activityAount == 0) {
            } else {
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    static {
        // The static initialiser runs when the class loads, before onCreate, so player logs are
        // routed from the first player use.
        IjkPlayerLogger.setLogCB(new IjkPlayerLogger.OnLogCB() {
            @Override
            public void onLogCb(int priority, String tag, String logMsg) {
                // ijk level 1..4 mapped to log levels 3..6, anything else to 2
                switch (priority) {
                    case 1:
                        // BaseConfig.islog is read for each message, so changing it at runtime
                        // takes effect straight away. For example, priority 3 is written at WARN,
                        // and priority 0 or 7 falls to VERBOSE.
                        if (BaseConfig.islog == 1)
                            LogUtils.file(Log.DEBUG, logMsg);
                        break;
                    case 2:
                        if (BaseConfig.islog == 1)
                            LogUtils.file(Log.INFO, logMsg);
                        break;
                    case 3:
                        if (BaseConfig.islog == 1)
                            LogUtils.file(Log.WARN, logMsg);
                        break;
                    case 4:
                        if (BaseConfig.islog == 1) {
                            LogUtils.file(Log.ERROR, logMsg);
                        }
                        break;
                    default:
                        if (BaseConfig.islog == 1)
                            LogUtils.file(Log.VERBOSE, logMsg);
                        break;
                }
            }
        });
    }


    /**
     * 获取包的code
     *
     * @return versionCode of com.garlelin.puremic, 0 if not installed
     */
    public static int packageCode(Context context) {
        // Flags 0 asks only for the basic PackageInfo, which is enough to read versionCode.
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo("com.garlelin.puremic", 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
}
