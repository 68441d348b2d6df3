/*
 * Singleton factory function that creates a new ShopFragment per call.
 */
package com.zalraren.ktv

import com.zalraren.ktv.ui.fragment.home.ShopFragment

internal object ShopFragmentProvider : () -> ShopFragment {
    override fun invoke(): ShopFragment {
        return ShopFragment()
    }
}
