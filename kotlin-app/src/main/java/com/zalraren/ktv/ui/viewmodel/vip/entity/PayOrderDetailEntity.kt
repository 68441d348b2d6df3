/*
 * Carries one order's details: the price is a non-null Double, and every other field is a nullable
 * String.
 */
package com.zalraren.ktv.ui.viewmodel.vip.entity

import java.io.Serializable

data class PayOrderDetailEntity(
    var packageid: String?,
    var orderscode: String?,
    var productname: String?,
    var ordersprice: Double,
    var notifyurl: String?,
    var notifyurl_two: String?,
    var ordersdesc: String?,
    var isauto: String?,
    var ordertime: String?
) : Serializable
