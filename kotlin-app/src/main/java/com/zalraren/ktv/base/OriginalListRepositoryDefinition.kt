/*
 * Gives Koin a definition function that builds an OriginalListRepository around the SearchService
 * resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.original.repository.OriginalListRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OriginalListRepositoryDefinition : Function2<Scope, DefinitionParameters, OriginalListRepository> {
    /**
     * The definition parameters are not read, so the only input is the scope's SearchService.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OriginalListRepository = OriginalListRepository(scope.get<SearchService>())
}
