/*
 * Groups order details, code entries and an integer payway, and every nested type is Serializable.
 */
package com.zalraren.ktv.ui.viewmodel.vip.entity

import java.io.Serializable

data class PayOrderEntity(
    var ordersinfo: PayOrderDetailEntity?,
    var qrurls: List<PayOrderCameraEntity>?,
    var payway: Int
) : Serializable
