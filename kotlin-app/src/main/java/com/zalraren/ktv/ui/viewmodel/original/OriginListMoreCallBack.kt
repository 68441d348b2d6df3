/*
 * Receives the lower-area result. Data and msg may be null, and isSuccess reports whether the
 * server succeeded.
 */
package com.zalraren.ktv.ui.viewmodel.original

import com.zalraren.ktv.ui.viewmodel.original.entity.OriginListMoreEntity

interface OriginListMoreCallBack {
    fun originListMoreDataCallBack(data: OriginListMoreEntity?,msg: String?,isSuccess:Boolean)
}
