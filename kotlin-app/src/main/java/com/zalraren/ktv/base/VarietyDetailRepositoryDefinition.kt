/*
 * Gives Koin a definition function that builds a VarietyDetailRepository around the SearchService
 * resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.variety.repository.VarietyDetailRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VarietyDetailRepositoryDefinition : Function2<Scope, DefinitionParameters, VarietyDetailRepository> {
    /**
     * The definition parameters are ignored, so the only input is the scope's SearchService.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VarietyDetailRepository = VarietyDetailRepository(scope.get<SearchService>())
}
