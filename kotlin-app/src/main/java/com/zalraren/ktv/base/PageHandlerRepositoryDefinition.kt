/*
 * Gives Koin a definition function that builds a PageHandlerRepository around the SearchService
 * resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.handler.repository.PageHandlerRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PageHandlerRepositoryDefinition : Function2<Scope, DefinitionParameters, PageHandlerRepository> {
    /**
     * Resolution fails unless a SearchService is registered where this scope can see it.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PageHandlerRepository = PageHandlerRepository(scope.get<SearchService>())
}
