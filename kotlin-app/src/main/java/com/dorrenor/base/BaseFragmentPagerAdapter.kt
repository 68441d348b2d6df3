/*
 * Serves a fixed list of fragments and their page titles to a ViewPager. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page being shown is resumed, so only that page
 * reaches onResume.
 */
package com.dorrenor.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * fragment 适配器
 */
class BaseFragmentPagerAdapter(fm: FragmentManager, fragments: ArrayList<out Fragment>, titles: Array<String>? = null) : FragmentPagerAdapter(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var mFragments: ArrayList<out Fragment> = fragments
    private var mTitles: Array<String>? = titles

    init {
        // Missing or empty titles become one empty string per fragment, so getPageTitle returns ""
        // instead of the default.
        if (null == mTitles || mTitles!!.isEmpty()) {
            mTitles = Array<String>(mFragments.size) { "" }
        }
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (null == mTitles || mTitles!!.isEmpty())
            super.getPageTitle(position)
        else {
            // Given titles must have an entry at every fragment position.
            mTitles!![position]
        }
    }
}
