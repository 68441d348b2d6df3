/*
 * Singleton factory function returning a new ChildSpecialFragment on every call; nothing is
 * cached.
 */
package com.zalraren.ktv

import com.zalraren.ktv.ui.fragment.home.ChildSpecialFragment

internal object ChildSpecialFragmentProvider : () -> ChildSpecialFragment {
    override fun invoke(): ChildSpecialFragment {
        return ChildSpecialFragment()
    }
}
