/*
 * Pages a subclass's list of child fragments through the vp_content ViewPager and titles each page
 * from a parallel string array. initView must run before initData, because initData reads
 * mViewPager to install the adapter.
 */
package com.pc.chui.ui.fragment.wapper.tabLayoutFragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pc.chui.ui.fragment.BaseFragment;
import com.zalraren.ktv.R;

import java.util.ArrayList;

/**
 * 标签页 fragment: 布局中的 vp_content 按标题分页显示子 fragment
 */
public abstract class BaseTabLayoutFragment extends BaseFragment {
    protected ViewPager mViewPager;

    public abstract ArrayList<Fragment> initFragmentList();

    public abstract String[] initTitleList();

    @Override
    public void initView(View view) {
        mViewPager = view.findViewById(R.id.vp_content);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData(View fragmentView, Bundle savedInstanceState) {
        final ArrayList<Fragment> fragments = initFragmentList();
        final String[] titles = initTitleList();
        // The child fragment manager makes the pages belong to this fragment. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and the others
        // stay started.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // titles needs at least as many entries as fragments; e.g. 3 fragments with 2
                // titles throws at position 2.
                return titles[position];
            }
        });
    }
}
