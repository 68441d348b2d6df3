package com.zalraren.ktv.ui.viewmodel.home.repository

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.utils.StringUtils

/*
 * 应用广场
 */
class ApplicationCenterRepository(private val api: HomeService) {
    //应用广场头部数据
    suspend fun getHomeAreasHear(map: Map<String, String>?): BaseResultData<List<HomeStaticAreaEntity>> =
        api.getHomeAreasHear("1010" + StringUtils.getRandomUUID(), map)

    //应用广场内容
    suspend fun getHomeAreasBody(map: Map<String, String>?): BaseResultData<List<HomeBodyDataAreaEntity>> =
        api.getHomeAreasBody("1006" + StringUtils.getRandomUUID(), map)
}
