/*
 * Hosts up to six tab pages under a bottom navigation bar, plus a VIP status panel. initView first
 * restores fragments by tag after recreation, then builds the bar from initNavBarSetting and
 * registers this activity as its tab listener. Each tab change goes through onTabChange into
 * goToSelectFragment, which creates missing fragments through the abstract initFragmen1..6
 * factories, adds them hidden, then shows only the selected one. mAllFragment, mCurTab and size
 * are the state these steps share. A posted PackageInformationBean redraws the VIP views, and
 * onClick opens an exit confirmation dialog.
 */
package com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalraren.ktv.R;
import com.alvilor.auxiliaryclass.ToolClass;
import com.alvilor.bean.PackageInformationBean;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.ExitDialogView;
import com.pc.chui.ui.activity.wapper.mainPage.NavBarActivityConfig;
import com.pc.chui.ui.fragment.BaseFragment;
import com.pc.chui.widget.navigationBar.NavigationBarSetting;
import com.pc.chui.widget.navigationBar.NavigationBarView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 通用导航app基类
 * 用法:
 * 继承{@link BaseNavBarActivity}
 * 实现{@link #getFragmentName1()}
 * 实现{@link #initFragmen1()}
 * ....以此类推 1~6
 * <p>
 * 如果要修改导航栏样式,实现{@link #initNavBarSetting()}
 *
 * @see NavigationBarSetting
 *
 */
public abstract class BaseNavBarActivity extends IdleBaseActivity implements NavigationBarView.TabSelectListener,NavBarActivityConfig,View.OnClickListener{

    //背景
    public ImageView mBgImg;
    /**
     * 导航栏view
     */
    public NavigationBarView mNavBar;
    /**
     * 当前显示的fragment
     */
    public BaseFragment mCurFragment;
    /**
     * 所有的fragments
     */
    public BaseFragment[] mAllFragment;
    /**
     * 当前选中的页面
     */
    protected int mCurTab = 0;
    //是不是第一次添加页面
    private boolean isFirstAdd = false;

    /**
     * The layout must provide nav_bar, main_content, bg_img and the vip_* view ids that this class
     * looks up.
     */
    @Override
    public int provideLayoutResId() {
        return R.layout.sdk_main_page_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //无

    }
   /**
    * Tab count copied from the nav setting in initNavBar; initFragment loops up to it, so it stays
    * 0 and no fragment is created when initNavBarSetting returns null.
    */
   int size =0;
    /**
     * 导航栏
     */
    private void initNavBar() {
        mNavBar = (NavigationBarView)findViewById(R.id.nav_bar);
        NavigationBarSetting setting = initNavBarSetting();
        if (null == setting) {
            return;
        }

        // This local shadows the field, which is why the next line copies it into this.size.
        int size = setting.mSize;
         this.size = size;//导航项的个数
        // Allocated only when restoreFragment has not already filled the array; after a restore it
        // has 6 slots whatever mSize is.
        if (null == mAllFragment)
            mAllFragment = new BaseFragment[size];//创建BaseFragment空数组
        mNavBar.setNavigationBarSetting(setting);
        mNavBar.setOnTableChangeListener(this);//给导航条添加点击监听
        mNavBar.setCurrentTab(mCurTab);//设置当前是哪个tab
    }

    /**
     * 切换到指定tab对应的fragment
     * 最多支持六个
     * 如果要自己改动请修改{@link #restoreFragment()}和{@link #initFragmen1()}...这些
     *
     * @param tab 要显示的tab
     */
    public void goToSelectFragment(final int tab) {

        // A null slot for the requested tab makes initFragment fill every empty slot below size,
        // not just this one; tab must be below mAllFragment.length or the index throws.
        if (mAllFragment[tab]==null){ //如果当前tab不存在就去初始化
            initFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every non-null fragment other than the chosen tab is hidden. The chosen one is shown,
        // gets onResumeChange() and becomes mCurFragment.
        for (int i=0;i<mAllFragment.length;i++) {
            BaseFragment fragment = mAllFragment[i];
            if (fragment!=null){
                if (tab!=i){
                    transaction.hide(fragment);
                }else{
                    transaction.show(fragment);
                    fragment.onResumeChange();
                    mCurFragment = fragment;
                }
            }
        }
        // commit() throws if the activity state is already saved; the exception is only logged, so
        // the page switch is lost while the nav focus below still moves.
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化currentFocus
        mNavBar.setCurrentFocus(tab);
        //修改"第一次添加mCurTab"
        isFirstAdd = false;
    }
     /**
      * Fills each null slot from 0 to size-1 from its matching initFragmen factory and adds it
      * hidden; slots already set, such as those found by restoreFragment, are skipped, so a
      * factory runs only while its slot is still null.
      */
     private void initFragment(){
        for (int i =0;i<size;i++){
            if (mAllFragment[i] != null) continue;
            if (i==0){
                mAllFragment[0] = initFragmen1();
            }
            if (i==1){
                mAllFragment[1] = initFragmen2();
            }
            if (i==2){
                mAllFragment[2] = initFragmen3();
            }
            if (i==3){
                mAllFragment[3] = initFragmen4();
            }
            if (i==4){
                mAllFragment[4] = initFragmen5();
            }
            if (i==5){
                mAllFragment[5] = initFragmen6();
            }
            // Runs for every index, including ones filled earlier; AddtoFragment itself ignores
            // null slots and fragments already added.
            AddtoFragment(i);
        }
     }

    /**
     * 将未添加的fragment添加到页面并隐藏
     */

    private void AddtoFragment(int tab){
        Fragment fragment = mAllFragment[tab];
        // Skipping null and already attached fragments keeps a fragment from being added twice to
        // the manager.
        if (null != fragment && false == fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag is the fragment's class name, so getFragmentName1..6 must return those same
            // names for restoreFragment to find them again. It is added hidden so that only
            // goToSelectFragment decides which page is visible.
            transaction.add(R.id.main_content,
                    fragment, fragment.getClass().getName())
                    .hide(fragment);
            try {
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only when savedInstanceState is non-null, before initNavBar; fragments the
     * FragmentManager already holds are looked up by tag instead of being created again, and a
     * name with no match leaves a null slot for initFragment to fill later.
     */
    private void restoreFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // Fixed length 6, one slot for each getFragmentName method.
        mAllFragment = new BaseFragment[6];
        mAllFragment[0] = (BaseFragment) fm.findFragmentByTag(getFragmentName1());
        mAllFragment[1] = (BaseFragment) fm.findFragmentByTag(getFragmentName2());
        mAllFragment[2] = (BaseFragment) fm.findFragmentByTag(getFragmentName3());
        mAllFragment[3] = (BaseFragment) fm.findFragmentByTag(getFragmentName4());
        mAllFragment[4] = (BaseFragment) fm.findFragmentByTag(getFragmentName5());
        mAllFragment[5] = (BaseFragment) fm.findFragmentByTag(getFragmentName6());


    }



    @Override
    public void initListener() {
        //无
    }
    /**
     * Copied from the user in Informationbean; 1 means VIP and 0 means not.
     */
    int isvip;

    /**
     * 根据用户信息刷新vip显示
     */

    public void Informationbean(PackageInformationBean bean) {

        if (bean.getUser()==null){
            vip_relativeLayout.setVisibility(View.GONE);
            vip_img.setVisibility(View.GONE);
        }else {
            phone =  bean.getUser().getPhone();
            systemdate =  bean.getUser().getSystemdate();
            expired_at =  bean.getUser().getExpired_at();
            begin_at =  bean.getUser().getBegin_at();
            isvip = bean.getUser().getIsvip();//判断是否是vip 值为1 是vip 值为0 不是vip
            vip_phone.setText(phone);
            // The bar, phone and image start INVISIBLE and each branch below shows only what it
            // needs, so a VIP user whose systemdate is not before expired_at ends with all three
            // hidden.
            vip_pb2.setVisibility(View.INVISIBLE);
            vip_phone.setVisibility(View.INVISIBLE);
            vip_img.setVisibility(View.INVISIBLE);
            if (isvip == 1){
                if (systemdate<expired_at) {
                    vip_phone.setVisibility(View.VISIBLE);
                    vip_img.setVisibility(View.VISIBLE);
                    vip_relativeLayout.setVisibility(View.VISIBLE);
                    vip_pb2.setVisibility(View.VISIBLE);
                    vip_img.setImageDrawable(getResources().getDrawable(R.drawable.vip2));


                    // The casts below truncate to int. With getDays(expired_at, begin_at) = 365
                    // and getDays(expired_at, systemdate) = 30, the bar shows progress 30 out of a
                    // max of 365.
                    long daysPace = ToolClass.getDays(expired_at,begin_at);
                    int i2 = (int) daysPace;//转为int型
                    vip_pb2.setMax(i2);//vip总天数

                    long days = ToolClass.getDays(expired_at.longValue(), systemdate.longValue());
                    int i = (int) days;//转为int型
                    vip_pb2.setProgress(i);//设置当前值
                    vip_phone.setTextColor(getResources().getColor(R.color.color3));
                    vip_pb2.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progressbar_2));
                }
                }else {
                // A non-VIP user with a null expired_at takes neither branch, so only the text
                // colour and drawable set after it change.
                if (expired_at!=null){
                    long daysSub = ToolClass.getDays(systemdate,expired_at);
                    // A count above 3 shows only the panel container; 3 or fewer also shows the
                    // phone, the vip1 image and an empty bar.
                    if (daysSub>3L){
                        vip_relativeLayout.setVisibility(View.VISIBLE);
                        vip_phone.setTextColor(getResources().getColor(R.color.color4));
                        vip_pb2.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progressbar_1));
                    }else {
                        vip_phone.setVisibility(View.VISIBLE);
                        vip_img.setVisibility(View.VISIBLE);
                        vip_relativeLayout.setVisibility(View.VISIBLE);
                        vip_pb2.setVisibility(View.VISIBLE);
                        vip_img.setImageDrawable(getResources().getDrawable(R.drawable.vip1));
                        vip_phone.setTextColor(getResources().getColor(R.color.color3));
                        vip_pb2.setProgress(0);//设置当前值
                    }
                }

                // These lines run after both inner branches, so every non-VIP user ends with
                // color4 text and custom_progressbar_1, replacing the color3 set in the
                // 3-days-or-fewer branch.
                vip_phone.setTextColor(getResources().getColor(R.color.color4));
                vip_pb2.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progressbar_1));
            }
        }
    }

    /**
     * The vip_* views must already be bound by initView, or Informationbean fails on them.
     */
    @Subscribe
    public void onEvent(PackageInformationBean bean) {
        Informationbean(bean);
    }



    @Override
    public void onTabChange(int currentTab, final int prevTab) {
        //注意当前focus切换
        mCurTab = currentTab;
        goToSelectFragment(mCurTab);
    }
    public void SetNavBarView(int number){
        mNavBar.setMaxSize(number);
    }
    @Override
    public void onClick(View v) {
        // Every click delivered to this listener opens the exit dialog, whichever view was
        // clicked.
        showExitDialog();
    }

    // 退出dialog
    public void showExitDialog() {
        ExitDialogView view = new ExitDialogView(mContext);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(view);
        final CustomDialog dialog = builder.create();
        // The view gets the dialog so it can close it itself; only onOk dismisses it and then ends
        // the app through exit() from IdleBaseActivity.
        view.setDialog(dialog);
        view.setOnclickListener(new ExitDialogView.DialogOnClickListener() {
            @Override
            public void onOk() {
                dialog.dismiss();
                BaseNavBarActivity.this.exit();
            }
        });
        dialog.show();
    }



    @Override
    public void initView(Bundle savedInstanceState) {
        // Restoring before initNavBar means the array filled here is kept there instead of being
        // replaced by an empty one.
        if (null != savedInstanceState)
            restoreFragment();

        mBgImg =  (ImageView)findViewById(R.id.bg_img);


        initNavBar();
        // The VIP views are bound only after the nav bar is set up, so an Informationbean call
        // before this point would meet null fields.
        vip_relativeLayout  =  (RelativeLayout) findViewById(R.id.vip_relativeLayout);
        vip_pb2 = (ProgressBar) findViewById(R.id.vip_pb2);
        vip_img = (ImageView) findViewById(R.id.vip_img);
        vip_phone = (TextView) findViewById(R.id.vip_phone);

    }

    /**
     * Default six-tab setting that subclasses may override; mSize also sets the length of a fresh
     * mAllFragment and how many factories initFragment calls.
     */
    public NavigationBarSetting initNavBarSetting() {
        NavigationBarSetting setting = new NavigationBarSetting();
        //底部导航个数
        setting.mSize = 6;
        //图标资源,0表示无图标
        setting.mIconList = new int[]{0,0,0,0,0,0};
        //底部导航文字,根据初始化size,必须保持一致
        setting.mTextList = new int[]{
                R.string.sdk_nav_bar_title1,
                R.string.sdk_nav_bar_title2,
                R.string.sdk_nav_bar_title3,
                R.string.sdk_nav_bar_title4,
                R.string.sdk_nav_bar_title5,
                R.string.sdk_nav_bar_title6};

        //底部导航条text颜色
        setting.mTextColor = R.drawable.sdk_navbar_text_selector;
        //底部导航条背景
        setting.mBgColor = R.drawable.norverex_selector_bt_1;
        //nav item 统一宽度
        setting.mWidth = R.dimen.tab_item_w;
        //item 之间的间隔
        setting.mMaginLR = R.dimen.sdk_navbar_item_p_t;

        return setting;

    }

    /**
     * Factory for slot 0, called by initFragment only while that slot is null; a null result
     * leaves the tab empty, and the factories below do the same for slots 1 to 5.
     */
    public abstract BaseFragment initFragmen1();

    public abstract BaseFragment initFragmen2();

    public abstract BaseFragment initFragmen3();

    public abstract BaseFragment initFragmen4();

    public abstract BaseFragment initFragmen5();

    public abstract BaseFragment initFragmen6();

    /**
     * Tag looked up by restoreFragment for slot 0, and likewise below for slots 1 to 5; it must
     * equal the fragment's class name, since AddtoFragment tags fragments with
     * getClass().getName().
     */
    public abstract String getFragmentName1();

    public abstract String getFragmentName2();

    public abstract String getFragmentName3();

    public abstract String getFragmentName4();

    public abstract String getFragmentName5();

    public abstract String getFragmentName6();
        /**
         * VIP panel views, bound in initView and changed by Informationbean; systemdate,
         * expired_at and begin_at are boxed Longs copied from the user bean.
         */
        public TextView vip_phone;
        Long systemdate;
        String phone;
        public ImageView vip_img;
        Long expired_at;
        Long begin_at;
        public RelativeLayout vip_relativeLayout;
        public ProgressBar vip_pb2;

}
