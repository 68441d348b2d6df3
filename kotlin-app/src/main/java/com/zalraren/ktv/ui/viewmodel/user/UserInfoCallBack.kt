/*
 * The type T applies only to the exit callback's data, while user info always arrives as
 * TokenUserInfoEntity.
 */
package com.zalraren.ktv.ui.viewmodel.user

import com.zalraren.ktv.user.TokenUserInfoEntity

interface UserInfoCallBack<T> {

    fun userInfoDataCallBack(data: TokenUserInfoEntity?, msg: String?, isSuccess: Boolean)
    fun exitCallBack(data: T?, msg: String?, isSuccess: Boolean)
    fun clearDateCallBack()


}
