/*
 * Describes a payment option with four has-prefixed Int fields, and unlike the order entities it
 * is not Serializable.
 */
package com.zalraren.ktv.ui.viewmodel.vip.entity

data class PayTypeEntity(
    var name: String?,
    var hasAlipay: Int,
    var hasInnerPay: Int,
    var hasPaypal: Int,
    var hasWechat: Int,
    var preSale: String?,
    var contactQr: String?,
    var propoImg: String?,
    var code: String?
)
