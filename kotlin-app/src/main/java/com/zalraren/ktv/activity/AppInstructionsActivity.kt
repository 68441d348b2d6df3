/*
 * Shows a three-page guide in a pager that the user moves through with the left and right D-pad
 * keys. mImageViewList holds the page fragments behind the adapter, and mCurrentPosition tracks
 * the shown page. Key presses step mCurrentPosition within 0 to 2 and move the pager there. The
 * page-change callback writes the selected position back and restyles the title and the three page
 * markers rvOne to rvThree. The callback is built once, registered in onResume and unregistered in
 * onStop.
 */
package com.zalraren.ktv.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityAppInstructionsBinding
import com.zalraren.ktv.ui.fragment.instruction.InstructionOneFragment
import com.zalraren.ktv.ui.fragment.instruction.InstructionThreeFragment
import com.zalraren.ktv.ui.fragment.instruction.InstructionTwoFragment
import com.zalraren.ktv.view.viewpager2.FragmentStateAdapter
import com.zalraren.ktv.view.viewpager2.ViewPager2
import com.dorrenor.base.BaseActivity

/**
 * APP使用说明
 */
class AppInstructionsActivity : BaseActivity<ActivityAppInstructionsBinding>() {

    /**
     * The page fragments in display order; the adapter hands back these same instances by
     * position, so its size is the item count and a valid position runs from 0 to size minus one.
     */
    val mImageViewList = ArrayList<Fragment>()

    companion object {
        //初始化滚动到第0页
        const val INIT_CURRENT_PAGE = 0
    }

    /**
     * Index of the shown page, updated both by key presses and by onPageSelected, so a swipe
     * followed by a key press steps from the page actually on screen.
     */
    private var mCurrentPosition = INIT_CURRENT_PAGE

    /**
     * Kept for the life of the activity so the very instance registered in onResume can be
     * unregistered in onStop.
     */
    private var mOnPageChangeCallback: ViewPager2.OnPageChangeCallback? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_app_instructions
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        mImageViewList.apply {
            add(InstructionOneFragment())
            add(InstructionTwoFragment())
            add(InstructionThreeFragment())
        }
        mBinding.apply {
            viewPager.offscreenPageLimit = 2
            viewPager.adapter = object : FragmentStateAdapter(this@AppInstructionsActivity) {
                override fun createFragment(position: Int): Fragment {
                    return mImageViewList[position]
                }

                override fun getItemCount(): Int {
                    return mImageViewList.size
                }
            }
            viewPager.setCurrentItem(mCurrentPosition)
        }

    }


    /**
     * Left and right move one page and clamp at the ends: on page 0 left stays at 0, on page 2
     * right stays at 2, and setCurrentItem is still called with the unchanged index. The bound 2
     * is the last index of the three fragments, so it must change if pages are added or removed.
     * The key is passed on to the base class in every case.
     */
    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                //上一页
                if (mCurrentPosition > 0) {
                    mCurrentPosition--
                }
                mBinding.viewPager.setCurrentItem(mCurrentPosition)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                //下一页
                if (mCurrentPosition < 2) {
                    mCurrentPosition++
                }
                mBinding.viewPager.setCurrentItem(mCurrentPosition)
            }
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The null check means an onResume after onStop reuses the one callback instead of
        // building another.
        if (mOnPageChangeCallback == null) {
            mOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                // Runs on page changes from key presses and swipes alike, and stores the position
                // first so the next key press starts from here.
                override fun onPageSelected(position: Int) {
                    mCurrentPosition = position
                    // Each branch gives the selected page's marker alpha 0 and
                    // view_variety_line_ground and the other two alpha 51 and home_white; page 2
                    // also switches the title to app_collect_instruction, while pages 0 and 1 use
                    // app_instruction.
                    when (position) {
                        0 -> {
                            mBinding.apply {
                                tvTitle.text = getString(R.string.app_instruction)
                                rvOne.setAlphaAndColor(
                                    0f,
                                    ContextCompat.getColor(
                                        this@AppInstructionsActivity,
                                        R.color.view_variety_line_ground
                                    )
                                )
                                rvTwo.setAlphaAndColor(
                                    51f,
                                    ContextCompat.getColor(
                                        this@AppInstructionsActivity,
                                        R.color.home_white
                                    )
                                )
                                rvThree.setAlphaAndColor(
                                    51f,
                                    ContextCompat.getColor(
                                        this@AppInstructionsActivity,
                                        R.color.home_white
                                    )
                                )
                            }
                        }
                        1 -> {
                            mBinding.apply {
                                tvTitle.text = getString(R.string.app_instruction)
                                rvOne.setAlphaAndColor(
                                    51f,
                                    ContextCompat.getColor(
                                        this@AppInstructionsActivity,
                                        R.color.home_white
                                    )
                                )
                                rvTwo.setAlphaAndColor(
                                    0f,
                                    ContextCompat.getColor(
                                        this@AppInstructionsActivity,
                                        R.color.view_variety_line_ground
                                    )
                                )
                                rvThree.setAlphaAndColor(
                                    51f,
                                    ContextCompat.getColor(
                                        this@AppInstructionsActivity,
                                        R.color.home_white
                                    )
                                )
                            }
                        }
                        2 -> {
                            mBinding.apply {
                                tvTitle.text = getString(R.string.app_collect_instruction)
                                rvOne.setAlphaAndColor(
                                    51f,
                                    ContextCompat.getColor(
                                        this@AppInstructionsActivity,
                                        R.color.home_white
                                    )
                                )
                                rvTwo.setAlphaAndColor(
                                    51f,
                                    ContextCompat.getColor(
                                        this@AppInstructionsActivity,
                                        R.color.home_white
                                    )
                                )
                                rvThree.setAlphaAndColor(
                                    0f,
                                    ContextCompat.getColor(
                                        this@AppInstructionsActivity,
                                        R.color.view_variety_line_ground
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // Each register here is matched by the unregister in onStop, using the same instance.
        mOnPageChangeCallback?.let {
            mBinding.viewPager.registerOnPageChangeCallback(it)
        }
    }

    override fun onStop() {
        super.onStop()
        mOnPageChangeCallback?.let {
            mBinding.viewPager.unregisterOnPageChangeCallback(it)
        }
    }

    /**
     * 是否半透明状态栏
     */
    override fun translucentStatusBar(): Boolean {
        return true
    }
}
