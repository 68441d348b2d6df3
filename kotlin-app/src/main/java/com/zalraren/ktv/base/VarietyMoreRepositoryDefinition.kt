/*
 * Gives Koin a definition function that builds a VarietyMoreRepository around the SearchService
 * resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.variety.repository.VarietyMoreRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VarietyMoreRepositoryDefinition : Function2<Scope, DefinitionParameters, VarietyMoreRepository> {
    /**
     * Resolution fails unless the scope can supply a SearchService, and the parameters are never
     * read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VarietyMoreRepository = VarietyMoreRepository(scope.get<SearchService>())
}
