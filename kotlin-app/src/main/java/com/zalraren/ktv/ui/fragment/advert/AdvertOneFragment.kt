/*
 * Shows the fragment_advert_one layout with no setup of its own and only sets itself as the data
 * binding's holder.
 */
package com.zalraren.ktv.ui.fragment.advert

import android.os.Bundle
import android.view.View
import com.zalraren.ktv.R
import com.dorrenor.base.BaseFragment
import com.zalraren.ktv.databinding.FragmentAdvertOneBinding

class AdvertOneFragment : BaseFragment<FragmentAdvertOneBinding>() {


    override fun initFragment(view: View, savedInstanceState: Bundle?) {
    }

    override fun getLayoutId() =R.layout.fragment_advert_one

    override fun actionsOnViewInflate() {
        mBinding?.holder = this
    }
}
