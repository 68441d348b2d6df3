/*
 * Shows a static page: it only gives BaseFragment the fragment_instruction_three layout, and
 * initFragment does nothing.
 */
package com.zalraren.ktv.ui.fragment.instruction

import android.os.Bundle
import android.view.View
import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.FragmentInstructionThreeBinding
import com.dorrenor.base.BaseFragment

class InstructionThreeFragment : BaseFragment<FragmentInstructionThreeBinding>() {


    override fun initFragment(view: View, savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_instruction_three
    }

}
