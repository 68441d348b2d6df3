/*
 * Sets up the token-activate-upgrade chain for the platform: a token fetch, platform activation,
 * and a single config upgrade that reports to the params' config listener.
 */
package com.garlelin.libserver.version2.model.proxy

import com.garlelin.libserver.version2.action.activite.PlatformActivateAction
import com.garlelin.libserver.version2.action.token.TokenAction
import com.garlelin.libserver.version2.action.upgrade.PlatformConfigUpgrade
import com.garlelin.libserver.version2.bean.PlatformParams

class PlatformNetProxy(params: PlatformParams) : NetProxy() {
    init {
        tokenAction = TokenAction()
        activateAction = PlatformActivateAction()
        // config upgrade
        upgradeActionList.add(PlatformConfigUpgrade(params.configListener))
    }

}
