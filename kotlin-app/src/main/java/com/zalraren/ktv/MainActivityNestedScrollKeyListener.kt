/*
 * Returns selection to the home label strip on D-pad key-down: up while mIsStandRecommendTop is
 * set, or down while the stand top row holds focus; other keys do nothing.
 */
package com.zalraren.ktv

import android.view.KeyEvent
import com.zalraren.ktv.databinding.ActivityMainBinding
import com.zalraren.ktv.view.CustomNestedScrollView

internal class MainActivityNestedScrollKeyListener(
    private val binding: ActivityMainBinding,
    private val mainActivity: MainActivity
) : CustomNestedScrollView.OnNestedScrollKeyListener {
    override fun onKeyEvent(event: KeyEvent?) {
        // Key-up and null events are ignored, so each press acts once.
        if (event == null || event.action != KeyEvent.ACTION_DOWN) return
        val keyCode = event.keyCode;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (mainActivity.mIsStandRecommendTop) {
                binding.viewHomeLabel.setSelectItem();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (binding.llStandTopLay.hasFocus()) {
                binding.viewHomeLabel.setSelectItem();
            }
        }
    }
}
