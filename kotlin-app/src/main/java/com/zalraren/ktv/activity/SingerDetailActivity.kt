/*
 * Hosts a ViewPager2 whose pages are the fragments in mFragmentList. The list is filled in the
 * init block when the object is constructed. initActivity runs later and builds an adapter that
 * reads the list, then opens the first page.
 */
package com.zalraren.ktv.activity

import android.os.Bundle
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivitySingerDetailBinding
import com.zalraren.ktv.ui.fragment.advert.AdvertOneFragment
import com.zalraren.ktv.view.viewpager2.FragmentStateAdapter
import com.dorrenor.base.BaseActivity
import com.dorrenor.base.BaseFragment

class SingerDetailActivity : BaseActivity<ActivitySingerDetailBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_singer_detail

    override fun translucentStatusBar(): Boolean  = true
    override fun isShouldRegisterEventBus(): Boolean  = true

    val mFragmentList = ArrayList<BaseFragment<*>>()

    private val mAdvertOneFragment: AdvertOneFragment by lazy { AdvertOneFragment() }

    init {
        // Touching the lazy property here creates the advert fragment at construction time, so it
        // is in the list before the adapter reads it.
        mFragmentList.add(mAdvertOneFragment)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        mBinding.viewPager.apply {
            offscreenPageLimit = 2
            adapter = object : FragmentStateAdapter(this@SingerDetailActivity) {
                override fun createFragment(position: Int): BaseFragment<*> {
                    // Returns the instance already stored in the list rather than a new one, so
                    // each position maps to a single fragment object.
                    return mFragmentList[position]
                }

                override fun getItemCount(): Int = mFragmentList.size
            }
            isUserInputEnabled = true
            // Opens on the first page, the advert fragment.
            setCurrentItem(0)
        }
    }

}
