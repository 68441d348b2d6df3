/*
 * Hosts the app's six-tab home screen and coordinates everything that happens on it. It supplies
 * one fragment for each tab. It registers with EventBus and reacts to posted events by switching
 * tabs, moving focus, and showing dialogs for login, network, stop-service and VIP reminders. The
 * update flow starts in initData: requestUpdateAPP takes the version either from static fields or
 * from a server request. It hands the result to inspectApp, which shows an update dialog or falls
 * back to getAnnounce, whose failure runs vipInfo. Key events pass through dispatchKeyEvent and
 * onKeyDown, which give the current fragment the first chance before the base activity handles
 * them. onDestroy unregisters and stops the service before it ends the process.
 */
package com.pc.parentcalendar.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.SelviTor.ActivityManagerApplication;
import com.SellaRia.PlayLIstController;
import com.SellaRia.SdcardReceiver;
import com.SellaRia.SongPathController;
import com.activity.BaseNavBarActivity;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.LoginControl;
import com.control.ServerTimeControl;
import com.control.SongControl;
import com.control.UserControl;
import com.dialog.LoginDialogView;
import com.dialog.StopServerView;
import com.quarevex.MycenterFragment;
import com.bralerix.IndexFragmentBase;
import com.bralerix.IndexFragmentHot;
import com.bralerix.IndexFragmentRecommend;
import com.bralerix.IndexFragmentSorts;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.auxiliaryclass.ToolClass;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.UpdateAppInfoBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.model.request.UpdateAppParam;
import com.jaldavio.EventBus.EventCloseAnouDialog;
import com.jaldavio.EventBus.EventDownload;
import com.jaldavio.EventBus.EventFour2Three;
import com.jaldavio.EventBus.EventGoFragment;
import com.jaldavio.EventBus.EventInternet;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventOne2Tow;
import com.jaldavio.EventBus.EventShowLoginDialog;
import com.jaldavio.EventBus.EventStartServer;
import com.jaldavio.EventBus.EventStopServer;
import com.jaldavio.EventBus.EventThree2Four;
import com.jaldavio.EventBus.EventThree2Two;
import com.jaldavio.EventBus.EventTwo2One;
import com.jaldavio.EventBus.EventTwo2Three;
import com.jaldavio.EventBus.EventUpdataVip;
import com.jaldavio.dialog.CustomDialog;
import com.pc.BaseApplication;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chbase.utils.uuid.DeviceUuidFactory;
import com.pc.chui.ui.fragment.BaseFragment;
import com.pc.chui.widget.navigationBar.NavigationBarSetting;
import com.pc.chui.widget.navigationBar.NavigationBarView;
import com.service.WbsocketService;
import com.utils.FileControl;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.OtherUtil;
import com.utils.UserInfoUtil;
import com.utils.download.DownloadApk;
import com.views.CunmaiView;
import com.views.InternetView;
import com.views.PackageUpadateView;
import com.views.UpdataDialogView;
import com.synerel.sdk.download.DownloadManager;
import com.telrodex.WFSActivity;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * Tab indices 0 to 3 used by the navigation events map to the hot, sort, recommend and my-center
 * fragments returned by the initFragmen methods.
 */
public class MainActivity extends BaseNavBarActivity {

    /**
     * Only read in onRestart, and never assigned after this initializer; while it stays true,
     * onRestart only calls OpenWEijinMic.
     */
    private boolean Have_Announce = true;

    private Intent wfserviceIntent, micwreijinIntent, cunmaiIntent;

    /**
     * Is_first_onstart ensures EventUpdataVip is posted at most once per instance; isFront is true
     * only between onResume and onPause and gates the remaining-songs prompt on login.
     */
    private boolean Is_first_onstart = true, WeijinMic_onstart = true, isFront = false;
    public static final int CLOSE_DIALOG_TIME = 30000;
    public static final int MSG_CLOSE_STOP_SERVER_DIALOG = 1;
    /**
     * Static, so the values outlive this instance: Is_cunmai_dialog decides whether cunmai() shows
     * its dialog, and vipInfo sets Can_count when it does not show the renewal reminder.
     */
    public static boolean Is_cunmai_dialog = false, Can_count = false;
    /**
     * When fileurl is non-empty, requestUpdateAPP uses these three values as the newest release
     * and skips the server version request.
     */
    public static String Version, fileurl, releaseDate;


    /**
     * Holds whichever MycenterFragment instance initFragmen4, 5 or 6 created last; changeFouse
     * uses it for index -1, and onResume ends the process if it is still null.
     */
    private MycenterFragment mycenterFragment;


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The matching DestoryActivity call in onDestroy removes this activity from the same
        // registry.
        ActivityManagerApplication.addDestoryActivity(this);
        if (Is_first_onstart) {
            EventBus.getDefault().post(new EventUpdataVip());
            Is_first_onstart = false;
        }
        SongControl.getInstance().requestCommonVideo();
        // Registration comes after the post above, so that post reaches only other subscribers;
        // this activity runs vipInfo() itself near the end of initData.
        EventBus.getDefault().register(this);
        AndroidUtils.testdisplay();
        // Defaults to 2 when no play type has been stored yet.
        int playType = PreferencesManager.getInstance().getInt("playtype", 2);
        PlayLIstController.getInstance().setPlayType(playType);
        // Links the first three navigation buttons downward to the first focusable view of the
        // matching tab's layout.
        mNavBar.mBtnList[0].setNextFocusDownId(R.id.view1);
        mNavBar.mBtnList[1].setNextFocusDownId(R.id.view1_sort);
        mNavBar.mBtnList[2].setNextFocusDownId(R.id.view1_recom);

        // Must be set before requestUpdateAPP, because inspectApp parses this value to compare
        // versions.
        nowVersion = DownloadApk.getVersion(this);
        requestUpdateAPP();
        cunmai();
        getREcording();
        // Without a stored login token and with BaseConfig.islog at 0, CommonInterface.WHETHER is
        // switched off.
        if (TextUtils.isEmpty(LoginControl.getInstance().getToken()) && BaseConfig.islog == 0) {
            CommonInterface.WHETHER = false;
        }
        Log.e("uid", DeviceUuidFactory.getDeviceId());
        Log.e("getinfo", "height: " + OtherUtil.getheight() + "  width:" + OtherUtil.getwidth() + "  dpi:" + OtherUtil.getmDensity());

        if (HttpOKUrl.wlds_verification) {
            WldsLog.logUpload(88, "0|" + OtherUtil.getversionName1(), "", "", 0);

        }
        //调取配置信息
        PackageInformationBean packageInformationBean=StaticClassBean.packageInformationBean;
        // The package configuration is applied only once it has been loaded into StaticClassBean.
        if (!(packageInformationBean==null)){
            Informationbean(packageInformationBean);
        }
        vipInfo();
        WindowManager wm = this.getWindowManager();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();

        display.getMetrics(displayMetrics);
    }

    /**
     * 切换焦点
     *
     * @param viewIndex 布局下标
     */
    private void changeFouse(final int viewIndex, final IndexFragmentBase fragmentBase) {
        // Focus is requested 100 ms later, after go() has already called setCurrentTab. Index -1
        // with a null fragment targets the first my-center container; any other index is looked up
        // in the given fragment's mViewList.
        BaseApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewIndex == -1 && fragmentBase == null) {
                    if (mycenterFragment != null) {
                        if (mycenterFragment.homeItemContainerIndices[0] != null) {
                            mycenterFragment.homeItemContainerIndices[0].requestFocus();
                        }
                    }
                } else {
                    fragmentBase.mViewList.get(viewIndex).requestFocus();
                }
            }
        }, 100);
    }


    public void extiApp() {
        // Stops the background socket service; onDestroy calls this before the process exits.
        wfserviceIntent = new Intent(this, WbsocketService.class);
        stopService(wfserviceIntent);
    }


    private SdcardReceiver mSdcardReceiver;


    private void registerSdcardBroadcast() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media mount broadcasts carry file: URIs, so without this data scheme the filter would
        // match none of these actions.
        intentFilter.addDataScheme("file");
        mSdcardReceiver = new SdcardReceiver();
        registerReceiver(mSdcardReceiver, intentFilter);
    }

    public void unRegisterSdcardBroadcast() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch turns that into a logged stack trace.
        try {
            unregisterReceiver(mSdcardReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onEvent(EventInternet eventInternet) {
        InternetView internetView = new InternetView(this);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(internetView);
        Dialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        lp.dimAmount = 0.0f; // 0透明
        dialogWindow.setAttributes(lp);
        dialog.show();

    }


    /**
     * Shared by showLoginDialogView, which creates it, and the EventCloseAnouDialog handler, which
     * dismisses it.
     */
    CustomDialog dialog;

    @Subscribe
    public void onEvent(EventShowLoginDialog eventShowLoginDialog) {
        showLoginDialogView();
    }

    @Subscribe
    public void onEvent(EventCloseAnouDialog eventCloseAnouDialog) {
        try {
            // Before any login dialog has been created this field is null, and the resulting
            // exception is swallowed.
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void showLoginDialogView() {
        // Returns early when a login dialog is already showing, so repeated EventShowLoginDialog
        // posts do not stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        LoginDialogView loginDialogView = new LoginDialogView(mContext);
        loginDialogView.setOnKeyListener((View.OnKeyListener) this);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(loginDialogView);
        dialog = builder.create();
        loginDialogView.setDialog(dialog);
        dialog.show();
    }


    private void OpenWEijinMic() {

        // Only the first call flips the flag; later calls change nothing.
        if (WeijinMic_onstart) {
            WeijinMic_onstart = false;
        }
    }

    public boolean isCurFragment(int tab) {
        return mCurTab == tab ? true : false;
    }

    private void cunmai() {
        // Does nothing unless the static Is_cunmai_dialog flag was set beforehand.
        if (!Is_cunmai_dialog) return;
        CunmaiView cunmaiView = new CunmaiView(this);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(cunmaiView);
        Dialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.0f; // 0透明
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    private String newestVersion, isMustUpdata, updataInfo, updataApkurl, nowVersion, updataTitle, releaseTime;
    private static int SHOW2BTN = 1;
    private static int SHOW1BTN = 2;
    CustomDialog mStopServerDialg;

    public void showStopServerDialog() {
        // Built once, lazily, and reused; non-cancelable, so the back key cannot dismiss it.
        if (mStopServerDialg == null) {
            StopServerView stopServerView = new StopServerView(mContext);
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setContentView(stopServerView);
            mStopServerDialg = builder.create();
            mStopServerDialg.setCancelable(false);
        }

        if (mStopServerDialg != null && !mStopServerDialg.isShowing()) {
            mStopServerDialg.show();
        }

        // Removing the pending message before re-sending restarts the countdown at 30 × 60 × 1000
        // = 1,800,000 ms (30 minutes), so each new stop event pushes the auto-close further out.
        mHandler.removeMessages(MSG_CLOSE_STOP_SERVER_DIALOG);
        mHandler.sendEmptyMessageDelayed(MSG_CLOSE_STOP_SERVER_DIALOG, 30 * 60 * 1000);
    }

    public void showStartServerDialog() {
        ServerTimeControl utils = ServerTimeControl.getInstance();
        // Dismisses the stop dialog and shows the start dialog only when isOpenMVAvtivity reports
        // false.
        if (!utils.isOpenMVAvtivity()) {
            closeStopServerDialog();
            utils.showStartServerDialog(mContext);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * closeStopServerDialog runs on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CLOSE_STOP_SERVER_DIALOG) {
                closeStopServerDialog();
            }
        }
    };

    public void closeStopServerDialog() {
        if (mStopServerDialg != null) {
            mStopServerDialg.dismiss();
        }
    }

    /**
     * Switches tab immediately, then moves focus after a delay; fragmentIndex -1 sends focus to
     * the my-center fragment, and any other value indexes into the now-current fragment's view
     * list.
     */
    public void go(int naviIndex, int fragmentIndex) {
        mNavBar.setCurrentTab(naviIndex);
        if (fragmentIndex == -1) {
            changeFouse(fragmentIndex, null);
        } else {
            changeFouse(fragmentIndex, (IndexFragmentBase) mCurFragment);
        }
    }

    /**
     * 请求公告，失败时检查会员信息
     */
    private void getAnnounce() {
        // A successful response is only logged; a failed request falls through to the VIP expiry
        // check.
        CommonInterface.ANNOUNCE("", new ReqInterface() {
            @Override
            public void dispose(String label, Object obj, Object flag) {
                KtvLg.e(obj);
            }

            @Override
            public void fail(String code, Object obj, Object flag) {
                vipInfo();
            }
        });
    }



    private void inspectApp(String nowVersion) {
        try {
            // Removes the dots and compares the versions as integers: "2.1.3" becomes 213 and
            // "2.2.0" becomes 220, so 213 < 220 opens the update dialog. A parse failure, such as
            // a version containing letters or a null newestVersion, lands in the empty catch, and
            // neither the dialog nor getAnnounce runs.
            if (Integer.parseInt(nowVersion.replace(".", "")) < Integer.parseInt(newestVersion.replace(".", ""))) {
                DownloadApk.removeFile(this, newestVersion);
                final UpdataDialogView updataDialogView = new UpdataDialogView(this);
                TextView btn_cancle = (TextView) updataDialogView.findViewById(R.id.btn_cancle);
                TextView cancel_text = (TextView) updataDialogView.findViewById(R.id.btn_cancle);
                TextView cancel_view = (TextView) updataDialogView.findViewById(R.id.cancel_text);
                TextView update_msg = (TextView) updataDialogView.findViewById(R.id.update_msg);
                update_msg.setText(updataInfo);
                TextView update_version = (TextView) updataDialogView.findViewById(R.id.update_version);
                update_version.setText("发布版本：V" + newestVersion);
                TextView update_data = (TextView) updataDialogView.findViewById(R.id.update_data);
                update_data.setText("发布日期：" + releaseTime);

                final CustomDialog.Builder builder = new CustomDialog.Builder(this);

                builder.setContentView(updataDialogView);

                final CustomDialog dialog;
                // When Build.BOARD matches this one board value, a dimmed dialog variant is
                // created.
                if (Build.BOARD.equals("rk3288")) {
                    dialog = builder.createDim();
                } else {
                    dialog = builder.create();
                }


                updataDialogView.setDialog(dialog);
                // "1" marks a forced update. Both cancel views are hidden and the dialog cannot be
                // cancelled from the start, so the only way out is OK.
                if (isMustUpdata.equals("1")) {
                    cancel_view.setVisibility(View.GONE);
                    btn_cancle.setVisibility(View.GONE);
                    dialog.setCancelable(false);
                    updataDialogView.setOnclickListener(new UpdataDialogView.DialogOnClickListener() {
                        @Override
                        public void onOk() {
                            // The available size is divided twice by 1024 with integer division
                            // and must exceed 100. A raw value of 104,857,600 gives exactly 100
                            // and shows the low-memory toast instead of downloading.
                            long sdAvailableSize = FileControl.getSDAvailableSize() / 1024 / 1024;
                            if (sdAvailableSize > 100) {
                                downloadApp();
                            } else {
                                ToastUtils.show(R.string.Less_memory_apk);
                            }
                        }
                    });
                } else {
                    updataDialogView.setOnclickListener(new UpdataDialogView.DialogOnClickListener() {
                        @Override
                        public void onOk() {
                            // On an optional update the dialog becomes non-cancelable only once OK
                            // is pressed, so a started download cannot be dismissed with back.
                            dialog.setCancelable(false);
                            long sdAvailableSize = FileControl.getSDAvailableSize() / 1024 / 1024;
                            if (sdAvailableSize > 100) {
                                downloadApp();
                            } else {
                                ToastUtils.show(R.string.Less_memory_apk);
                            }

                        }
                    });
                }
                dialog.show();

            } else {
                getAnnounce();
            }
        } catch (Exception e) {
        }
    }

    private void downloadApp() {
        UpdateAppParam Channel_name = new UpdateAppParam();
        Channel_name.channelcode = MyUtil.getChannel();
        // For this one channel code, the app opens the market: details page for its own package
        // when a particular store package is installed, and downloads the APK directly otherwise.
        if (Channel_name.channelcode.equals("kukaitv")) {
            boolean installed = OtherUtil.isInstalled(getApplicationContext(), "com.tianci.appstore");
            if (installed) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                intent.setData(uri);
                startActivity(intent);
            } else {
                DownloadApk.httpDownloadFile(updataApkurl, "kaimai", mContext, newestVersion);
            }
        } else {
            DownloadApk.httpDownloadFile(updataApkurl, "kaimai", mContext, newestVersion);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void testLoadservice(View view) {
        startActivity(new Intent(MainActivity.this, WFSActivity.class));
    }

    private void vipInfo() {
        // Returns early once the renewal reminder has been shown in this process (the flag is
        // static) or while no user info is loaded.
        if (OtherUtil.Is_show_package_update_remind || UserControl.getInstance().getUserInfo() == null) {
            return;
        }
        Long toTime = UserControl.getInstance().getUserInfo().getExpired_at();
        long mNowTime = System.currentTimeMillis();
        // expired_at is multiplied by 1000 before subtracting the current milliseconds. With
        // expiry three days ahead, stocktime is 259,200,000, which is below 604,800,000 (7 days),
        // so a VIP user gets the reminder. Otherwise user info is requested again and Can_count is
        // set.
        long stocktime = (toTime * 1000 - mNowTime);

        if (UserControl.getInstance().isVipUser() && stocktime < 604800000) {
            OtherUtil.Is_show_package_update_remind = true;
            PackageUpadateView packageUpadateView = new PackageUpadateView(this);
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setContentView(packageUpadateView);
            CustomDialog dialog = builder.create();
            packageUpadateView.setDialog(dialog);
            dialog.show();
        } else {
            UserInfoUtil.UserInfo(0L, null, true, mContext, null);
            Can_count = true;
        }
    }

    @Subscribe
    public void onEvent(EventUpdataVip eventUpdataVip) {
        vipInfo();
    }

    @Subscribe
    public void onEvent(EventGoFragment eventGoFragment) {
        mNavBar.setCurrentTab(eventGoFragment.getIndex());
    }

    @Subscribe
    public void onEvent(EventStopServer eventStopServer) {
        showStopServerDialog();
    }

    @Subscribe
    public void onEvent(EventStartServer eventStartServer) {
        showStartServerDialog();
    }


    @Subscribe
    public void onEvent(EventLoginOut eventLoginOut) {
        // After logout the favorites list is cleared and the fragment at index 3 requests a new
        // login QR code.
        FavoriteController.getInstance().clearFavoriteArrayList();
        ((MycenterFragment) mAllFragment[3]).mLoginCodeView.newGetQR_code();
    }


    @Override
    @Subscribe
    public void onEvent(EventLoginIn eventLoginIn) {
        SongPathController.getInstance().getDeviceInfo();

        // Remaining songs are shown only when the activity is in front and the login event came
        // through the socket path.
        if (isFront && eventLoginIn.getIsWs()) {
            MyUtil.showResidueSongs(mContext);
        }
    }

    @Subscribe
    public void onEvent(EventOne2Tow event) {
        // Each navigation event is ignored when its target tab is already current; otherwise go()
        // switches tab and focuses the given view index.
        if (isCurFragment(1)) return;
        go(1, 0);
    }

    @Subscribe
    public void onEvent(EventTwo2Three event) {
        if (isCurFragment(2)) return;
        go(2, 0);
    }

    @Subscribe
    public void onEvent(EventThree2Four event) {
        if (isCurFragment(3)) return;
        go(3, -1);
    }

    @Subscribe
    public void onEvent(EventFour2Three event) {
        if (isCurFragment(2)) return;
        go(2, 6);
    }

    @Subscribe
    public void onEvent(EventThree2Two event) {
        // The key code is overwritten before the tab check, so it changes even when tab 1 is
        // already current.
        NavigationBarView.sKeyCode = -1000;
        if (isCurFragment(1)) return;
        go(1, 8);
    }


    @Subscribe
    public void onEvent(EventTwo2One event) {
        if (isCurFragment(0)) return;
        go(0, 9);
    }

    /**
     * 下载进度到 100 时写入本地记录
     */
    @Subscribe
    public void onEvent(EventDownload event) {
        try {
            DownloadManager.FileInfo fileInfo = event.fileInfo;
            // Only a completed download (progress 100) is recorded by its id; a null event field
            // or a failing insert is caught and logged.
            if (fileInfo.pro == 100) {
                ToolClass.insertMeizi(fileInfo.id);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    public void requestUpdateAPP() {
        //////用户请求升级软件的接口
        if (!NetBroadcastReceiver.Is_Internet) return;


        // The static override always counts as optional ("0") and uses a fixed description before
        // going straight to inspectApp.
        if (!TextUtils.isEmpty(fileurl)) {
            updataApkurl = fileurl;
            newestVersion = Version;
            isMustUpdata = "0";
            releaseTime = releaseDate;
            updataInfo = "针对用户进行单独的更新,请用户配合处理";
            inspectApp(nowVersion);
        } else {
            CommonInterface.VERSION("获取最新版本app", CommonInterface.ArrayStringJSON(
                    "channelcode", MyUtil.getChannel()
                    , "umengchannel", MyUtil.getChannel()
            ), new ReqInterface() {

                @Override
                public void dispose(String label, Object obj, Object flag) {
                    switch (label) {
                        case "获取最新版本app":
                            // Only a non-array response is parsed. An array response ends the flow
                            // here, with no dialog and no announcement request.
                            if (!(obj instanceof JSONArray)) {
                                UpdateAppInfoBean updateAppInfoBean = DataFactory.getInstanceByJson(obj.toString(), UpdateAppInfoBean.class);
                                isMustUpdata = updateAppInfoBean.getIsenforce();
                                newestVersion = updateAppInfoBean.getVersion();
                                // Each Chinese full stop in the description becomes a line break
                                // in the dialog text.
                                updataInfo = updateAppInfoBean.getDesic().replaceAll("。", "\n");
                                updataTitle = updateAppInfoBean.getTitle();
                                updataApkurl = updateAppInfoBean.getApkurl();
                                releaseTime = updateAppInfoBean.getReleasetime();
                                inspectApp(nowVersion);
                            }
                            break;
                    }
                }

                @Override
                public void fail(String code, Object obj, Object flag) {
                    // The fail callback matches its code argument against the request label; on a
                    // match the flow falls back to the announcement request.
                    switch (code) {
                        case "获取最新版本app":
                            getAnnounce();
                            break;
                    }
                }
            });
        }


        switch (MyUtil.getChannel()) {
            case "dangbeitv":
                break;
            case "DB_sony_pay":
                break;
            case "DB_mangguo":
                break;
            case "dangbeitv_test":
                break;
        }
    }


    @Override
    public NavigationBarSetting initNavBarSetting() {
        return super.initNavBarSetting();
    }

    @Override
    public BaseFragment initFragmen1() {
        return new IndexFragmentHot();
    }

    @Override
    public BaseFragment initFragmen2() {
        return  new IndexFragmentSorts();
    }

    @Override
    public BaseFragment initFragmen3() {
        return  new IndexFragmentRecommend();
    }

    @Override
    public BaseFragment initFragmen4() {
        // Tabs 4, 5 and 6 each create their own MycenterFragment and overwrite the same field, so
        // it ends up pointing at the last one created.
        mycenterFragment = new MycenterFragment();
        return mycenterFragment;
    }

    @Override
    public BaseFragment initFragmen5() {
        mycenterFragment=new MycenterFragment();
        return mycenterFragment;
    }

    @Override
    public BaseFragment initFragmen6() {
        mycenterFragment=new MycenterFragment();
        return mycenterFragment;
    }


    @Override
    public String getFragmentName1() {
        return IndexFragmentHot.class.getName();
    }

    @Override
    public String getFragmentName2() {
        return IndexFragmentSorts.class.getName();
    }

    @Override
    public String getFragmentName3() {
        return IndexFragmentRecommend.class.getName();
    }

    @Override
    public String getFragmentName4() {
        return MycenterFragment.class.getName();
    }

    @Override
    public String getFragmentName5() {
        return MycenterFragment.class.getName();
    }

    @Override
    public String getFragmentName6() {
        return MycenterFragment.class.getName();
    }

    private void getREcording() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs in this order before System.exit ends the process, since nothing after exit
        // executes.
        EventBus.getDefault().unregister(this);
        extiApp();
        ActivityManagerApplication.DestoryActivity(this);
        System.exit(0);
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        // Ends the process when the my-center fragment was never created.
        if (mycenterFragment == null) System.exit(0);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // With Have_Announce true, only OpenWEijinMic runs; the other branch also posts the VIP
        // event once.
        if (!Have_Announce) {
            if (Is_first_onstart) {
                OpenWEijinMic();
                EventBus.getDefault().post(new EventUpdataVip());
                Is_first_onstart = false;
            }
        } else {
            OpenWEijinMic();
        }

    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Because && binds tighter than ||, this returns false for a left press-down while a
            // plain LinearLayout has focus, and for every right-key event whatever the focus or
            // action. That skips all further dispatch. A null current focus throws, and the catch
            // hands the event to super.
            if (getCurrentFocus().getClass().toString().equals("class android.widget.LinearLayout")
                    && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return false;
            }
            // Records every other key code so NavigationBarView can read the last key pressed.
            NavigationBarView.sKeyCode = event.getKeyCode();
            KtvLg.i("onKeyDown::::" + NavigationBarView.sKeyCode);

            if (mCurFragment != null) {
                // A press-down on up clears mCurView in every index fragment before the event is
                // forwarded.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    for (BaseFragment baseFragment : mAllFragment) {
                        if (baseFragment != null && baseFragment instanceof IndexFragmentBase) {
                            ((IndexFragmentBase) baseFragment).mCurView = null;
                        }
                    }
                }
                // Forwarding to the fragment does not consume the event; super.dispatchKeyEvent
                // still runs afterwards.
                mCurFragment.dispatchKeyEvent(event);
            }
        }catch (Exception e){

        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mCurFragment != null) {
            // The current fragment gets the first chance; returning true stops any further
            // handling here.
            boolean pressed = mCurFragment.onKeyDown(keyCode, event);
            if (pressed) return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            // Home calls exit(true) and then keeps going, so the checks below still run for the
            // same event.
            exit(true);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press-down always opens the exit dialog and is consumed, so super never sees
            // it.
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
