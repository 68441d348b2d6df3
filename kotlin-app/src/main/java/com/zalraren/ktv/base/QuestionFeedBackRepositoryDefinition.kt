/*
 * Gives Koin a definition function that builds a QuestionFeedBackRepository around the
 * LoginService resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.LoginService
import com.zalraren.ktv.ui.viewmodel.user.repository.QuestionFeedBackRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuestionFeedBackRepositoryDefinition : Function2<Scope, DefinitionParameters, QuestionFeedBackRepository> {
    /**
     * The definition parameters are ignored, so the only input is the scope's LoginService.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuestionFeedBackRepository = QuestionFeedBackRepository(scope.get<LoginService>())
}
