/*
 * Declares callbacks that report login, camera login and SMS outcomes, each as a nullable entity,
 * a nullable message and a success flag.
 */
package com.zalraren.ktv.ui.viewmodel.login

import com.zalraren.ktv.ui.viewmodel.login.entity.LoginCameraEntity
import com.zalraren.ktv.user.TokenUserInfoEntity

interface LoginCallBack {
    fun callLoginBack(entity: TokenUserInfoEntity?, message: String?, isSuccess: Boolean)

    fun loginCameraCallBack(entity: LoginCameraEntity?, message: String?, isSuccess: Boolean)

    /**
     * Delivers the same token user entity type as callLoginBack, not the camera entity.
     */
    fun callSmsBack(
        entity: TokenUserInfoEntity?,
        message: String?,
        isSuccess: Boolean
    )
}
