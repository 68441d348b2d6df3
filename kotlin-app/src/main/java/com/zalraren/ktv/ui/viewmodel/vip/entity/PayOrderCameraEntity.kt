/*
 * Pairs a nullable code URL with an integer type, and is Java-serializable.
 */
package com.zalraren.ktv.ui.viewmodel.vip.entity

import java.io.Serializable

data class PayOrderCameraEntity(
    var code_url: String?,
    var codetype: Int
) : Serializable
