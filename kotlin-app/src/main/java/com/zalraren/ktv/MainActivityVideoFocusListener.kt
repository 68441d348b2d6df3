/*
 * Shows the border on the root video layout while it has focus and hides it once focus leaves.
 */
package com.zalraren.ktv

import com.zalraren.ktv.databinding.ActivityMainBinding
import com.zalraren.ktv.view.BorderRelativeLayout

class MainActivityVideoFocusListener(
    private val binding: ActivityMainBinding,
) : BorderRelativeLayout.OnFocusChangeListener {
    override fun onFocus(focus: Boolean) {
        binding.rlRootVideo.setNeedBorder(focus)
    }
}
