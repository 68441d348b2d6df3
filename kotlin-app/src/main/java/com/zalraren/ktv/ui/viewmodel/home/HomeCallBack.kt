/*
 * Receives the results of four home requests. Each method gets a payload and a message, both
 * nullable, along with a success flag.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.ui.viewmodel.home.entity.AnnounceEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.user.TokenUserInfoEntity

interface HomeCallBack {

    fun exitAppFrontDataCallBack(
        data: HomeBodyDataAreaEntity?,
        msg: String?,
        isSuccess: Boolean
    )

    /**
     * isLoginSuccess is reported apart from isSuccess, so a request can succeed while the login
     * flag is false.
     */
    fun userInfoDataCallBack(
        data: TokenUserInfoEntity?,
        msg: String?,
        isLoginSuccess: Boolean,
        isSuccess: Boolean
    )

    fun receiveVipCallBack(
        data: String?,
        msg: String?,
        isSuccess: Boolean
    )

    fun announceDataCallBack(
        data: List<AnnounceEntity>?,
        msg: String?,
        isSuccess: Boolean
    )

}
