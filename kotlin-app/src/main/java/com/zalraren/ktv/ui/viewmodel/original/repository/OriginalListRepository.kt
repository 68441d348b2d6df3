/*
 * Forwards the original-list-more request to SearchService. It passes the parameter map unchanged
 * and returns the service's BaseResultData as it comes.
 */
package com.zalraren.ktv.ui.viewmodel.original.repository

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.original.entity.OriginListMoreEntity
import com.dorrenor.base.BaseResultData

class OriginalListRepository (private val api: SearchService) {

    suspend fun getOriginListMore(map:Map<String,String>): BaseResultData<OriginListMoreEntity> = api.getOriginListMore(map)
}
