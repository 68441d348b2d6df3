/*
 * Response wrapper pairing an optional ShopDetailEntity with message and status code strings.
 */
package com.zalraren.ktv.ui.view.shop.entity

data class ShopResultEntity(var data: ShopDetailEntity?, var msg: String?, var status_code: String?) {
}
