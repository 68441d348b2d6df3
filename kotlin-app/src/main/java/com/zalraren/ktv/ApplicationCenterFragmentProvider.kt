/*
 * Singleton factory function returning a new ApplicationCenterFragment on every call; nothing is
 * cached.
 */
package com.zalraren.ktv

import com.zalraren.ktv.ui.fragment.home.ApplicationCenterFragment

internal object ApplicationCenterFragmentProvider : () -> ApplicationCenterFragment {
    override fun invoke(): ApplicationCenterFragment {
        return ApplicationCenterFragment()
    }
}
