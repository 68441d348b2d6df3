/*
 * Holds one VIP package record with nullable text fields, integer prices, a mutable
 * selection-focus flag and an auto-payment integer.
 */
package com.zalraren.ktv.ui.viewmodel.vip.entity

data class VipPackageListEntity(
    var id:String?,
    var created_at:String?,
    var days:String?,
    var name:String?,
    var original_price:Int,
    var price:Int,
    var propoday:String?,
    var proposal:String?,
    var propoico:String?,
    var updated_at:String?,
    var isSelectFocus:Boolean,
    var isautopayment:Int

)
