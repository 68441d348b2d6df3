/*
 * Base activity that adds app-wide behaviour to every subclass: an idle timer, device id and
 * registration, shutdown paths and EventBus handlers. The idle timer is one static Handler:
 * message 0 is removed and sent again with a 5-minute delay on resume and on each key press,
 * removed on pause, and when it fires PlayLIstController shows the common video. uidrule resolves
 * the uid in LoginControl on every path, success, failed request or thrown call, and then runs
 * DeviceRegister, which starts WbsocketService and retries registration once after 5 seconds. The
 * handlers react to login, payment, dialog-close and re-songs events.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.SellaRia.PlayLIstController;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.Uuid;
import com.alvilor.bean.AppUUID;
import com.alvilor.bean.XiaoxiBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.EventBus.EventShowReSongs;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.BaseApplication;
import com.pc.chui.ui.activity.BaseActivity;
import com.service.WbsocketService;
import com.utils.ActivityUtils;
import com.utils.DeviceRegistrationUtil;
import com.utils.MyUtil;
import com.utils.UidCreatUtil;

import androidx.annotation.RequiresApi;

import org.greenrobot.eventbus.Subscribe;

import tv.newtv.ottsdk.NewtvSdk;

public abstract  class IdleBaseActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 5 * 60 * 1000 = 300000 ms, that is 5 minutes without a key press or resume.
     */
    private static final int showCommonScrennTime = 5*60*1000;//进入视频画面的时间
    /**
     * Static, so every subclass instance shares one idle timer; any message that reaches it shows
     * the common video, and the callers here only ever send what = 0.
     */
    static Handler myHandler= new Handler(){

        @Override
        public void handleMessage(Message msg) {
            showCommonVideo();//显示公版视频
            super.handleMessage(msg);
        }
    };

    private static void showCommonVideo() {
        PlayLIstController.getInstance().showCommonVideo(BaseApplication.getAppContext());
    }

    /**
     * Registers once, starts WbsocketService, then after 5000 ms registers again only if
     * getRegisterStatus() is still false, so there is at most one retry per call.
     */
    public void DeviceRegister(){
        KtvLg.e("设备注册");
        DeviceRegistrationUtil.DeviceRegistration(this,false);
        wfserviceIntent = new Intent(this, WbsocketService.class);
        startService(wfserviceIntent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!DeviceRegistrationUtil.getRegisterStatus()){
                    KtvLg.e("设备注册 超时再次注册");
                    DeviceRegistrationUtil.DeviceRegistration(IdleBaseActivity.this,false);
                }

            }
        },5000);
    }
    /**
     * Set by DeviceRegister; static, so it is shared across instances of every subclass.
     */
    static Intent wfserviceIntent;

    @Override
    public void exit() {
        KtvLg.i("BaseActivity_TAG", "exit() -> 退出开唛应用");
        // The log upload and logWait run only when HttpOKUrl.wlds_verification is true, and before
        // the activities are finished and System.exit(0) ends the process.
        if (HttpOKUrl.wlds_verification){//是否启用日志管理功能
            WldsLog.logUpload(88,"1","","",0);
            WldsLog.showLog("等待日志上报");
            NewtvSdk.getInstance().getLogObj().logWait();
        }
        ActivityUtils.finishActivity();
        System.exit(0);
        System.gc();
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(this.getPackageName());
    }

    /**
     * 退出app之前的延时
     */
    public void exitDelay() {
        // Same shutdown steps as exit(), posted through runOnUiThread so the new Handler is
        // created on the main looper and the 2200 ms delay works from any calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KtvLg.i("BaseActivity_TAG", "exit() -> 退出开唛应用");
                        if (HttpOKUrl.wlds_verification){//是否启用日志管理功能
                            WldsLog.logUpload(88,"1","","",0);
                            WldsLog.showLog("等待日志上报");
                            NewtvSdk.getInstance().getLogObj().logWait();
                        }
                        ActivityUtils.finishActivity();
                        System.exit(0);
                        System.gc();
                        ActivityManager am = (ActivityManager) IdleBaseActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
                        am.killBackgroundProcesses(IdleBaseActivity.this.getPackageName());
                    }
                }, 2200);
            }
        });
    }
    /**
     * With all false the app only goes to the home screen and this activity finishes; with all
     * true the full exit() runs. Any exception is swallowed, so finish() is still reached.
     */
    public void exit(boolean all) {
        try {
            if (!all) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                System.gc();
            } else {
                exit();
            }
        } catch (Exception ex) {

        }
        finish();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press restarts the 5-minute idle countdown; removing first keeps at most one
        // pending message.
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessageDelayed(0,showCommonScrennTime);
        if(event.getKeyCode() == KeyEvent.KEYCODE_HOME){
            exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // A paused activity leaves no pending idle message; onResume arms it again.
        myHandler.removeMessages(0);
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onResume() {
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessageDelayed(0,showCommonScrennTime);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onEvent(XiaoxiBean event) {
    }

    public void uidrule(){

        try {
            // A server editmethod of "0" keeps the device id as the uid, and any other value uses
            // a generated UUID.
            CommonInterface.SPECIALUID("获取设备id", Uuid.getDeviceId(BaseApplication.getAppContext()), new ReqInterface() {
                @Override
                public void dispose(String tag, Object requestCode, Object resultData) {
                    try {
                        if("0".equals(AppUUID.objectFromData(resultData.toString()).getEditmethod())){
                            LoginControl.getInstance().setUidDate(Uuid.getDeviceId(BaseApplication.getAppContext()));
                        }else {
                            LoginControl.getInstance().setUidDate(UidCreatUtil.getUUID());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // The finally block covers a null or unparsable resultData: an empty uid
                        // falls back to the device id, and DeviceRegister still runs.
                        if (TextUtils.isEmpty(LoginControl.getInstance().getUidDate())){
                            LoginControl.getInstance().setUidDate(Uuid.getDeviceId(BaseApplication.getAppContext()));
                        }
                        DeviceRegister();
                    }
                }

                @Override
                public void fail(String tag, Object requestCode, Object resultData) {
                    if (TextUtils.isEmpty(LoginControl.getInstance().getUidDate())){
                        LoginControl.getInstance().setUidDate(Uuid.getDeviceId(BaseApplication.getAppContext()));
                    }
                    DeviceRegister();
                }
            });
        } catch (Exception e) {
            if (TextUtils.isEmpty(LoginControl.getInstance().getUidDate())){
                LoginControl.getInstance().setUidDate(Uuid.getDeviceId(BaseApplication.getAppContext()));
            }
            DeviceRegister();
        }

    }
    @Subscribe
    public void onEvent(EventShowReSongs event){
        // Any open re-songs dialog is closed and its static reference cleared before the next
        // dialog or screen opens.
        Dialog reSongsDialog = MyUtil.ReSongsDialog;
        if (reSongsDialog!=null&&reSongsDialog.isShowing()){
            MyUtil.ReSongsDialog.dismiss();
            MyUtil.ReSongsDialog = null;
        }
        // A logged-in user on the "estar" channel gets an activation-code dialog and other
        // channels open the buy-VIP screen; a user who is not logged in gets the login dialog.
        if (event.isLogin){
            if ("estar".equals(MyUtil.getChannel())){
                ActivationCodeDialogView activationCodeDialogView = new ActivationCodeDialogView(mContext);
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setContentView(activationCodeDialogView);
                CustomDialog dialog = builder.create();
                activationCodeDialogView.setDialog(dialog);
                dialog.show();
            }else{

                MycenterBuyVipActivity.startMe(event.mContent);
            }
        }else{
            MyUtil.showLoginDialogView(event.mContent);
        }

    }

    @Subscribe
    public void onEvent(EventCloseDialog event){
       try {
           // Only dismisses; the static MyUtil.LoginDialog reference is kept, unlike the re-songs
           // handler above.
           Dialog loginDialog = MyUtil.LoginDialog;
           if (loginDialog!=null&&loginDialog.isShowing()){
               MyUtil.LoginDialog.dismiss();
           }
       }catch (Exception e){
           e.printStackTrace();
       }

    }
    @Subscribe
    public void onEvent(EventLoginIn event){
        // With no next song the permission check runs without a song; otherwise it is checked
        // against event.getSongInfo().
        if (event.getNextSongIsNull()){
            UserControl.getInstance().Is_Have_song_permissions(mContext );
        }else{
            UserControl.getInstance().Is_Have_song_permissions(mContext ,event.getSongInfo());
        }

    }

    @Subscribe
    public void onEvent(EventPaySuccess event){
        if (event.isWelcomeVip){
            MyUtil.showWelcomeVipView(mContext);
        }

    }

    /**
     * The MissingSuperCall suppression covers the absent super call; permission results are
     * ignored here.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

    }
}
