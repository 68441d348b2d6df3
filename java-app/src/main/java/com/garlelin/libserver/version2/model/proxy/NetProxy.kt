/*
 * Runs a fixed three-stage network chain for a device: fetch a token, activate the device with its
 * activateParams, then ask each queued upgrade action to check for a new version. Subclasses fill
 * the action fields in their init blocks. Each stage starts only from the previous stage's success
 * callback, and the optional extra listeners observe the token and activation outcomes.
 */
package com.garlelin.libserver.version2.model.proxy

import com.garlelin.libserver.version1.inf.INetListener
import com.garlelin.libserver.version2.inf.IActivateAction
import com.garlelin.libserver.version2.inf.INetProxy
import com.garlelin.libserver.version2.inf.ITokenAction
import com.garlelin.libserver.version2.inf.IUpgradeAction
import com.garlelin.libserver.version2.model.device.Device
import app.tuning.TuningLogger

private const val TAG = "NetProxy"
open class NetProxy : INetProxy {
    /**
     * Left null here. Both actions are invoked through safe calls, so a null tokenAction makes
     * doNetworkFor do nothing, and a null activateAction stops the chain after the token step.
     */
    var tokenAction: ITokenAction? = null
    var activateAction: IActivateAction? = null
    var upgradeActionList = ArrayList<IUpgradeAction>()
    var extraActivateListener:INetListener? = null
    var extraTokenListener:INetListener? = null
    override fun doNetworkFor(device: Device) {
        tokenAction?.getToken(object : INetListener {
            // The token value is only forwarded to extraTokenListener; it is not passed into the
            // activation call.
            override fun onSuccess(token: String?) {
                extraTokenListener?.onSuccess(token)
                activateAction?.activityDevice(device.activateParams, object : INetListener {
                    override fun onSuccess(response: String?) {
                        TuningLogger.instance.info(TAG, "$response activate success")
                        extraActivateListener?.onSuccess(response)
                        // Runs in list order; with an empty list the chain simply ends after
                        // activation.
                        upgradeActionList.forEach {
                            // check new version.
                            it.checkNewVersion()
                        }
                    }

                    override fun onError(msg: String?) {
                        msg?.let { TuningLogger.instance.error(TAG, it) }
                        extraActivateListener?.onError(msg)
                    }
                })
            }

            override fun onError(msg: String?) {
                TuningLogger.instance.error(TAG, "get token error:${msg}")
                extraTokenListener?.onError(msg)
            }
        })
    }
}
