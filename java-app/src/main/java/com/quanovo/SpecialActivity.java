/*
 * Hosts a topic page with two tabs, a topic sort fragment and a topic song list fragment, which
 * both receive the same title and topic id. Those values come from the launch URI's "name" and
 * "topicsid" query parameters when a URI is present, and otherwise from the extras set by startMe.
 * EventBus, registered in initData and released in onDestroy, delivers the background image URL.
 * The close click and the Back key either post EventCloseVideoFragment or finish the activity.
 */
package com.quanovo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.SelviTor.ActivityManagerApplication;
import com.SellaRia.PlayLIstController;
import com.activity.BaseNavBarActivity;
import com.zalraren.ktv.R;
import com.bralerix.SpeciaSongListFragment;
import com.bralerix.SpecialSortFragment;
import com.alvilor.bean.XiaoxiBean;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.jaldavio.EventBus.EventBg;
import com.jaldavio.EventBus.EventCloseVideoFragment;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chui.ui.fragment.BaseFragment;
import com.pc.chui.widget.navigationBar.NavigationBarSetting;
import com.pc.chui.widget.navigationBar.NavigationBarView;
import com.squareup.picasso.Picasso;
import com.utils.Net.NetBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专题页面
 */
public class SpecialActivity extends BaseNavBarActivity implements View.OnClickListener {

    public Uri uri;

    /**
     * These extra keys are read back in initFragmen1 and initFragmen2 through identical literal
     * strings, so changing only one side breaks the lookup.
     */
    public static final String TITLE = "title";
    public static final String TOPICS_ID = "topicsid";

    /**
     * 打开专题页面
     *
     * @param context
     * @param title     标题
     * @param topicsId  专题id
     */
    public static void startMe(Context context, String title, String topicsId) {
        // Both extras are put even when null; FLAG_ACTIVITY_NEW_TASK is needed when the caller is
        // not an Activity.
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra(SpecialActivity.TITLE, title);
        intent.putExtra(SpecialActivity.TOPICS_ID, topicsId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Records every key code in the static sKeyCode before normal dispatch.
        NavigationBarView.sKeyCode = event.getKeyCode();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public String getFragmentName1() {
        return SpecialSortFragment.class.getName();
    }

    @Override
    public String getFragmentName2() {
        return SpeciaSongListFragment.class.getName();
    }

    @Override
    public String getFragmentName3() {
        return "";
    }

    @Override
    public String getFragmentName4() {
        return "";
    }

    @Override
    public String getFragmentName5() {
        return "";
    }

    @Override
    public String getFragmentName6() {
        return "";
    }


    @Override
    public NavigationBarSetting initNavBarSetting() {
        NavigationBarSetting navbar = new NavigationBarSetting();
        int[] iconList = {0, 0, 0, 0, 0};
        int[] textList = {R.string.special_title1, R.string.special_title2,
                R.string.sdk_nav_bar_title3, R.string.sdk_nav_bar_title4, R.string.sdk_nav_bar_title5};
        navbar.mSize = 2;
        navbar.mIconList = iconList;
        navbar.mTextList = textList;
        navbar.mTextColor = R.drawable.sdk_navbar_text_selector2;
        navbar.mBgColor = R.drawable.special_navbar_bg_selector1;
        // Converts the pixel dimension to sp by dividing by scaledDensity; for example, 36 px at
        // scaledDensity 2.0 gives 18.
        navbar.mTextSize = (int) (getResources().getDimension(R.dimen.special_tab_t_s) / getResources().getDisplayMetrics().scaledDensity);
        navbar.mHeight = R.dimen.special_tab_h;
        navbar.mLayoutBg = R.drawable.special_title_bg;
        navbar.mLayoutH = R.dimen.special_tab_h;
        navbar.mLayoutMaginT = R.dimen.special_tab_m_t;
        navbar.mLayoutMaginLR = R.dimen.special_tab_m_L;
        navbar.mIsTextZoom = false;
        navbar.mIsWeight = true;
        return navbar;
    }

    private SpecialSortFragment sortFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        ActivityManagerApplication.addDestoryActivity(this);

        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        uri = getIntent().getData();

        // Only deep-link launches restore the play type, read from the preference key "playtype",
        // which falls back to 2 when unset.
        if (uri != null) {
            //从配置中恢复播放类型，默认为2
            PlayLIstController.getInstance().setPlayType(PreferencesManager.getInstance().getInt("playtype", 2));
        }
    }

    @Override
    public BaseFragment initFragmen1() {
        // URI query values take precedence over extras; a missing parameter or extra yields null,
        // which String.valueOf logs as "null".
        Uri uri = getIntent().getData();
        String title = "";
        String topicsid = "";
        if (uri != null) {
            title = uri.getQueryParameter("name");
            topicsid = uri.getQueryParameter("topicsid");
        } else {
            title = getIntent().getStringExtra("title");
            topicsid = getIntent().getStringExtra("topicsid");
        }
        Log.e("title", String.valueOf(title));
        Log.e("topicsid", String.valueOf(topicsid));
        // Kept in a field because onClick checks its mViewList.
        sortFragment = new SpecialSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("topicsid", topicsid);
        sortFragment.setArguments(bundle);
        return sortFragment;
    }

    @Override
    public BaseFragment initFragmen2() {
        // Uses the same lookup as initFragmen1, so both fragments receive identical arguments.
        Uri uri = getIntent().getData();
        String title = "";
        String topicsid = "";
        if (uri != null) {
            title = uri.getQueryParameter("name");
            topicsid = uri.getQueryParameter("topicsid");
        } else {
            title = getIntent().getStringExtra("title");
            topicsid = getIntent().getStringExtra("topicsid");
        }
        Log.e("title", String.valueOf(title));
        Log.e("topicsid", String.valueOf(topicsid));
        SpeciaSongListFragment listFragment = new SpeciaSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("topicsid", topicsid);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public BaseFragment initFragmen3() {
        return null;
    }

    @Override
    public BaseFragment initFragmen4() {
        return null;
    }

    @Override
    public BaseFragment initFragmen5() {
        return null;
    }

    @Override
    public BaseFragment initFragmen6() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Posts EventCloseVideoFragment only when the first tab is checked and the sort fragment
        // holds more than one view, for example two entries in mViewList; in every other case the
        // screen finishes.
        if (mNavBar.mBtnList[0].isChecked() && sortFragment.mViewList.size() > 1) {
            EventBus.getDefault().post(new EventCloseVideoFragment());
        } else if (mNavBar.mBtnList[1].isChecked()) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * Overrides the inherited handler with an empty body, so XiaoxiBean events do nothing on this
     * screen.
     */
    @Override
    @Subscribe
    public void onEvent(XiaoxiBean XiaoxiBean) {
    }

    /**
     * 请求网络背景成功后响应
     *
     * @param Event
     */
    @Subscribe
    public void onEvent(EventBg Event) {
        //有网络时才加载背景图
        if (NetBroadcastReceiver.Is_Internet) {
            // Skipped without network, so the background stays as it was.
            ImageLoader.getInstance().displayImage(Event.mUrl, mBgImg);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending Picasso load into mBgImg when the window detaches.
        Picasso.with(mContext).cancelRequest(mBgImg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityManagerApplication.DestoryActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        // The current fragment gets the first chance at every key; only Back presses it leaves
        // unconsumed close the activity.
        if (mCurFragment != null) {
            if (mCurFragment.onKeyDown(keyCode, keyEvent)) {
                return true;
            }
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
