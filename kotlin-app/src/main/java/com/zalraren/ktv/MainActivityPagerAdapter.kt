/*
 * Serves the pager's pages straight from mainActivity's mFragmentList, which sets both the page
 * count and the fragment at each position.
 */
package com.zalraren.ktv

import androidx.fragment.app.FragmentActivity
import com.zalraren.ktv.view.viewpager2.FragmentStateAdapter
import com.dorrenor.base.BaseFragment

class MainActivityPagerAdapter(
    activity: FragmentActivity,
    private val mainActivity: MainActivity
) : FragmentStateAdapter(activity) {
    /**
     * Hands back the fragment already held in the list rather than building a new one.
     */
    override fun createFragment(position: Int): BaseFragment<*> {
        // position must be below mFragmentList.size.
        return mainActivity.mFragmentList[position]
    }

    /**
     * The size is read from the list on each call rather than stored here.
     */
    override fun getItemCount(): Int {
        return mainActivity.mFragmentList.size
    }
}
