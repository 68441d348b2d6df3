/*
 * Shows a scrollable advert page. Clicking the back-to-top view posts a CurrentPageEvent with page
 * 0 on the default EventBus, and a focus change on that view scrolls the scroll view to its
 * bottom.
 */
package com.zalraren.ktv.ui.fragment.advert

import android.os.Bundle
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.FragmentAdvertTwoBinding
import com.zalraren.ktv.entity.event.CurrentPageEvent
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseFragment
import org.greenrobot.eventbus.EventBus

class AdvertTwoFragment : BaseFragment<FragmentAdvertTwoBinding>() {

    override fun initFragment(view: View, savedInstanceState: Bundle?) {

        mBinding?.apply {
            viewBackTop.setOnViewClickListener {
                // Clicks that BaseConstant.isFastDoubleClick reports as too quick are dropped, so
                // one press posts at most one event.
                if (BaseConstant.isFastDoubleClick()) {
                    return@setOnViewClickListener
                }
                EventBus.getDefault().post(CurrentPageEvent(0))
            }
            viewBackTop.setOnFocusChangeListener {
                scrollView.fullScroll(View.FOCUS_DOWN);//焦点在底部
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_advert_two

    override fun actionsOnViewInflate() {
        mBinding?.holder = this

    }

    override fun isShouldEventBus(): Boolean {
        return true;
    }


}
