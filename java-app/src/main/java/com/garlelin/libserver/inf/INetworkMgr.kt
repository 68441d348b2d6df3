/*
 * Declares network operations; update checks and mic verification report results through listener
 * callbacks instead of return values.
 */
package com.garlelin.libserver.inf

import dongle.CachedDongleDevice

interface INetworkMgr {
    fun appUpdate(listener: IUpdateListener)

    fun micVerification(device: CachedDongleDevice, listener: IVerifyListener<Boolean>)

    fun isRefreshCache()

    fun audioEffect()

    fun uploadMicInfo(mic: CachedDongleDevice)

    fun release()
}
