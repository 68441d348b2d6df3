/*
 * Koin definition function that builds a QuestionFeedBackViewModel, handing it a
 * QuestionFeedBackRepository resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.user.QuestionFeedBackViewModel
import com.zalraren.ktv.ui.viewmodel.user.repository.QuestionFeedBackRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-个人中心问题反馈模块定义
 */

internal object QuestionFeedBackViewModelDefinition : Function2<Scope, DefinitionParameters, QuestionFeedBackViewModel> {
    /**
     * The repository is looked up on every call, so the scope must be able to provide a
     * QuestionFeedBackRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuestionFeedBackViewModel {
        return QuestionFeedBackViewModel(scope.get<QuestionFeedBackRepository>())
    }
}
