/*
 * Holds one mutable record of user, account and content fields as a Kotlin data class, so equals,
 * hashCode, copy and toString cover every constructor property.
 */
package com.zalraren.ktv.user

/**
 * Each String property accepts null, but the Int and Long properties do not, so a caller must pass
 * a number for each of them.
 */
data class UserInfoEntity(
    var defaultType: String?,
    var fileurl: String?,
    var iscover: Int,
    var isroll: Int,
    var player: String?,
    var releaseDate: String?,
    var version: String?,
    var cdnflag: String?,
    var cpid: String?,
    var orderkey: String?,
    var productId: String?,
    var serachpackageurl: String?,
    var desic: String?,
    var title: String?,

    var language: String?,
    var iscountryproxy: Int,//是否国内代理
    var proxychannelcode: String?,
    var expired_at: Long,
    var name: String?,
    var nickname: String?,
    var level: Int ,
    var user_type: String?,
    var isvip: Int ,
    var total: Int ,
    var remain: Int ,
    var used: Int ,
    var islog: Int ,
    var begin_at: Long ,
    var systemdate: Long,
)
