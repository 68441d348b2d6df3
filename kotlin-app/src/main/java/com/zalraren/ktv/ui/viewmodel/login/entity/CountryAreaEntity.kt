/*
 * Holds one country or area entry as two nullable names plus a prefix code.
 */
package com.zalraren.ktv.ui.viewmodel.login.entity

data class CountryAreaEntity(
    var chname:String?,
    var engname:String?,
    var prefixcode:String?
)
