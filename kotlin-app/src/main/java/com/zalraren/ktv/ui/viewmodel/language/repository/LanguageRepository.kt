package com.zalraren.ktv.ui.viewmodel.language.repository

import com.zalraren.ktv.network.service.HomeService
import com.dorrenor.base.BaseResultData

/**
 * desc   : 切换语言
 */
class LanguageRepository(private val api: HomeService) {
    /**
     * 切换语言
     */
    suspend fun getLanguage(params: Map<String, String>): BaseResultData<String> = api.getLanguage(params)

}
