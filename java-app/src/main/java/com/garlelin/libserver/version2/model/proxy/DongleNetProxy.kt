/*
 * Configures the shared token-activate-upgrade chain for a dongle device. It installs a token
 * action and a dongle activation action, and hooks activation errors. Only when the params carry a
 * dongle does it queue a config upgrade, followed by a firmware upgrade.
 */
package com.garlelin.libserver.version2.model.proxy

import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.action.activite.DongleActivateAction
import com.garlelin.libserver.version2.action.token.TokenAction
import com.garlelin.libserver.version2.action.upgrade.DongleConfigUpgrade
import com.garlelin.libserver.version2.action.upgrade.FirmwareUpgrade
import com.garlelin.libserver.version2.bean.DongleParams
import app.tuning.TuningLogger

private const val TAG = "DongleNetProxy"
class DongleNetProxy(params: DongleParams) : NetProxy() {
    init {
        tokenAction = TokenAction()
        activateAction = DongleActivateAction()
        // Success is ignored here. Only an error with a null message is logged and passed to the
        // caller's activate listener as "mic channel error", so non-null error messages go no
        // further than NetProxy's own log.
        extraActivateListener = object:INetListener{
            override fun onSuccess(responseData: String?) {
            }

            override fun onError(msg: String?) {
                if (msg == null) {
                    TuningLogger.instance.error(TAG, "当前麦克风信息有误!")
                    params.activateListener?.onError("mic channel error")
                }
            }
        }
        // Without a dongle no upgrade actions are added, so a successful activation ends the
        // chain; the order of these two adds is the order in which checkNewVersion runs.
        params.dongle?.let {
            upgradeActionList.add(DongleConfigUpgrade(it, params.configListener))
            upgradeActionList.add(FirmwareUpgrade(it, params.downloadListener))
        }
    }
}
