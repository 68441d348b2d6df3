/*
 * Plain mutable holder of singer type fields plus two Boolean flags, isSelect and isInitData.
 */
package com.zalraren.ktv.ui.viewmodel.singer.entity

class SingerTypeEntity(
    var typecode: String,
    var singetypename: String,
    var name: String,
    var singtypeimgurl: String,
    var code:String,
    var bgimg:String,
    var isSelect:Boolean,
    var isInitData:Boolean
)
