/*
 * Mutable holder of an area's code, name, type and level, each nullable.
 */
package com.zalraren.ktv.user

 data class HomeAreaConfigEntity (
    var code:String?,
    var name:String?,
    var type:String?,
    var level:String?

 )
