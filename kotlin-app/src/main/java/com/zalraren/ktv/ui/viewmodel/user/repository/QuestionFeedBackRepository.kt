/*
 * Passes the feedback query map straight to LoginService's feedback request and returns the result
 * unchanged, adding no handling of its own.
 */
package com.zalraren.ktv.ui.viewmodel.user.repository

import com.zalraren.ktv.network.service.LoginService
import com.dorrenor.base.BaseResultData

class QuestionFeedBackRepository(private val api: LoginService) {

    suspend fun getQuestionFeedBack(map: Map<String, String>?): BaseResultData<String> = api.getQuestionFeedBack(map)
}
