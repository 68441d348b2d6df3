package com.zalraren.ktv.ui.viewmodel.home.repository

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.utils.StringUtils

/**
 * 综艺专区
 */

class VarietyRepository(private val api: HomeService) {
    //综艺专区头部数据
    suspend fun getHomeAreasHear(map: Map<String, String>?): BaseResultData<List<HomeStaticAreaEntity>> =
        api.getHomeAreasHear("1010" + StringUtils.getRandomUUID(), map)

    //综艺专区内容
    suspend fun getHomeAreasBody(map: Map<String, String>?): BaseResultData<List<HomeBodyDataAreaEntity>> =
        api.getHomeAreasBody("1006" + StringUtils.getRandomUUID(), map)
}
