/*
 * Singleton factory function returning a new ElderSpecialFragment on every call; nothing is
 * cached.
 */
package com.zalraren.ktv

import com.zalraren.ktv.ui.fragment.home.ElderSpecialFragment

internal object ElderSpecialFragmentProvider : () -> ElderSpecialFragment {
    override fun invoke(): ElderSpecialFragment {
        return ElderSpecialFragment()
    }
}
