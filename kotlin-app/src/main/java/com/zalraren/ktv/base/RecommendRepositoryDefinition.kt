/*
 * Gives Koin a definition function that builds a RecommendRepository around the HomeService
 * resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.home.repository.RecommendRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RecommendRepositoryDefinition : Function2<Scope, DefinitionParameters, RecommendRepository> {
    /**
     * A HomeService registration must be visible from the scope, and the parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecommendRepository = RecommendRepository(scope.get<HomeService>())
}
