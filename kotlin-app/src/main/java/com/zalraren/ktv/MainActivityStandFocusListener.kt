/*
 * Reacts to focus changes in the stand label strip by switching the ViewPager page and setting
 * which containers may take focus. Gaining focus records type and opens the top row, the pager and
 * the root video view. Losing it either hands focus down to the pager or, if focus stayed in the
 * top row, closes off the pager and root.
 */
package com.zalraren.ktv

import android.view.ViewGroup
import com.zalraren.ktv.databinding.ActivityMainBinding
import com.zalraren.ktv.ui.view.home.stand.StandLabelView

class MainActivityStandFocusListener(
    private val binding: ActivityMainBinding,
    private val mainActivity: MainActivity
) : StandLabelView.OnFocusChangeListener {
    override fun onFocus(focus: Boolean, position: Int, type: String?) {
        if (focus) {
            mainActivity.mType = type
            // An out-of-range position still records mType but leaves the page alone, for example
            // position 5 with four fragments; false switches pages without smooth scrolling.
            if (position < mainActivity.mFragmentList.size) {
                //设置ViewPager当前item
                binding.viewPager.setCurrentItem(position, false)
            }
            //设置分类全部获得焦点
            binding.llStandTopLay.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            binding.viewPager.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            //设置根布局可以获取焦点
            binding.rlRootVideo.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            binding.rlRootVideo.isFocusable = true
            binding.rlRootVideo.isFocusableInTouchMode = true
        } else {
            //如果分类全部不获取焦点
            if (binding.llStandTopLay.hasFocus().not()) {
                //设置分类全部无法获得焦点
                binding.llStandTopLay.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                // Focus has left the top row, so its children are blocked and the pager and root
                // become reachable.
                binding.viewPager.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                //设置根布局可以获取焦点
                binding.rlRootVideo.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                binding.rlRootVideo.isFocusable = true
                binding.rlRootVideo.isFocusableInTouchMode = true
            } else {
                //设置分类全部获得焦点
                binding.llStandTopLay.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                //设置ViewPager无法获得焦点
                binding.viewPager.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                // Focus moved to another item in the top row, so the root stops taking focus and
                // the pager's children stay blocked.
                binding.rlRootVideo.isFocusable = false
                binding.rlRootVideo.isFocusableInTouchMode = false
            }
        }
    }
}
