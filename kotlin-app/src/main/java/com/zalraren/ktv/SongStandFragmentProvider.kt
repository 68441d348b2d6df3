/*
 * Singleton factory function that creates a new SongStandFragment per call.
 */
package com.zalraren.ktv

import com.zalraren.ktv.ui.fragment.home.SongStandFragment

internal object SongStandFragmentProvider : () -> SongStandFragment {
    override fun invoke(): SongStandFragment {
        return SongStandFragment()
    }
}
