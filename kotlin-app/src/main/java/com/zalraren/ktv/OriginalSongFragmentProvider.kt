/*
 * Singleton factory function returning a new OriginalSongFragment on each call, with no caching.
 */
package com.zalraren.ktv

import com.zalraren.ktv.ui.fragment.home.OriginalSongFragment

internal object OriginalSongFragmentProvider : () -> OriginalSongFragment {
    override fun invoke(): OriginalSongFragment {
        return OriginalSongFragment()
    }
}
