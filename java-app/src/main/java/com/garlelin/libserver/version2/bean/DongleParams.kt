/*
 * OTA parameters tied to one dongle, plus an activation result listener.
 */
package com.garlelin.libserver.version2.bean

import com.garlelin.libserver.version1.inf.INetListener
import dongle.CachedDongleDevice

class DongleParams(var dongle: CachedDongleDevice?):OTAParams() {
    var activateListener: INetListener? = null
}
