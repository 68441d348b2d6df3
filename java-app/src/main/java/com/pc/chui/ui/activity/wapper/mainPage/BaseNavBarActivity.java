/*
 * Hosts tab fragments beneath a bottom navigation bar, all in one content container. initView
 * builds the bar from initNavBarSetting, sizes mAllFragment to the setting's tab count and
 * registers this activity as the tab listener. A tab change ends in goToSelectFragment. On first
 * use it creates the fragment for that index through the matching initFragmenN and adds it hidden.
 * It then hides every other created fragment and shows the chosen one. initNavBar must run before
 * any switch, because it sets mNavBar and allocates mAllFragment.
 */
package com.pc.chui.ui.activity.wapper.mainPage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalraren.ktv.R;
import com.pc.chui.ui.activity.BaseActivity;
import com.pc.chui.ui.fragment.BaseFragment;
import com.pc.chui.widget.navigationBar.NavigationBarSetting;
import com.pc.chui.widget.navigationBar.NavigationBarView;

/**
 * 主页面控制BaseActivity
 */
public abstract class BaseNavBarActivity
        extends BaseActivity
        implements NavigationBarView.TabSelectListener,NavBarActivityConfig {
    
    protected NavigationBarView mNavBar;
    /**
     * One slot per tab. A slot stays null until its tab is first selected, and null slots are
     * skipped when hiding or showing.
     */
    protected BaseFragment[] mAllFragment;
    protected int mCurTab = 0;
    protected BaseFragment mCurFragment;
    
    private boolean isFirstAdd = false;
    
    @Override
    public int provideLayoutResId() {
        return R.layout.sdk_main_page_activity;
    }
    
    @Override
    public void initListener() {
    
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
    
    }
    
    @Override
    public void initView(Bundle savedInstanceState) {
        initNavBar();
    }
    
    
    /**
     * 默认的导航栏设置
     */
    public NavigationBarSetting initNavBarSetting() {
        // Override to change the bar. Returning null makes initNavBar stop right after finding the
        // view, which leaves mAllFragment unallocated.
        NavigationBarSetting setting = new NavigationBarSetting();
        int[] icon = {
                R.drawable.sdk_navbar_icon_selector0,R.drawable.sdk_navbar_icon_selector1
                ,R.drawable.sdk_navbar_icon_selector2,R.drawable.sdk_navbar_icon_selector3,R.drawable.sdk_navbar_icon_selector4
        };
        int[] title = {
                R.string.sdk_nav_bar_title1,R.string.sdk_nav_bar_title2
                ,R.string.sdk_nav_bar_title3,R.string.sdk_nav_bar_title4,R.string.sdk_nav_bar_title5
        };
        setting.mSize = 5;
        setting.mIconList = icon;
        setting.mTextList = title;
        setting.mTextColor = R.drawable.sdk_navbar_text_selector;
        setting.mBgColor = R.drawable.norverex_selector_bt_1;
        
        return setting;
    }
    
    @Override
    public void onTabChange(int lastTab,int curTab) {
        mCurTab = lastTab;
        goToSelectFragment(mCurTab);
    }
    

    
    /**
     * 设置导航菜单选择
     */
    public void goToSelectFragment(int type) {
        // 初始化指定的 fragment -- 所有的fragment如果不存在 那么将被初始化
        if (mAllFragment[type] == null) {
            // type must lie within mAllFragment, because the array is indexed before any check.
            // Creation commits its own transaction, so the loop below already sees the new
            // fragment.
            initFragment(type);
        }
        // With five slots and type 2, existing slots 0, 1, 3 and 4 are hidden, and slot 2 is shown
        // and kept as mCurFragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0 ; i < mAllFragment.length ; i++) {
            if (mAllFragment[i] == null) {
                continue;
            }
            if (type != i) {
                ft.hide(mAllFragment[i]);
            }
            else {
                ft.show(mAllFragment[i]);
                mCurFragment = mAllFragment[i];
            }
        }
        
        // commit throws IllegalStateException once the activity state has been saved. The error is
        // printed and the fragments stay as they were, but the bar focus below still moves.
        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNavBar.setCurrentFocus(type);
        isFirstAdd = false;
    }
    
    /**
     * 创建指定位置的fragment并添加(隐藏状态)
     */
    private void initFragment(int type) {
        // BAR_1 (0) maps to initFragmen1, and so on up to BAR_5 (4), which maps to initFragmen5.
        // Any other index leaves the slot unchanged.
        switch (type) {
        case BAR_1:
            mAllFragment[BAR_1] = initFragmen1();
            break;
        case BAR_2:
            mAllFragment[BAR_2] = initFragmen2();
            break;
        case BAR_3:
            mAllFragment[BAR_3] = initFragmen3();
            break;
        case BAR_4:
            mAllFragment[BAR_4] = initFragmen4();
            break;
        case BAR_5:
            mAllFragment[BAR_5] = initFragmen5();
            break;
        }
        Fragment fragment = mAllFragment[type];
        // The fragment is added to main_content and hidden in one step, so it appears only when
        // goToSelectFragment shows it. A null factory result is not added and is requested again
        // on the next visit.
        if (fragment != null && !fragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.main_content,fragment).hide(fragment);
            try {
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    
    private void initNavBar() {
        mNavBar = findViewById(R.id.nav_bar);
        NavigationBarSetting mNavBarSetting =initNavBarSetting();
        if(mNavBarSetting == null){
            return;
        }
        mAllFragment = new BaseFragment[mNavBarSetting.mSize];
        mNavBar.setMaxSize(mNavBarSetting.mSize);
        
        int[] text = mNavBarSetting.mTextList;
        int[] drawable = mNavBarSetting.mIconList;
        if (text != null && drawable != null) {
            mNavBar.setIconAndText(drawable,text);
        }
        else {
            mNavBar.setIcon(drawable);
        }
        
        // A per-tab colour list takes precedence over the single value. Backgrounds follow the
        // same rule below.
        int[] textColor = mNavBarSetting.mTextColorList;
        if(textColor != null){
            mNavBar.setTextColor(textColor);
        }
        else {
            mNavBar.setTextColor(mNavBarSetting.mTextColor);
        }
        
        int[] bgColor = mNavBarSetting.mBgColorList;
        if(bgColor != null){
            mNavBar.setBgColor(bgColor);
        }
        else {
            mNavBar.setBgColor(mNavBarSetting.mBgColor);
        }
        
        // 设置tab选择监听
        mNavBar.setOnTableChangeListener(this);
        // 设置主页
        mNavBar.setCurrentTab(mCurTab);
    }
    
    
    public abstract BaseFragment initFragmen1();

    public abstract BaseFragment initFragmen2();

    public abstract BaseFragment initFragmen3();

    public abstract BaseFragment initFragmen4();

    public abstract BaseFragment initFragmen5();
    
}
