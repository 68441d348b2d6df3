/*
 * Singleton factory function that creates a new VarietyFragment per call.
 */
package com.zalraren.ktv

import com.zalraren.ktv.ui.fragment.home.VarietyFragment

internal object VarietyFragmentProvider : () -> VarietyFragment {
    override fun invoke(): VarietyFragment {
        return VarietyFragment()
    }
}
