/*
 * Builds the same platform token-then-activate chain as PlatformNetProxy, but its only upgrade
 * step is PlatformConfigUpgradeNoPeriod, reporting to the params' config listener; no extra token
 * or activation listeners are set.
 */
package com.garlelin.libserver.version2.model.proxy

import com.garlelin.libserver.version2.action.activite.PlatformActivateAction
import com.garlelin.libserver.version2.action.token.TokenAction
import com.garlelin.libserver.version2.action.upgrade.PlatformConfigUpgradeNoPeriod
import com.garlelin.libserver.version2.bean.PlatformParams

class PlatformNetProxyNoPeriod(params: PlatformParams) : NetProxy() {
    init {
        tokenAction = TokenAction()
        activateAction = PlatformActivateAction()
        upgradeActionList.add(PlatformConfigUpgradeNoPeriod(params.configListener))
    }

}
