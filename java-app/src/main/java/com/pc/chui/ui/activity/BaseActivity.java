/*
 * Base activity that builds the screen in a fixed order in onCreate: it applies the stored or
 * channel-based locale, keeps the screen on, and sets the content view from a layout id or a
 * supplied view. It then runs the subclass init hooks, wires the optional title bar, registers a
 * local broadcast receiver and finally loads data. Subclasses supply the layout and the init
 * methods, and the receiver is unregistered in onDestroy. On Android 8.0 it also clears a fixed
 * screen orientation for translucent or floating windows before the platform's onCreate runs.
 */
package com.pc.chui.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.github.dalveto.activity.MultiLanguageUtil;
import com.github.dalveto.activity.SpUtil;
import com.pc.chbase.broadcasts.LocalBroadcasts;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.titlebar.ISDKTitleBar;
import com.pc.chui.ui.titlebar.SDKTitleBar;
import com.pc.parentcalendar.PcApplication;
import com.utils.MyUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Activity base
 */
@SuppressWarnings("all")
public abstract class BaseActivity extends LifeCycleHandledActivity implements ISDKTitleBar {

    /**
     * Created only when provideBroadcastActions returns a non-empty array; otherwise it stays
     * null, and onDestroy passes that null to unregisterLocalReceiver.
     */
    private BroadcastReceiver mPrReceiver;

    private int netMobile;


    /**
     * 当前Context
     */
    public Activity mContext;

    /**
     * Holds the inflated layout or the view from provideContentView, whichever was set last; it is
     * null if neither was set, so findViewByIdCustom needs one of them.
     */
    protected View mRootView;
    /**
     * Stays null until onCreate looks it up after initView, initOtherView and initListener, so
     * those hooks cannot use it.
     */
    protected SDKTitleBar mSDKTitleBar;

    public SDKTitleBar getSDKTitleBar() {
        return mSDKTitleBar;
    }


    private static void fixOrientation(Activity activity) {
        try {
            // Reads the hidden mActivityInfo field by reflection and sets its screenOrientation to
            // unspecified in place; any reflection failure is swallowed and the declared
            // orientation is left as it was.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {

        }
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Looks up the internal Window styleable array and the hidden
            // ActivityInfo.isTranslucentOrFloating method by reflection, then evaluates the
            // theme's window attributes with it; any failure yields false, which also skips
            // fixOrientation.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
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
     * 重写进入页面，这样可以相关处理
     */
    public void enterPage() {
        // The returned page name is discarded here.
        getStatisticsPageName();

    }


    /**
     * 退出页面
     */
    @SuppressLint("MissingPermission")
    public void exit() {
        finish();

    }


    /**
     * The unchecked cast uses the caller's expected type, so a type mismatch surfaces as a
     * ClassCastException at the caller's assignment.
     */
    public <R extends View> R findViewById(View view, int resId) {
        return (R) view.findViewById(resId);
    }

    public <R extends View> R findViewByIdCustom(int resId) {
        return (R) mRootView.findViewById(resId);
    }

    /**
     * 获取布局
     *
     * @return layout view
     */
    public abstract int provideLayoutResId();

    /**
     * 初始化数据
     *
     * @param savedInstanceState bundle
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 监听器
     */
    public abstract void initListener();

    /**
     * 子类处理取得广播提醒
     *
     * @param intent intent
     * @param action action
     */
    public void onReceiveBroadcast(String action, Intent intent) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocalReceiver(mPrReceiver);

    }

    /**
     * 初始化
     *
     * @param savedInstanceState bundle
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化其他view
     *
     * @param savedInstanceState bundle
     */
    public void initOtherView(Bundle savedInstanceState) {
    }

    public void fixOrientationLandscape(Activity activity) {
        // The reflective orientation reset runs only on API 26 with a translucent or floating
        // window theme; other versions keep the declared orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation(this);
        }
    }

    // 子类可直接提供内容view
    public View provideContentView() {
        return null;
    }


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // This must run before super.onCreate, because on Android 8.0 the platform's onCreate
        // rejects a fixed orientation on translucent or floating activities.
        fixOrientationLandscape(this);
        super.onCreate(savedInstanceState);
        mContext = this;
        String localeInfoLanguage = SpUtil.getString(PcApplication.getContext(), "locale_language");
        String localeInfoCountry = SpUtil.getString(PcApplication.getContext(), "locale_country");
        // With no stored language or country, the channel decides: "singa_tv" switches to English
        // and stores 1 under "gugan0", and any other channel switches to zh-CN and stores 0.
        if (TextUtils.isEmpty(localeInfoLanguage) || TextUtils.isEmpty(localeInfoCountry)) {
            String country = MyUtil.getChannel();
            if ("singa_tv".equals(country)) {
                PcApplication.getHelper().putInt("gugan0", 1);
                MultiLanguageUtil.changeAppLanguage(this, Locale.ENGLISH, true);
            } else {
                PcApplication.getHelper().putInt("gugan0", 0);
                MultiLanguageUtil.changeAppLanguage(this, new Locale("zh", "CN"), true);
            }
        } else {
            // When both stored values are present, the locale is changed only if MultiLanguageUtil
            // reports that the current configuration differs from the setting.
            if (!MultiLanguageUtil.isSameWithSetting(this)) {
                MultiLanguageUtil.changeAppLanguage(this, new Locale(localeInfoLanguage, localeInfoCountry), true);
            }
        }
        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //判断一下layout
        int layoutId = provideLayoutResId();
        // A layout id of 0 or below skips inflation; a non-null provideContentView result then
        // replaces whatever was set, so the supplied view wins when both exist.
        if (layoutId > 0) {
            mRootView = getLayoutInflater().inflate(layoutId, null);
            setContentView(mRootView);
        }
        View contentView = provideContentView();
        if (contentView != null) {
            mRootView = contentView;
            setContentView(contentView);
        }

        // The subclass hooks run in this order; initOtherView sits between initView and
        // initListener, so BaseVaryActivity can build its helper from views that initView
        // prepared.
        initView(savedInstanceState);
        initOtherView(savedInstanceState);
        initListener();
        // This searches the window that setContentView filled; a layout without R.id.sdk_titlebar
        // leaves the field null and hasSDKTitleBar false, so the listener and initSDKTitleBar are
        // skipped.
        mSDKTitleBar = (SDKTitleBar) findViewById(com.zalraren.ktv.R.id.sdk_titlebar);
        if (hasSDKTitleBar()) {
            mSDKTitleBar.setSDKTitlebarListener(this);
            initSDKTitleBar();
        }
        initBroadcast();
        // initData runs last, after the views, listeners, title bar and receiver are all in place.
        initData(savedInstanceState);
    }

    public boolean isCpEnabled() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // While isCpEnabled returns true, enterPage runs on every onStart, including returns from
        // the background, not only on first creation.
        if (isCpEnabled()) {
            enterPage();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (isCpEnabled()) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with ToastUtils.openToast in onResume.
        ToastUtils.cancleToast();
    }

    @Override
    public void onResume() {
        super.onResume();
        ToastUtils.openToast();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {


        return super.onKeyDown(keyCode, event);
    }



    /**
     * 注册本地广播
     *
     * @param broadcastReceiver 广播
     * @param actions           可变String类型   action
     */
    public void registerLocalBroadcastReceiver(BroadcastReceiver broadcastReceiver, String... actions) {
        LocalBroadcasts.registerLocalReceiver(broadcastReceiver, actions);
    }

    /**
     * 注册本地广播
     *
     * @param broadcastReceiver 广播
     * @param filters           可变String类型   intentFilter
     */
    public void registerLocalBroadcastReceiver(BroadcastReceiver broadcastReceiver, IntentFilter... filters) {
        LocalBroadcasts.registerLocalReceiver(broadcastReceiver, filters);
    }

    /**
     * 反注册本地广播 -- 与注册时候对应
     *
     * @param broadcastReceiver 广播
     */
    public void unregisterLocalReceiver(BroadcastReceiver broadcastReceiver) {
        LocalBroadcasts.unregisterLocalReceiver(broadcastReceiver);
    }

    /**
     * 是否允许Fragment控制SDKTitleBar
     *
     * @return true
     */
    public boolean canFragmentControlSDKTitleBar() {
        return true;
    }

    /**
     * 是否具备sdk title bar
     *
     * @return true if have sdk titlebar
     */
    public boolean hasSDKTitleBar() {
        return mSDKTitleBar != null;
    }

    /**
     * 子类初始化 sdk titlebar
     */
    public void initSDKTitleBar() {
    }

    @Override
    public void onLeftClicked() {
    }

    @Override
    public void onTitleClicked() {

    }

    @Override
    public void onRightClicked() {
    }

    public String[] provideBroadcastActions() {
        return null;
    }

    public void initBroadcast() {
        String[] actions = provideBroadcastActions();
        // The actions are read once, here during onCreate; the receiver forwards each matching
        // intent's action and the intent itself to onReceiveBroadcast.
        if (actions != null && actions.length != 0) {
            mPrReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadcast(intent.getAction(), intent);
                }
            };
            registerLocalBroadcastReceiver(mPrReceiver, actions);
        }
    }

    /**
     * 获取开始的一页页面的名字
     */
    public String getStatisticsPageName() {
        return "";
    }
}
