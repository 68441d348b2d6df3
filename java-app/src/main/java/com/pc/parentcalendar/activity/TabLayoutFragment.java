/*
 * Supplies the pages and tab titles for a BaseTabLayoutFragment: one CustomAdapterFragment
 * followed by VaryFragment pages, one page per title.
 */
package com.pc.parentcalendar.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalraren.ktv.R;
import com.pc.chui.ui.fragment.wapper.tabLayoutFragment.BaseTabLayoutFragment;

import java.util.ArrayList;

/**
 * tablayoutFragment
 */
public class TabLayoutFragment extends BaseTabLayoutFragment {
    @Override
    public int provideLayoutResId() {
        return R.layout.tablayout_fragment;
    }

    @Override
    public void onCreateView(View view) {

    }

    /**
     * Its length decides how many pages initFragmentList builds, and the title at index i labels
     * page i.
     */
    private String [] mTitles = new String[]{"通用adapter", "分享","tab3"};

    @Override
    public ArrayList<Fragment> initFragmentList() {
        ArrayList<Fragment> mFragments = new ArrayList<>();

        for (int i=0; i<mTitles.length; i++) {
            Fragment fragment;
            if (i == 0) {
                fragment = new CustomAdapterFragment();
            }
            else {
                fragment = new VaryFragment();
            }
            Bundle bundle = new Bundle();
            // Each page gets its tab index under the key flag.
            bundle.putInt("flag", i);
            fragment.setArguments(bundle);
            // The list already holds exactly i items, so adding at index i appends and keeps the
            // pages in title order.
            mFragments.add(i, fragment);
        }
        return mFragments;
    }

    @Override
    public String[] initTitleList() {

        return mTitles;
    }
}
