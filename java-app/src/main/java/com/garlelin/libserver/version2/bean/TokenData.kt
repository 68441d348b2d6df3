/*
 * Token response: the code/msg wrapper carrying access token, client id and validity end.
 */
package com.garlelin.libserver.version2.bean

class TokenData : BaseResponseData<TokenData.TokenItem>() {
    inner class TokenItem {
        var accessToken: String? = null
        var clientId: String? = null
        var validEndTime: String? = null
    }
}
