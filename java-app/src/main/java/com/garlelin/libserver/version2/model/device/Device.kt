package com.garlelin.libserver.version2.model.device

import com.garlelin.libserver.version2.bean.ActivateParams

/**
 * Describe:设备信息
 */
open class Device(var activateParams: ActivateParams)
