package com.garlelin.libserver.version2.bean

/**
 * These defaults stand until a response sets them; only code 1 counts as success.
 */
open class BaseResponseData<T> {
    /*code, port success code is 1, otherwise is failed*/
    var code: Int = -1
    var msg: String = "no msg"
    var data: T? = null
}
