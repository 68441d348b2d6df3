/*
 * Holds client-credentials fields for a token request, with grantType defaulting to
 * "client_credentials". The no-argument constructor fills id and secret from the app channel, read
 * once through a lazy lookup.
 */
package com.garlelin.libserver.version2.bean

import app.tuning.AppHolder
import com.garlelin.libbottom.util.ChannelUtil

class ParameterClient {
    constructor(){
        this.clientId = channel
        this.clientSecret = channel
        this.grantType = "client_credentials"
    }
/**
 * 构造方法，用于初始化对象的属性。
 *
 * @param clientId 客户端的唯一标识符，用于客户端认证。
 * @param clientSecret 客户端的密码，用于客户端认证。
 * @param grantType 授权类型，默认为"client_credentials"客户端凭证类型。这表示客户端将使用其自身的凭证进行认证，而不是通过用户名和密码等身份信息进行认证。
 */
    constructor(clientId:String,clientSecret:String,grantType:String = "client_credentials"){
        this.clientId = clientId
        this.clientSecret = clientSecret
        this.grantType = grantType
    }

    private val channel by lazy { ChannelUtil.getChannel(AppHolder.instance.getApplication()) }
    /**
     * These initializers run before either constructor body, so the channel is looked up even when
     * explicit values then overwrite it.
     */
    var clientId: String = channel
    var clientSecret: String = channel
    var grantType: String
}
