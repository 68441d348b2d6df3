/*
 * Shared base for the app's screens. On creation it works around an Android 8.0 orientation check,
 * applies the saved locale or a channel default, keeps the screen on and can draw the window in
 * greyscale. One static handler counts down an idle period: resume and every user input restart
 * it, pause cancels it, and when it runs out a common video is shown. EventBus subscriber methods
 * react to dialog, song-count and error events. Error code 1005 is reposted as an
 * EventShowReSongs, which then picks an activation, purchase or login prompt. exit() reports
 * pending logs when verification is on and then ends the process.
 */
package com.github.dalveto.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.SellaRia.PlayLIstController;
import com.github.dalveto.activity.MultiLanguageUtil;
import com.github.dalveto.activity.SpUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.UMConfigureUtil;
import com.alvilor.bean.AddPointExceptionHandlingBean;
import com.alvilor.bean.VideoBooleanBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventShowReSongs;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.BaseApplication;
import com.pc.chbase.BaseConfig;
import com.pc.parentcalendar.PcApplication;
import com.utils.ActivityUtils;
import com.utils.MyUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.newtv.ottsdk.NewtvSdk;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * 5*60*1000 gives 300000 ms, so message 0 fires after five minutes without input.
     */
    private static final int showCommonScrennTime = 5*60*1000; //播放公共视频的延时
    /**
     * Only the VideoBooleanBean subscriber below writes this.
     */
    public boolean isSong_mun;
    /**
     * Clears the requested orientation to unspecified through the private mActivityInfo
     * field. Any reflection failure is ignored, and the declared orientation then stays.
     */
    private static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
        }
    }

    /**
     * Reads the platform's hidden Window styleable array and resolves it against the current
     * theme. It then calls the hidden static ActivityInfo.isTranslucentOrFloating on the result.
     * Any reflection failure yields false, so no orientation change is tried.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes =  (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
        }
        return isTranslucentOrFloating;
    }

    /**
     * The orientation is cleared only on API 26 with a translucent or floating theme, because that
     * release rejects a fixed orientation for such activities inside Activity.onCreate.
     */
    public void fixOrientationLandscape(Activity activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation is already cleared when the platform
        // checks it.
        fixOrientationLandscape(this);
        super.onCreate(savedInstanceState);
        mContext = this;

        // 获取app语言并设置
        String language = SpUtil.getString(PcApplication.getContext(),"locale_language");
        String country = SpUtil.getString(PcApplication.getContext(),"locale_country");
        // The stored locale is applied only when both language and country were saved, and only if
        // it differs from the current setting.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)){
            if (!MultiLanguageUtil.isSameWithSetting(this)){
                MultiLanguageUtil.changeAppLanguage(this,new Locale(language,country),true);
            }
        }else {
            // With nothing saved, only the singa_tv channel gets a default: it stores 1 under
            // gugan0 and forces en_US. Other channels keep the system locale.
            if ("singa_tv".equals(MyUtil.getChannel())){
                PcApplication.getHelper().putInt("gugan0",1);
                MultiLanguageUtil.changeAppLanguage(this, new Locale("en", "US"), true);
            }
        }

        //保持常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A saturation of 0 removes all colour. Setting the filtered paint on a hardware layer of
        // the decor view makes every view in the window draw in greyscale.
        if (BaseConfig.is_pale == 1){
            //设置activity变灰
            Paint mPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            mPaint.setColorFilter(f);
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);

        }

    }

    @Subscribe
    public void onEvent(EventCloseDialog event) {
        //登录框
        try {
            // The login dialog is a static held in MyUtil, so this closes it whichever activity
            // opened it. A failure while dismissing is only printed.
            if (MyUtil.LoginDialog != null && MyUtil.LoginDialog.isShowing()) {
                MyUtil.LoginDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        // Cancelling the pending idle message keeps the common video from starting while this
        // activity is paused.
        myHandler.removeMessages(0);
        super.onPause();
        UMConfigureUtil.onPause(this);
    }

    @Override
    public void onUserInteraction() {
        // Every key press restarts the wait, so the video comes after that long without input.
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessageDelayed(0,showCommonScrennTime);
        super.onUserInteraction();
    }

    @Override
    public void onResume() {
        // Restarts the idle countdown on return to the foreground. Removing first leaves exactly
        // one pending message.
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessageDelayed(0,showCommonScrennTime);
        super.onResume();
        UMConfigureUtil.onResume(this);
    }

    /**
     *  退出开唛应用 统计上报；将log日志上报
     */
    public void exit() {
        // Logs the exit. Only if HttpOKUrl.wlds_verification is set does it report the exit point
        // and wait on the stored logs; then the activities are finished and System.exit(0) ends
        // the process.
        KtvLg.i("BaseActivity_TAG","exit() -> 退出开唛应用");
        // 在退出应用时上报日志
        if (HttpOKUrl.wlds_verification) {
            // 1、应用退出上报埋点
            WldsLog.logUpload(88, "1", "", "", 0);
            WldsLog.showLog("等待日志上报");
            // 2、同时将所有暂存的日志一并上传（包括上报点）
            NewtvSdk.getInstance().getLogObj().logWait();
        }

        //将栈内的Activity弹出
        ActivityUtils.finishActivity();
        System.exit(0);
        System.gc();
        ActivityManager activityManager = (ActivityManager) this.
                getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(this.getPackageName());

    }

    /**
     * 延时后播放公共视频
     */
    static Handler myHandler = new Handler(){
        // Every message shows the common video, whatever its what value; in practice only message
        // 0 is sent, from resume and input. Because the handler is static, it and its pending
        // message are shared by every activity extending this class.
        @Override
        public void handleMessage(Message msg) {
            showCommonVideo();
            super.handleMessage(msg);
        }
    };

    /**
     * Uses the application context, so the video starts regardless of which activity scheduled it.
     */
    private static void showCommonVideo() {
        PlayLIstController.getInstance().showCommonVideo(BaseApplication.getAppContext());
    }

    @Subscribe
    public void onEvent(VideoBooleanBean bean) {
        isSong_mun = bean.isSong_num();
    }

    @Subscribe
    public void onEvent(AddPointExceptionHandlingBean msg) {
        String exception =  msg.getException();
        // Only exception code 1005 is acted on: it posts an EventShowReSongs with isLogin true and
        // this activity as context. Other codes are ignored.
        if ("1005".equals(exception)){
            EventBus.getDefault().post(new EventShowReSongs(true,BaseActivity.this));
        }
    }

    @Subscribe
    public void onEvent(EventShowReSongs msg) {
        //弹重试推歌框
        if (MyUtil.ReSongsDialog != null && MyUtil.ReSongsDialog.isShowing()) {
            // An open retry dialog is dismissed and the shared reference cleared before any prompt
            // is shown, so no earlier dialog stays on screen.
            MyUtil.ReSongsDialog.dismiss();
            MyUtil.ReSongsDialog = null;
        }
        // When isLogin is true, the estar channel gets an activation-code dialog and other
        // channels get the VIP purchase screen; when false, the login dialog shows. All three use
        // the context carried by the event, not this activity.
        if (msg.isLogin) {  //判断是否弹登录框
            if ("estar".equals(MyUtil.getChannel())) {
                // The view is made first and wrapped by the builder, then given the built dialog,
                // so view and dialog refer to each other before show().
                ActivationCodeDialogView activationCodeDialogView = new ActivationCodeDialogView(msg.mContent);  //激活码
                CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(msg.mContent);
                dialogBuilder.setContentView(activationCodeDialogView);
                CustomDialog customDialog = dialogBuilder.create();
                activationCodeDialogView.setDialog(customDialog);
                customDialog.show();
            } else {
                MycenterBuyVipActivity.startMe(msg.mContent);
            }
        } else {
            MyUtil.showLoginDialogView(msg.mContent);
        }
    }
}
