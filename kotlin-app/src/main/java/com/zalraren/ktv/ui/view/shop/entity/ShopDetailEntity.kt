/*
 * Serializable, all-nullable holder for a shop item's code, name, images, two prices and two QR
 * code strings.
 */
package com.zalraren.ktv.ui.view.shop.entity

import java.io.Serializable

data class ShopDetailEntity(
    var code: String?,
    var images: List<String>?,
    var name: String?,
    var originalprice: String?,
    var price: String?,
    var qrcode: String?,
    var usersQrcode: String?
) : Serializable {

}
