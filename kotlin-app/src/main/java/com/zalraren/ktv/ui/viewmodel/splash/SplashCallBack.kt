/*
 * Declares the four results a splash-screen caller must handle; every message and the
 * configuration data are nullable.
 */
package com.zalraren.ktv.ui.viewmodel.splash

import com.zalraren.ktv.user.SystemConfigEntity

interface SplashCallBack {
    fun isServiceNormalCallBack(msg:String?,isSuccess:Boolean)

    fun deviceCallBack(msg:String?)

    fun callBack(data: SystemConfigEntity?, msg:String?)

    fun onSongMsgCallBack()

}
