/*
 * Runs the startup screen and decides which screen the app opens next. initData checks the network
 * and asks for a remote config. The privacy-agreement, device-UID and trial-sign steps then run,
 * each either moving on directly or waiting for an EventBus event posted after another screen
 * returns. dealDeviceRegister hands over to dealWithstartCount, which takes one of two paths: an
 * SDK verification path that may show an open-screen ad with a per-second countdown, or a path
 * that fetches the system config and a list of startup media under a 2 to 6 second window. Either
 * path ends in goToMainActivity, which reads the shared fields type, startVideo and intent to
 * start the main screen, the user agreement or the startup video player.
 */
package com.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.SelviTor.ActivityManagerApplication;
import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.control.Contants;
import com.control.FavoriteController;
import com.control.LoginControl;
import com.github.dalveto.activity.ExperienceActivity;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.activity.MultiLanguageUtil;
import com.github.dalveto.activity.SpUtil;
import com.github.dalveto.utils.Constants;
import com.github.dalveto.utils.DeviceUtils;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.UMConfigureUtil;
import com.alvilor.activity.UserAgreementActivity;
import com.alvilor.auxiliaryclass.KeysValue;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.AppUUID;
import com.alvilor.bean.BaseConfigBean;
import com.alvilor.bean.WldsBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.model.entity.StartUp;
import com.jaldavio.EventBus.EventCreateUid;
import com.jaldavio.EventBus.EventExperience;
import com.jaldavio.EventBus.EventNoNet;
import com.jaldavio.EventBus.EventPrivate;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chbase.utils.TimeUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.Utils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chbase.utils.uuid.DeviceUuidFactory;
import com.pc.parentcalendar.PcApplication;
import com.service.WbsocketService;
import com.utils.ActivityUtils;
import com.utils.FileControl;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.OtherUtil;
import com.utils.UidCreatUtil;
import com.synerel.sdk.download.FileDirManager;
import com.telrodex.WFSActivity;
import com.xiaomi.mitv.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import tv.newtv.ottsdk.NewtvSdk;

/**
 * Because of this annotation, lint treats every member as needing API 33. The runtime checks on
 * Build.VERSION.SDK_INT below still branch for older levels.
 */
@RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
public class WelcomeActivity extends IdleBaseActivity {

    private TextView tv_version,tv_record_number;
    LinearLayout tv_version1;
    /**
     * Wall-clock time when the current wait began. It is set just before a START message is posted
     * with MAX_TIME delay, and again when the ad countdown ends. dealStart measures elapsed time
     * against it.
     */
    private long mStartTime;
    /**
     * Posts START to leave the screen and START1 to end the ad countdown. It is recreated each
     * time a wait starts, and set to null on back so no pending START is left on it.
     */
    private TimeHandler mTimeHandler; // 用来跳转到主页面
    /**
     * Shortest time the startup screen stays up once the startup info has arrived. dealStart waits
     * out whatever part of these 2000 ms is left.
     */
    private final long MIN_TIME = 2000;
    /**
     * Fallback delay for the START message posted before the config and startup requests begin. If
     * those requests have not finished within 6000 ms, the app moves on anyway.
     */
    private final long MAX_TIME = 6000; //开屏广告加载倒计时
    /**
     * START and START1 are the message codes that TimeHandler switches on: START leaves the
     * screen, and START1 ends the ad countdown.
     */
    private final int START = 0;
    private final int START1 = 1;
    /**
     * Set to true when the startup-info response holds at least one entry.
     */
    private boolean hadStartViewShow;
    private ImageView welcome_bg;

    /**
     * 首次安装
     */
    public static final String KEY_FIRST = "FIRST";

    /**
     * Resource path of the last startup entry of video type. It stays null when no such entry came
     * back, and each dealWithStartVideo method checks it before taking a file name from it.
     */
    private String startVideo;
    String startVideoName = "";//公播视频名字
    boolean isStartVideo=false;//开关
    private File file;//创建文件
    /**
     * Startup media kind taken from the last entry of the startup list: "video", "image" or
     * "dangbei". It stays empty on the ad path or when the request failed, and the routing methods
     * then treat it like an image.
     */
    private String type = "";
    /**
     * Next screen to open. selectMainActivity sets it to the main screen, and the routing code may
     * replace it with the agreement or video screen before startActivity.
     */
    Intent intent;
    /**
     * Static, so it counts failed UID-creation retries across the whole process and is never reset
     * in this class. After 5 retries the app exits.
     */
    private static int countUidrule=0;

    //控制权限请求
    private int countRequestPermission=0;

    /**开机公播图start**/
    private  RelativeLayout img_layout;
    private  TextView exit_gongbo;

    /**
     * Seconds left in the open-screen ad. It is static and written by the Timer thread in task and
     * read on the main thread by handler and TimeHandler.
     */
    public static int recLen;
    /**
     * A Timer can run only one schedule of this single task. A cancelled Timer or an already
     * scheduled TimerTask cannot be scheduled again, so the countdown can start only once per
     * activity instance.
     */
    Timer timer = new Timer();
    /**
     * Static, so it survives activity recreation. Once set, either by opening the plan-choice
     * screen or by sending the sign refresh, later calls skip straight to device registration.
     */
    private static boolean hasDoneRequestSign = false;

    /**
     * Created during field initialisation on the main thread, so its messages run on the main
     * looper. That lets the Timer thread's ticks update the views here.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                exit_gongbo.setText("广告剩余 "+recLen+" 秒");
                // When the countdown reaches zero, the timer stops, the wait is restarted, and
                // START1 is posted with a delay of recLen*1000, which is 0 or negative and so
                // delivered at once. Example: play_time 3 shows 3, then 2, 1 and 0 at one-second
                // steps, and at 0 START1 triggers navigation.
                if (recLen <= 0) {
                    timer.cancel();
                    exit_gongbo.setText(R.string.exit_gongbo_text);
                    mStartTime = System.currentTimeMillis();
                    mTimeHandler = new TimeHandler();
                    mTimeHandler.sendEmptyMessageDelayed(START1, recLen * 1000);
                }
            }
        }
    };
    /**
     * Runs on the Timer's background thread once per second. It only decrements recLen and sends
     * message 1, leaving all view work to handler on the main thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            recLen--;
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**启动广告图------end**/

    @Override
    public int provideLayoutResId() {
        return R.layout.activity_welcome;
    }

    /**
     * 处理倒计时
     */
    public class TimeHandler extends Handler {

        /**
         * The constructor is private, so instances are made only inside this activity, at the
         * points that start a wait.
         */
        private TimeHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // START goes straight to navigation. START1 goes there only when recLen is 0 or less;
            // otherwise it only updates the label.
            switch (msg.what) {
                case START:
                    startNextActivity();
                    break;
                case START1:
                    //公播倒计时
                    exit_gongbo.setText(getResources().getString(R.string.exit_gongbo_text) + "   " + recLen + "S");
                    if (recLen <= 0) {
                        timer.cancel();
                        exit_gongbo.setText("");
                        startNextActivity();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转到主页面
     */
    private void startNextActivity() {
        // Removing the queued START first stops the MAX_TIME fallback from navigating a second
        // time after this call.
        mTimeHandler.removeMessages(START);
        goToMainActivity();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initView(Bundle savedInstanceState) {
        // Registers this activity with the application's list of activities to destroy, and
        // onDestroy removes it again.
        ActivityManagerApplication.addDestoryActivity(this);

        tv_version = (TextView) this.findViewById(R.id.tv_version);
        welcome_bg = (ImageView) this.findViewById(R.id.welcome_bg);
        exit_gongbo = (TextView) this.findViewById(R.id.exit_gongbo);
        img_layout = (RelativeLayout) this.findViewById(R.id.img_layout);
        tv_version1 = (LinearLayout) this.findViewById(R.id.tv_version1);
        tv_record_number = this.findViewById(R.id.tv_record_number);

        // The background image and the visibility of the record-number label depend on the build
        // channel string from MyUtil.getChannel(). Any channel not listed gets the default welcome
        // image.
        if ("DB_znds_pay".equals(MyUtil.getChannel())){
            welcome_bg.setImageResource(R.mipmap.bg_welcome);
        }else if("singa_tv".equals(MyUtil.getChannel())){
            welcome_bg.setImageResource(R.mipmap.bg_welcome_singa_tv);
            tv_record_number.setVisibility(View.GONE);
        }else {
            welcome_bg.setImageResource(R.mipmap.bg_welcome);
        }

        // For the two listed channels the record-number text is set and shown. For all other
        // channels the layout's own text and visibility are kept, except where the branch above
        // hides it.
        if ("DB_sx".equals(MyUtil.getChannel()) || "2626139001".equals(MyUtil.getChannel())){
            tv_record_number.setText("视听备【2025】A2479\n"+"粤ICP备16050525号-2A");
            tv_record_number.setVisibility(View.VISIBLE);
        }

        // 获取版本号
        String versionName = OtherUtil.getversionName1();

        tv_version.setText(versionName);

        // Resets the gugan1 flag to 0 each time the screen is built. setDefaultLanguage is the
        // place that sets it to 1.
        PcApplication.getHelper().putInt("gugan1",0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Landscape is forced on every API level except 26 and 27. It is set before super.onCreate
        // so it applies from the first layout.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt != Build.VERSION_CODES.O && sdkInt != Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        // When the launcher only brings an existing task to the front, this new instance closes at
        // once, so the startup flow does not run twice. It returns before EventBus registration.
        if((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
            return;
        }

        // Registering here lets the EventNoNet, EventPrivate, EventExperience and EventCreateUid
        // handlers below resume the startup flow when other screens or components post those
        // events.
        EventBus.getDefault().register(this);
        Constants.startAppTime = TimeUtils.stampToDate2(System.currentTimeMillis());
        com.control.Contants.hasStartApp = true;

        // install_version and install_time are written only when the stored version differs from
        // the running one. The first launch after each install or upgrade therefore records the
        // new time.
        if (PreferencesManager.getInstance().getString("install_version", "0").equals(OtherUtil.getversionName1())){
            //不做操作
        }else {
            PreferencesManager.getInstance().putString("install_version", OtherUtil.getversionName1());
            PreferencesManager.getInstance().putString("install_time", OtherUtil.getCalendarStr());
        }

        KtvLg.d("isPhoneMode -> true");
    }
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[1], which is
     * WRITE_EXTERNAL_STORAGE in this array.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private  final  static String[]PERMISSIONS_MEDIA={
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    private void selectMainActivity() {
        // Default destination. Each routing path calls this first and may then replace intent with
        // the agreement or video screen.
        intent = new Intent(WelcomeActivity.this, MainActivity.class);
    }

    private void doneRequestPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int REQUEST_EXTERNAL_STORAGE = 1;
            // Request code 1 matches REQUEST_EXTERNAL_STORAGE, so the answer is handled by the
            // first case of onRequestPermissionsResult.
            requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    //公博广告即将开始播放
    public void goToMainActivity() {
        // UMConfigureUtil.initSDK runs only when the remote config requires privacy consent and
        // the stored flag shows the user agreed. With consent not required, it is not called here.
        int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
        if (BaseConfig.is_privacy==1&&is_privacy==1){//同意后再初始化友盟
            UMConfigureUtil.initSDK();
        }
        try {
            // From API 23 on, dealWithStartVideo1 is used, otherwise dealWithStartVideo2. Both
            // check the same conditions and start the same screens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dealWithStartVideo1();
            } else {
                dealWithStartVideo2();
            }
        }catch (Exception e){
            // Any exception in routing falls back to the main screen, or to the agreement when
            // consent is required but not given. FIRST is not cleared on this path.
            selectMainActivity();
            if (BaseConfig.is_privacy==1&&is_privacy==0){
                intent = new Intent(this,
                        UserAgreementActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }
    @Override
    public void initData(Bundle bundle) {
        // With no network the app shows a toast and calls exit(true) after 3000 ms. If the network
        // returns first, EventNoNet can still start the config request.
        if (Utils.isNetworkAvailable(this)) {
            dealwithPrivateConfig();
        }else {
            ToastUtils.show("您的网络似乎是不通的，请检查");
            // The delay keeps the toast visible long enough to be read before exit(true) runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit(true);
                }
            },3000);
        }
    }

    private  void dealWithStartVideo1() {
        // The local media root is needed both to check whether the startup video is already stored
        // and to compare it against the public-play library.
        String rootPath = FileDirManager.getRootPath();
        file = new File(rootPath);

        selectMainActivity();
        boolean isFirst = PreferencesManager.getInstance().getBoolean(
                "FIRST", true);

        if (startVideo!=null){
            // The file name is everything after the last '/'. For example, "dir/clip.mp4" gives
            // "clip.mp4", and a path with no '/' is kept whole because lastIndexOf returns -1.
            startVideoName=startVideo.substring(startVideo.lastIndexOf("/")+1);
            UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            // isStartVideo is looked up only on a television UI mode. On other devices it keeps
            // its earlier value, which is false unless set before.
            if (uiModeManager.getCurrentModeType()==Configuration.UI_MODE_TYPE_TELEVISION){
                isStartVideo=FileControl.isStartVideoIsExist(file,startVideoName);
            }
        }
        if (startVideo==null){
            isStartVideo=false;
        }
        if (isStartVideo){
            // When the video is present and not already one of the public-play library's entries,
            // its name is saved under STARTVIDEO and a download is started through
            // FavoriteController.
            if(!(FileControl.newANDoldCommonVideo(file,startVideoName))){//如果跟公播库的配置重复就不在执行
                PreferencesManager.getInstance().putString("STARTVIDEO",startVideoName);
                FavoriteController.getInstance().downLoadSong(startVideo);//下载公播视频
            }
        }

        // For "image", "dangbei" and any other type, the only possible change to intent is the
        // agreement screen, when consent is required but missing. Otherwise the main screen from
        // selectMainActivity stays.
        if (type.equals("image")){
            int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
            if (BaseConfig.is_privacy==1&&is_privacy==0){
                intent = new Intent(this,
                        UserAgreementActivity.class);
            }
        }else if (type.equals("dangbei")){
            int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
            if (BaseConfig.is_privacy==1&&is_privacy==0){
                intent = new Intent(this,
                        UserAgreementActivity.class);
            }
        }else if(type.equals("video")){
            // A "video" startup entry always opens VideoPlayerRuanActivity with the startupinfo
            // extra set to true, even when privacy consent is still missing. It also saves and
            // downloads the video again.
            intent = new Intent(this,
                    VideoPlayerRuanActivity.class);
            KtvLg.i("startupinfo","使用软解播放公播视频");
            intent.putExtra("startupinfo",true);
            PreferencesManager.getInstance().putString("STARTVIDEO",startVideoName);
            FavoriteController.getInstance().downLoadSong(startVideo);//下载公播视频
        }else {
            int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
            if (BaseConfig.is_privacy==1&&is_privacy==0){
                intent = new Intent(this,
                        UserAgreementActivity.class);
            }
        }
        // FIRST is cleared only after the next screen has been started, and finish closes the
        // startup screen so Back does not return to it.
        startActivity(intent);
        PreferencesManager.getInstance().putBoolean("FIRST", false);
        finish();
    }

    /**
     * Does the same routing as dealWithStartVideo1 for API levels below 23. When startVideo is
     * null, isStartVideo is set to false in the else branch instead of in a second check.
     */
    private void dealWithStartVideo2() {

        String rootPath = FileDirManager.getRootPath();
        file = new File(rootPath);

        selectMainActivity();
        boolean isFirst = PreferencesManager.getInstance().getBoolean(
                "FIRST", true);
        if(startVideo!=null){
            startVideoName =startVideo.substring(startVideo.lastIndexOf("/")+1);
            UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            if (uiModeManager.getCurrentModeType()==Configuration.UI_MODE_TYPE_TELEVISION){
                isStartVideo= FileControl.isStartVideoIsExist(file,startVideoName);
            }
        }else{
            isStartVideo=false;
        }

        if (isStartVideo){
            if(!(FileControl.newANDoldCommonVideo(file,startVideoName))){//如果跟公播库的配置重复就不在执行

                PreferencesManager.getInstance().putString("STARTVIDEO",startVideoName);
                FavoriteController.getInstance().downLoadSong(startVideo);//下载公播视频
            }
        }
        if (type.equals("image")){
            int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
            if (BaseConfig.is_privacy==1&&is_privacy==0){
                intent = new Intent(this,
                        UserAgreementActivity.class);
            }
        }else if (type.equals("dangbei")){
            int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
            if (BaseConfig.is_privacy==1&&is_privacy==0){
                intent = new Intent(this,
                        UserAgreementActivity.class);
            }
        }else if(type.equals("video")){
            intent = new Intent(this,
                    VideoPlayerRuanActivity.class);
            KtvLg.i("startupinfo","使用软解播放公播视频");
            intent.putExtra("startupinfo",true);
            PreferencesManager.getInstance().putString("STARTVIDEO",startVideoName);
            FavoriteController.getInstance().downLoadSong(startVideo);//下载公播视频
        }else {
            int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
            if (BaseConfig.is_privacy==1&&is_privacy==0){
                intent = new Intent(this,
                        UserAgreementActivity.class);
            }
        }
        startActivity(intent);
        PreferencesManager.getInstance().putBoolean("FIRST", false);
        finish();
    }


    private static final int REQUEST_EXTERNAL_STORAGE_WLDS = 2;

    /**
     * 处理启动倒计时
     */
    private void dealWithstartCount() {
        // wlds_verification comes from is_wlds in the remote config read by dealwithPrivateConfig.
        // When it is true, the SDK must be set up and the device logged in before any startup
        // screen logic runs.
        if (HttpOKUrl.wlds_verification) {
            WldsLog.showLog("未来 NewtvSdk 准备初始化...");
            // Below API 33 the check is on WRITE_EXTERNAL_STORAGE. From API 33 on, the check is on
            // READ_MEDIA_VIDEO, which is PERMISSIONS_MEDIA[1].
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                WldsLog.showLog("未来 NewtvSdk 判断权限 " + permission);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // At most three permission requests are made. Each result re-enters this
                    // method through onRequestPermissionsResult, and when a fourth check still
                    // finds the permission missing the app gives up with exitDelay.
                    if (countRequestPermission<3) {
                        requestPermissionsForWlds();//请求权限
                        countRequestPermission++;
                        WldsLog.showLog("未来 NewtvSdk 请求权限 count= "+countRequestPermission);
                    }else {
                        ToastUtils.showTip("请求存储权限失败");
                        WldsLog.showLog("未来 NewtvSdk 请求存储权限失败");
                        exitDelay();
                    }
                    // Returning here stops the flow until the permission result arrives. There is
                    // no timer fallback on this path, so only the result callback can continue it.
                    return;
                }
            }else {
                int permission = checkSelfPermission(PERMISSIONS_MEDIA[1]);
                WldsLog.showLog("未来 NewtvSdk 判断权限 " + permission);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    if (countRequestPermission<3) {
                        requestPermissionsForWlds2();//请求权限
                        countRequestPermission++;
                        WldsLog.showLog("未来 NewtvSdk 请求权限 count= "+countRequestPermission);
                    }else {
                        ToastUtils.showTip("请求存储权限失败");
                        WldsLog.showLog("未来 NewtvSdk 请求存储权限失败");
                        exitDelay();
                    }
                    return;
                }
            }
            WldsLog.showLog("未来 NewtvSdk 已获取权限");
            // SDK init and device login run on a new thread. Only the login string goes back to
            // the main thread, through runOnUiThread, because dealwithDeviceLoginStr touches views
            // and Glide.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WldsLog.showLog("未来SDK 开始初始化...");
                        NewtvSdk.getInstance().initRelink(PcApplication.getContext());
                        NewtvSdk.getInstance().setDebugLevel(Log.DEBUG);
                        // init's result is kept in HttpOKUrl.wlds_newtvsdkint, and the check below
                        // treats 0 as success.
                        HttpOKUrl.wlds_newtvsdkint = NewtvSdk.getInstance().init(PcApplication.getContext(), "YOUR_NEWTV_APP_KEY", MyUtil.getChannel(), "YOUR_NEWTV_APP_SECRET", "");
                        WldsLog.showLog("未来SDK 初始化结果 " + HttpOKUrl.wlds_newtvsdkint);
                        // An empty login string and a non-zero init result both end the app with
                        // exitDelay. An exception thrown anywhere in init or login is caught below
                        // and ends the same way.
                        if (HttpOKUrl.wlds_newtvsdkint == 0) {
                            String yz = NewtvSdk.getInstance().getLoginObj().deviceLogin(0);
                            WldsLog.showLog("未来SDK NewtvSdk 认证激活 " + yz);
                            if (TextUtils.isEmpty(yz)) {
                                ToastUtils.showTip("认证失败");
                                exitDelay();
                            } else {
                                // The callback captures yz from the enclosing scope, which works
                                // because the local is effectively final.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealwithDeviceLoginStr(yz);
                                    }
                                });
                            }
                        } else {
                            ToastUtils.showTip("NewtvSdk初始化失败" + HttpOKUrl.wlds_newtvsdkint);
                            exitDelay();
                        }
                    } catch (Exception e) {
                        ToastUtils.showTip("NewtvSdk初始化失败"+ e.getMessage());
                        e.printStackTrace();
                        exitDelay();
                    }
                }
            }).start();
        }else {
            // Without verification, the START fallback is armed for MAX_TIME before the system
            // config request begins. If the config and startup-info requests stall, navigation
            // still happens after 6000 ms.
            mStartTime = System.currentTimeMillis();
            mTimeHandler = new TimeHandler();
            mTimeHandler.sendEmptyMessageDelayed(START, MAX_TIME);
            getAppSystemConfig();
        }
    }

    /**
     * 开机广告图处理
     * @param yz
     */
    private void dealwithDeviceLoginStr(String yz) {
        try {
            // getString throws if status or message is absent. Such a response lands in the catch
            // block and the app exits through exitDelay.
            JSONObject jsonObject = new JSONObject(yz);
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            // A status that is empty or contains 1001, 1003 or 1004 counts as failed verification.
            // contains is used, so those codes also match when they appear inside a longer status
            // string.
            if (StringUtil.isEmpty(status) || status.contains("1001") || status.contains("1003") || status.contains("1004")) {
                ToastUtils.showTip(" 认证失败" + "+" + status + " msg:" + message);
                KtvLg.i("wlds_verification", "认证失败" + "+" + status + " msg:" + message);
                exitDelay();
                return;
            }
            // Logs the successful start through WldsLog.logUpload with code 88 and a value
            // starting with "0,". exitApp sends code 88 with "1" when closing.
            WldsLog.logUpload(88,"0,"+ OtherUtil.getversionName1(),"","",0);
            //广告
            Map<String,String> params=new HashMap<>();
            params.put("at", "open");
            params.put("appversion", "" + OtherUtil.getversionName1());
            // Asks the SDK for the "open" ad space. A null result becomes an empty string before
            // it is parsed into WldsBean.
            StringBuffer oo = NewtvSdk.getInstance().getAdObj().getAD(params);
            String adStr = oo != null ? oo.toString() : "";
            WldsLog.showLog("广告数据 getAdObj " + adStr);
            WldsBean bean = WldsBean.objectFromData(adStr);
            // With no bean, no open ad or no material in the first open ad, the flow drops to the
            // normal timed path. Only the first open ad and its first material are ever used.
            if (bean==null||(bean != null && bean.getAdspaces().getOpen().size()<=0)||
                    (bean != null && bean.getAdspaces().getOpen().get(0).getMaterials().size()<=0)){
                mStartTime = System.currentTimeMillis();
                mTimeHandler = new TimeHandler();
                mTimeHandler.sendEmptyMessageDelayed(START, MAX_TIME);
                getAppSystemConfig();
            }else {
                // Memory and disk caching are both turned off, so the ad image is loaded fresh
                // from its file path every time.
                Glide.with(this).load(bean.getAdspaces().getOpen().get(0).getMaterials().get(0).getFile_path()).
                        skipMemoryCache(true)//关闭glide的内存缓存功能
                        .diskCacheStrategy(DiskCacheStrategy.NONE).
                        into(welcome_bg);
                // Showing img_layout and hiding the version row switches the screen from the
                // welcome image to the ad view.
                img_layout.setVisibility(View.VISIBLE);
                tv_version1.setVisibility(View.GONE);
                // play_time is in seconds. A value of 0 or less means no countdown, and the normal
                // timed path is used while the ad image stays on screen.
                if (bean.getAdspaces().getOpen().get(0).getMaterials().get(0).getPlay_time()>0){
                    recLen=bean.getAdspaces().getOpen().get(0).getMaterials().get(0).getPlay_time();
                    exit_gongbo.setText("广告剩余 "+ recLen+" 秒");
                    // The first tick comes one second after scheduling and then once every second.
                    // handler does all the display updates and the final navigation.
                    timer.schedule(task, 1000, 1000);
                    exit_gongbo.setVisibility(View.VISIBLE);

                    //上报广告展示
                    Map<String,String> reportMap=new HashMap<>();
                    // The display report uses the ad id, the ad's mid and the material id, plus
                    // the app version code. The other keys are sent as empty strings.
                    reportMap.put("aid", bean.getAdspaces().getOpen().get(0).getAid());
                    reportMap.put("mid", bean.getAdspaces().getOpen().get(0).getMid() + "");
                    reportMap.put("mtid", bean.getAdspaces().getOpen().get(0).getMaterials().get(0).getId());
                    reportMap.put("tags", "");
                    reportMap.put("appversion", "" + AndroidUtils.getAppVersionCode());
                    reportMap.put("type", "");
                    reportMap.put("secondtype", "");
                    reportMap.put("pname", "");
                    NewtvSdk.getInstance().getAdObj().report(reportMap);
                    WldsLog.showLog("广告展示完毕  "+reportMap);
                }else {
                    // In this branch getAppSystemConfig runs while the ad image is already shown.
                    // dealStart then navigates on the normal 2 to 6 second window.
                    mStartTime = System.currentTimeMillis();
                    mTimeHandler = new TimeHandler();
                    mTimeHandler.sendEmptyMessageDelayed(START, MAX_TIME);
                    getAppSystemConfig();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showTip("认证异常+" + e.getMessage());
            KtvLg.i("wlds_verification", "认证异常+" + e.getMessage());
            exitDelay();
        }
    }


    /**
     * Request code 2 is routed back to dealWithstartCount by onRequestPermissionsResult. That
     * method counts the attempts and checks the permission again.
     */
    private void requestPermissionsForWlds() {
        requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE_WLDS);
    }

    /**
     * 1002 is the request code for the API 33+ media permissions, also routed back to
     * dealWithstartCount.
     */
    private static final int REQUEST_CODE_READ_MEDIA = 1002;
    private void requestPermissionsForWlds2() {
        // Requests only from API 33 on. That matches the only caller branch, so below API 33
        // this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            requestPermissions(PERMISSIONS_MEDIA, REQUEST_CODE_READ_MEDIA);
        }
    }


    private void initAdData(){
    }


    @Override
    public void onBackPressed() {
        try {
            // The pending START is removed before leaving so the delayed navigation cannot open
            // the next screen after the user backed out.
            if (mTimeHandler!=null) {
                mTimeHandler.removeMessages(START);
                mTimeHandler = null;
            }
            super.onBackPressed();
        }catch (Exception e){
            // If the back handling throws, the app opens whatever intent currently holds and
            // closes this screen.
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus; this pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Cancelling the task stops further countdown ticks. Clearing handler drops any tick
        // already queued, so neither touches views after destruction.
        if (task!=null){
            task.cancel();
        }
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        // Removes this activity from the application's list, matching addDestoryActivity in
        // initView.
        ActivityManagerApplication.DestoryActivity(this);
    }

    @Subscribe
    public void onEvent(EventNoNet net){
        // Network-return events restart the flow only when NetBroadcastReceiver reports the
        // connection is up. Each such event sends the config request again.
        if (NetBroadcastReceiver.Is_Internet) {
            dealwithPrivateConfig();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here on key down. The pending START is dropped and the screen closes
        // without falling through to onBackPressed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mTimeHandler!=null) {
                mTimeHandler.removeMessages(START);
                mTimeHandler = null;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls the superclass handler before the app's own routing for each request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Result of doneRequestPermissions. Whether permission was granted, denied or empty,
            // every branch ends by starting the next screen and finishing.
            case REQUEST_EXTERNAL_STORAGE: {
                try {
                    String rootPath = FileDirManager.getRootPath();
                    file = new File(rootPath);
                    selectMainActivity();
                    boolean isFirst = PreferencesManager.getInstance().getBoolean(
                            "FIRST", true);
                    if(startVideo!=null){
                        startVideoName=startVideo.substring(startVideo.lastIndexOf("/")+1);
                        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                        if (uiModeManager.getCurrentModeType()==Configuration.UI_MODE_TYPE_TELEVISION){
                            isStartVideo=FileControl.isStartVideoIsExist(file,startVideoName);
                        }
                    }else{
                        isStartVideo=false;
                    }
                    // An empty grantResults array, which happens when the request is interrupted,
                    // is handled the same way as a grant.
                    if (grantResults.length > 0) {
                        // Index 1 is WRITE_EXTERNAL_STORAGE in PERMISSIONS_STORAGE. Only when that
                        // is granted are the stored-video checks and downloads run.
                        if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            if (isStartVideo){
                                if(!(FileControl.newANDoldCommonVideo(file,startVideoName))){//如果跟公播库的配置重复就不在执行
                                    PreferencesManager.getInstance().putString("STARTVIDEO",startVideoName);
                                    FavoriteController.getInstance().downLoadSong(startVideo);//下载公播视频
                                }
                            }
                            if (type.equals("image")){
                                int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                                if (BaseConfig.is_privacy==1&&is_privacy==0){
                                    intent = new Intent(this,
                                            UserAgreementActivity.class);
                                }
                            }else if (type.equals("dangbei")){
                                int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                                if (BaseConfig.is_privacy==1&&is_privacy==0){
                                    intent = new Intent(this,
                                            UserAgreementActivity.class);
                                }
                            }else if(type.equals("video")){
                                intent = new Intent(this,
                                        VideoPlayerRuanActivity.class);
                                KtvLg.i("startupinfo","使用软解播放公播视频");
                                intent.putExtra("startupinfo",true);
                                PreferencesManager.getInstance().putString("STARTVIDEO",startVideoName);
                                FavoriteController.getInstance().downLoadSong(startVideo);//下载公播视频
                            }else {
                                int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                                if (BaseConfig.is_privacy==1&&is_privacy==0){
                                    intent = new Intent(this,
                                            UserAgreementActivity.class);
                                }
                            }
                            startActivity(intent);
                            PreferencesManager.getInstance().putBoolean("FIRST", false);
                            finish();
                        } else {
                            // When write access is denied, no video is saved or downloaded and the
                            // startup type is ignored. The next screen is only the agreement or
                            // the main screen.
                            int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                            if (BaseConfig.is_privacy==1 && is_privacy == 0) {
                                intent = new Intent(this,
                                        UserAgreementActivity.class);
                            }
                            startActivity(intent);
                            PreferencesManager.getInstance().putBoolean("FIRST", false);
                            finish();
                        }
                    } else {
                        if (isStartVideo){
                            if(!(FileControl.newANDoldCommonVideo(file,startVideoName))){//如果跟公播库的配置重复就不在执行
                                PreferencesManager.getInstance().putString("STARTVIDEO",startVideoName);
                                FavoriteController.getInstance().downLoadSong(startVideo);//下载公播视频
                            }
                        }
                        if (type.equals("image")){
                            int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                            if (BaseConfig.is_privacy==1&&is_privacy==0){
                                intent = new Intent(this,
                                        UserAgreementActivity.class);
                            }
                        }else if (type.equals("dangbei")){
                            int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                            if (BaseConfig.is_privacy==1&&is_privacy==0){
                                intent = new Intent(this,
                                        UserAgreementActivity.class);
                            }
                        }else if(type.equals("video")){
                            intent = new Intent(this,
                                    VideoPlayerRuanActivity.class);
                            KtvLg.i("startupinfo","使用软解播放公播视频");
                            intent.putExtra("startupinfo",true);
                            PreferencesManager.getInstance().putString("STARTVIDEO",startVideoName);
                            FavoriteController.getInstance().downLoadSong(startVideo);//下载公播视频
                        }else {
                            int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                            if (BaseConfig.is_privacy==1&&is_privacy==0){
                                intent = new Intent(this,
                                        UserAgreementActivity.class);
                            }
                        }
                        startActivity(intent);
                        PreferencesManager.getInstance().putBoolean("FIRST", false);
                        finish();
                    }
                }catch (Exception e){
                    // On any exception, the flow falls back to the agreement or main screen
                    // without clearing FIRST.
                    int is_privacy = PreferencesManager.getInstance().getInt("is_privacy", 0);
                    if (BaseConfig.is_privacy==1&&is_privacy==0){
                        intent = new Intent(this,
                                UserAgreementActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
                break;
            }

            // Both SDK-path request codes go back to dealWithstartCount, which checks the
            // permission again and counts the attempt.
            case REQUEST_EXTERNAL_STORAGE_WLDS: {
                dealWithstartCount();
                break;
            }
            case REQUEST_CODE_READ_MEDIA: {
                dealWithstartCount();
                break;
            }

        }
    }

    /**
     * 手机UID请求规则
     */
    private void dealwithUidRule(boolean isFromCreatedBus) {
        // With no stored UID, uidrule() is called and this method does not continue. A later
        // EventCreateUid event re-enters it with isFromCreatedBus set to true.
        if (TextUtils.isEmpty(LoginControl.getInstance().getUidDate())){
            uidrule();
        }else {
            // The stored UID is sent to the server. Whether the call succeeds or fails, the flow
            // continues to the trial-sign step on the "tiyan_code" channel and to device
            // registration on all others.
            CommonInterface.SPECIALUID("获取设备id", LoginControl.getInstance().getUidDate(),new ReqInterface() {
                @Override
                public void dispose(String tag, Object data, Object extra) {
                    KtvLg.i("SPECIALUID","dispose "+data.toString());
                    try {
                        // When the server answers with editmethod "1", a new UUID from
                        // UidCreatUtil replaces the stored one before the flow moves on.
                        if ("1".equals(AppUUID.objectFromData(data.toString()).getEditmethod())){
                            LoginControl.getInstance().setUidDate(UidCreatUtil.getUUID());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // This is in the finally block, so even a bad reply that throws while
                        // parsing still moves the startup flow forward.
                        if(MyUtil.getChannel().equals("tiyan_code")) {
                            dealWithExperienceSign(isFromCreatedBus);
                        }else {
                            dealDeviceRegister();
                        }
                    }
                }

                @Override
                public void fail(String tag, Object data, Object extra) {
                    // On failure the stored UID is kept as it is, and the flow takes the same
                    // channel branch as on success.
                    KtvLg.i("SPECIALUID","fail "+extra.toString());
                    if(MyUtil.getChannel().equals("tiyan_code")) {
                        dealWithExperienceSign(isFromCreatedBus);
                    }else {
                        dealDeviceRegister();
                    }

                }
            });
        }
    }

    /**
     * 处理体验版的处理
     * @param startImmediately
     */
    private void dealWithExperienceSign(boolean startImmediately) {
        // Three cases are handled: no sign and the plan screen not skipped opens
        // ExperienceActivity; no sign and the plan screen skipped registers directly; a stored
        // sign is refreshed once per process.
        String experience_sign=PreferencesManager.getInstance().getString("experience_sign","");
        if(TextUtils.isEmpty(experience_sign)){
            int hasSkipExperience = PreferencesManager.getInstance().getInt("hasSkipExperience", 0);
            // Opening ExperienceActivity stops this flow here. It continues when an
            // EventExperience event arrives.
            if(hasSkipExperience==0) {//是否已经跳过选择套餐界面（默认没有跳过）
                /*打开选择版本界面*/
                hasDoneRequestSign=true;
                // Direct startup calls pass false and get the 1200 ms delay. Only the UID-created
                // event path passes true and opens the plan screen at once.
                if(startImmediately) {//true表示启动就立即调用
                    Intent i = new Intent(WelcomeActivity.this, ExperienceActivity.class);
                    startActivity(i);
                }else {//false表示延迟执行
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i2 = new Intent(WelcomeActivity.this, ExperienceActivity.class);
                            startActivity(i2);
                        }
                    }, 1200);
                }


                return;
            }
            //已跳过选择套餐界面，直接走注册流程
            dealDeviceRegister();
            return;
        }
        /*去更新签名*/
        if(!hasDoneRequestSign){
            // The refresh sends the channel, version, device id and current sign as form fields.
            // The sign is also sent in an experience_sign header.
            Map<String, String> params = new HashMap<>();
            params.put("umengchannel", "" + MyUtil.getChannel());
            params.put("version_new", "" + OtherUtil.getversionName1());
            params.put("uid", "" + DeviceUuidFactory.getDeviceId());
            params.put("experience_sign", "" + experience_sign);
            KtvLg.i("requestExperience", "experience_sign ->  " + experience_sign);
            String url = Contants.URL_EXPERIENCE_CHANGE_SIGN;
            KtvLg.i("requestExperience", "URL -> " + url);
            KtvLg.i("requestExperience", "params -> " + params);
            // The flag is set before the request returns, so a second call while the request is
            // still open goes straight to device registration.
            hasDoneRequestSign=true;
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
            postFormBuilder = postFormBuilder.addHeader("experience_sign", "" + experience_sign);
            postFormBuilder.params(params).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KtvLg.i("requestExperience", "onError ->  " + e.getMessage());
                            ToastUtils.showLong("网络请求失败：" + e.getMessage());
                            dealDeviceRegister();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            KtvLg.i("requestExperience", "onResponse -> " + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status_code = jsonObject.getString("status_code");
                                String msg = jsonObject.getString("msg");
                                // status_code is compared as a string. Only "200" stores the
                                // returned sign and continues; any other code clears the stored
                                // sign and sends the user back to the plan screen.
                                if (status_code.equals("200")) {
                                    String experience_sign_u = jsonObject.getString("data");
                                    PreferencesManager.getInstance().putString("experience_sign",""+experience_sign_u);
                                    dealDeviceRegister();
                                }else {
                                    PreferencesManager.getInstance().putString("experience_sign","");
                                    ToastUtils.showLong("" + msg);
                                    Intent i = new Intent(WelcomeActivity.this, ExperienceActivity.class);
                                    startActivity(i);
                                }
                            } catch (Exception e) {
                                ToastUtils.showLong("更新签名异常："+e.getMessage());
                                dealDeviceRegister();
                                e.printStackTrace();
                            }

                        }
                    });
        }else {
            // The sign was already refreshed, or the plan screen was already opened, in this
            // process, so only registration is left.
            dealDeviceRegister();
        }
    }

    /**
     * 设备注册并处理启动倒计时
     */
    private void dealDeviceRegister() {
        // DeviceRegister runs only when WbsocketService is not running. dealWithstartCount runs
        // either way, so the startup screen always moves on from here.
        if (!WFSActivity.isServiceRunning(this, WbsocketService.class.getName())) {
            DeviceRegister();
        }
        dealWithstartCount();//处理启动倒计时
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        // Stops WbsocketService when it is running, sends the SDK exit log and waits for it when
        // verification is on, finishes the app's activities, and then ends the process.
        KtvLg.i("WelcomeActivity", "退出开唛应用");
        if (WFSActivity.isServiceRunning(this, WbsocketService.class.getName())) {
            stopService(new Intent(getBaseContext(), WbsocketService.class));
        }

        // logWait is called after the exit log upload and before System.exit, so the upload has a
        // chance to finish before the process ends.
        if (HttpOKUrl.wlds_verification) {
            WldsLog.logUpload(88,  "1","","",0);
            WldsLog.showLog( "等待日志上报");
            NewtvSdk.getInstance().getLogObj().logWait();
        }
        ActivityUtils.finishActivity();
        // System.exit(0) ends the process right after ActivityUtils.finishActivity.
        System.exit(0);
        System.gc();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(getPackageName());

    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Subscribe
    public void onEvent(EventPrivate ep){
        // When consent is required, only ep.is_privacy == 1 continues the flow. Any other value
        // shows a toast and closes the app after 1800 ms.
        if (BaseConfig.is_privacy==1){
            if (ep.is_privacy == 1) {
                DeviceUtils.toAllString(this);
                UMConfigureUtil.initSDK();
                dealwithUidRule(false);
            } else {
                ToastUtils.show("未同意隐私协议，正在退出应用");
                // The 1800 ms delay gives the toast time to appear before exitApp ends the
                // process.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitApp();
                    }
                },1800);
            }
        }else {
            dealwithUidRule(false);
        }
    }

    @Subscribe
    public void onEvent(EventExperience experience){
        int status_code = experience.status_code;
        // Trial status 1 or 2 counts as valid and continues with analytics init and the UID step.
        // Any other code exits after 2000 ms.
        if(status_code==1||status_code==2){
            //试用期有效
            UMConfigureUtil.initSDK();
            dealwithUidRule(false);
        }else {
            ToastUtils.showSHORT("正在退出应用...");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitApp();
                }
            }, 2000);
        }
    }

    @Subscribe
    public void onEvent(EventCreateUid uid){
        // A created UID re-runs the UID rule at once. Otherwise it is retried every 300 ms until
        // countUidrule reaches 5, after which the app exits.
        if (uid.hasCreated){
            dealwithUidRule(true);
        }else {
            if (countUidrule<5) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter is raised inside the delayed runnable, so it only counts
                        // retries that have actually run.
                        countUidrule++;
                        dealwithUidRule(true);
                    }
                }, 300);
            }else {
                ToastUtils.show("设备UID生成异常，正在退出应用");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitApp();
                    }
                },1800);
            }
        }
    }
    /**
     * 配置信息
     */
    private void dealwithPrivateConfig() {
        // This request only decides the consent and verification flags. The fuller config is
        // loaded later by getAppSystemConfig.
        CommonInterface.APP_SYSTEM_CONFIG2("获取app的相关系统配置2", new ReqInterface() {
            @Override
            public void dispose(String tag, Object data, Object extra) {
                LogUtil.e("获取app的相关系统配置2 dispose:" + data.toString());
                // is_privacy and is_wlds are copied into global BaseConfig fields, which
                // goToMainActivity, the routing methods and dealWithstartCount read later.
                BaseConfigBean bean = BaseConfigBean.objectFromData(data.toString());
                BaseConfig.is_privacy = bean.getIs_privacy();
                BaseConfig.is_wlds=bean.getIs_wlds();
                // Any is_wlds value other than 1 turns verification off.
                if (BaseConfig.is_wlds==1){
                    HttpOKUrl.wlds_verification=true;
                }else {
                    HttpOKUrl.wlds_verification=false;
                }
                int is_privacy1 = PreferencesManager.getInstance().getInt("is_privacy", 0);
                // When consent is required and not yet stored, the user agreement screen opens
                // after 200 ms and the flow waits for EventPrivate. Otherwise it goes straight to
                // the UID step.
                if (BaseConfig.is_privacy==1&&is_privacy1==0){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(WelcomeActivity.this,
                                    UserAgreementActivity.class);
                            startActivity(intent);
                        }
                    },200);
                }else {
                    dealwithUidRule(false);
                }
            }

            @Override
            public void fail(String tag, Object data, Object extra) {
                LogUtil.e("获取app的相关系统配置2 fail:" + extra.toString());
                // When the request fails, both flags keep their earlier values and the flow still
                // goes on to the UID step.
                dealwithUidRule(false);
            }
        });
    }

    private void getAppSystemConfig() {
        // Success and failure both end in initBaseConfigData followed by requestStartUpInfo. Only
        // the source of the bean differs.
        CommonInterface.APP_SYSTEM_CONFIG("获取app的相关系统配置", new ReqInterface() {
            @Override
            public void dispose(String tag, Object data, Object extra) {
                LogUtil.e("获取app的相关系统配置 dispose:" + data.toString());
                BaseConfigBean bean = BaseConfigBean.objectFromData(data.toString());
                initBaseConfigData(bean);
                requestStartUpInfo();
            }

            @Override
            public void fail(String tag, Object data, Object extra) {
                LogUtil.e("获取app的相关系统配置 fail:" + extra.toString());
                ToastUtils.show("当前设备使用默认的系统配置");
                // The fallback config sets is_privacy to 1, an empty topPropo, isPaleMode 0 and
                // additional_data 0. Any BaseConfigBean field not listed takes the value
                // objectFromData gives it.
                BaseConfigBean bean = BaseConfigBean.objectFromData(KeysValue.StringKeyValue("is_privacy","1",
                        "topPropo","","isPaleMode","0",
                        "additional_data", "0").toString());
                initBaseConfigData(bean);
                requestStartUpInfo();
            }
        });
    }
    /**
     * 处理配置的数据
     *
     * @param bean
     */
    private void initBaseConfigData(BaseConfigBean bean) {
        // A null bean leaves every BaseConfig field as it was, but the player-type selection below
        // still runs.
        if (bean != null) {
            BaseConfig.is_privacy = bean.getIs_privacy();
            BaseConfig.topPropo = bean.getTopPropo();
            BaseConfig.has_mall = bean.getHas_mall();
            BaseConfig.isRepeatHotPlay = bean.getIsRepeatHotPlay();//是否重复播放
            BaseConfig.isShowFuli = bean.getIsShowFuli();//是否显示福利
            BaseConfig.weixin_login = bean.getWeixin_login();//是否显示微信登录
            BaseConfig.searchOrdersInfo = bean.getSearchOrdersInfo();//是否显示扫码点歌
            BaseConfig.is_pale = bean.getIs_pale();//是否显示淡雅主题皮肤（0表示默认皮肤，1表示淡雅皮肤）
            BaseConfig.is_setting_player = bean.getIs_setting_player();
            // additional_data 1 turns startup and desktop public-play video off. Any other value
            // turns it on.
            if(bean.getAdditional_data()==1){
                BaseConfig.IsOpenDesktopVideo=false;//开机和(播放器)桌面不播放公播（默认播放）
            }else{
                BaseConfig.IsOpenDesktopVideo=true;
            }
            BaseConfig.is_mobile_control=bean.getIs_mobile_control();

        }

        boolean hasSetLocale = PcApplication.getHelper().getBoolean("hasSetLocale", false);
        // Player-type rule: when is_setting_player is 1 and the user has saved a player choice,
        // that choice wins. In every other case DEVICE comes from the stored PLATFORMAT value,
        // defaulting to an empty string.
        if (BaseConfig.is_setting_player == 1) {
            String current_sdk_cartoon_userSet = PreferencesManager.getInstance().getString("USER_PLAYER_SETUP", "");
            if (TextUtils.isEmpty(current_sdk_cartoon_userSet)) {
                BaseConfig.DEVICE = PreferencesManager.getInstance().getString(BaseConfig.PLATFORMAT, "");
            } else {
                BaseConfig.DEVICE = current_sdk_cartoon_userSet;
            }
        } else {
            BaseConfig.DEVICE = PreferencesManager.getInstance().getString(BaseConfig.PLATFORMAT, "");
        }
        LogUtil.e("播放器类型 BaseConfig.DEVICE:" + BaseConfig.DEVICE);
    }

    /**
     * Applies a language and country to the UI and records the choice in the gugan1 and gugan0
     * flags. When both arguments are empty it clears the saved locale instead of changing the app
     * language.
     */
    private void setDefaultLanguage(String language, String country){
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)){
            SpUtil.saveString("locale_language", "");
            SpUtil.saveString("locale_country", "");
        }else {
            Locale locale = new Locale(language,country);
            MultiLanguageUtil.changeAppLanguage(this, locale, true);
            MultiLanguageUtil.changeAppLanguage(PcApplication.getContext(), locale, true);
        }




        // The activity's configuration then gets a locale built from the language alone, without
        // the country, and onConfigurationChanged is called by hand to apply it.
        Locale locale = new Locale(language);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, null);
        onConfigurationChanged(configuration);

        // gugan1 is set to 1 whenever this method runs, including when the language was cleared.
        // initView sets it back to 0.
        PcApplication.getHelper().putInt("gugan1",1);
        // gugan0 records the pair: 0 for zh/CN, 1 for en/US and 2 for zh/TW. Any other pair leaves
        // gugan0 unchanged.
        try{
            if (language.equals("zh") && country.equals("CN")){
                PcApplication.getHelper().putInt("gugan0",0);
            }else if (language.equals("en") && country.equals("US")){
                PcApplication.getHelper().putInt("gugan0",1);
            }else if (language.equals("zh") && country.equals("TW")){
                PcApplication.getHelper().putInt("gugan0",2);
            }}catch (Exception e){
            e.printStackTrace();
            KtvLg.i("setDefaultLanguage",""+e.getMessage());
        }

        KtvLg.i("setDefaultLanguage", "系统语言:" + language + "/" + country);
    }
    public void requestStartUpInfo() {
        // The request carries channel, both version strings and the device id as query parameters.
        Map<String, String> params = new HashMap<>();
        params.put("umengchannel", "" + MyUtil.getChannel());
        params.put("version", OtherUtil.getversionName());
        params.put("version_new", "" + OtherUtil.getversionName1());
        params.put("uid", "" + DeviceUuidFactory.getDeviceId());
        String url = com.control.Contants.WELCOME;
        KtvLg.i("OkHttpUtils_TAG", "URL -> " + url);
        KtvLg.i("OkHttpUtils_TAG", "Authorization -> Bearer ***");
        KtvLg.i("OkHttpUtils_TAG", "params -> " + params);
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        // Success and error both end in dealStart, so the startup window is applied whether or not
        // startup info arrived.
        getBuilder.params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KtvLg.i("requestStartUpInfo", "onError ->  " + e.getMessage());
                        ToastUtils.showLong("网络请求失败：" + e.getMessage());
                        dealStart();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KtvLg.i("requestStartUpInfo", "onResponse -> " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String msg = jsonObject.getString("msg");
                            // Only status_code "200" fills the startup list. Other codes show msg
                            // in a toast and leave type and startVideo as they were.
                            if (status_code.equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                KtvLg.i("requestStartUpInfo", "onResponse -> jsonArray " + jsonArray);
                                if (jsonArray != null) {
                                    // fastjson turns each array element into a StartUp object.
                                    // Each one becomes a CommonPlayInfo.DataBean whose video and
                                    // images fields both point to the same resource.
                                    List<StartUp> startUps = JSON.parseArray(jsonArray.toString(), StartUp.class);
                                    List<CommonPlayInfo.DataBean> dataBeanList = new ArrayList<>();
                                    for (StartUp startUp : startUps) {
                                        CommonPlayInfo.DataBean dataBean = new CommonPlayInfo.DataBean();
                                        dataBean.setVideo(startUp.resource);
                                        dataBean.setImages(startUp.resource);
                                        String release = startUp.release;
                                        // Type code rule: release "0" gives 3, otherwise a "video"
                                        // entry gives 2 and anything else gives 1. Example: type
                                        // "video" with release "0" gives 3, while type "video"
                                        // with release null gives 2.
                                        if (release == null) {
                                            dataBean.setType(startUp.type.equals("video") ? 2 : 1);
                                        } else {
                                            dataBean.setType(release.equals("0") ? 3 : startUp.type.equals("video") ? 2 : 1);
                                        }
                                        dataBean.setMust_play_time(startUp.playtime);
                                        // type and startVideo are overwritten on each loop pass,
                                        // so the last entry decides the routing. startVideo keeps
                                        // the last video resource even if a later entry is an
                                        // image.
                                        if (dataBean.getType() == 2) {
                                            startVideo = startUp.resource;
                                            type = "video";
                                        } else if (dataBean.getType() == 1) {
                                            type = "image";
                                        } else if (dataBean.getType() == 3) {
                                            type = "dangbei";
                                        }
                                        dataBeanList.add(dataBean);
                                        KtvLg.i("IjkPlayerView", "公播图的数据结构 WELCOME -> type:" + startUp.type + " resource:" + startUp.resource);
                                    }
                                    // The full list is handed to PlayLIstController.setStartVideo,
                                    // and later routing reads only type and startVideo.
                                    PlayLIstController.getInstance().setStartVideo(dataBeanList);
                                    // An empty array leaves hadStartViewShow unchanged.
                                    if (startUps.size() > 0) {
                                        hadStartViewShow = true;
                                    }
                                }
                            } else {
                                ToastUtils.showLong("获取APP启动信息异常：" + msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs after the try/catch, so a malformed response still applies the
                        // startup window.
                        dealStart();

                    }
                });
    }

    /**
     * 处理启动倒计时
     */
    private void dealStart() {
        try {
            // A handler is created here only when none exists, as after the back key set
            // mTimeHandler to null.
            if (mTimeHandler == null)
                mTimeHandler = new TimeHandler();
            // Elapsed time since mStartTime decides the delay. Example: a response after 800 ms
            // posts START in 1200 ms, and one after 3500 ms posts it at once.
            long loadingTime = System.currentTimeMillis() - mStartTime;
            // When 6000 ms or more have passed, nothing is posted here. The START posted with
            // MAX_TIME delay has already fired by then.
            if (loadingTime < MIN_TIME) {
                mTimeHandler.sendEmptyMessageDelayed(START, MIN_TIME - loadingTime);
            } else if (loadingTime > MIN_TIME && loadingTime < MAX_TIME) {
                mTimeHandler.sendEmptyMessage(START);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When scheduling fails, the app navigates directly instead of waiting.
            startNextActivity();
        }
    }

}
