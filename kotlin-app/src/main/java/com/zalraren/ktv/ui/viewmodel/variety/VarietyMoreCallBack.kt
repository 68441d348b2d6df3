/*
 * Receives catalogue list data, a message and whether the request succeeded.
 */
package com.zalraren.ktv.ui.viewmodel.variety

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity

interface VarietyMoreCallBack {
    fun catalogueListMoreCallBack(data: HomeBodyDataAreaEntity?, msg: String?, isSuccess: Boolean)
}
