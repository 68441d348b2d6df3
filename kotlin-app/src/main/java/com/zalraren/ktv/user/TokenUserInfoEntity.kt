package com.zalraren.ktv.user

//已经登录状态下 取的返回值
data class TokenUserInfoEntity(
    val token: String?,
    val vip_status: Int,
    val remain: Int,
    val total: Int,
    val used: Int,
    val expired_at: Long,
    val headurl: String?,
    val phone: String?,
    val user_info: UserInfoEntity?,
    val appendTimeRule: HanUpVipEntity?

)
