/*
 * Singleton factory function that builds a new RecommendFragment each time it is invoked.
 */
package com.zalraren.ktv

import com.zalraren.ktv.ui.fragment.home.RecommendFragment

internal object RecommendFragmentProvider : () -> RecommendFragment {
    override fun invoke(): RecommendFragment {
        return RecommendFragment()
    }
}
