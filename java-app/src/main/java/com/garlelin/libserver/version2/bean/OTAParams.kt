/*
 * Base OTA parameters: optional config and download listeners and a channel.
 */
package com.garlelin.libserver.version2.bean

import com.garlelin.libserver.version1.inf.INetListener

open class OTAParams {
    var configListener: INetListener? = null
    var downloadListener: INetListener? = null
    var channel: String? = null
}
