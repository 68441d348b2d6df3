/*
 * Gives Koin a definition function that builds a VarietySingerMoreRepository around the
 * SearchService resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.singer.repository.VarietySingerMoreRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VarietySingerMoreRepositoryDefinition : Function2<Scope, DefinitionParameters, VarietySingerMoreRepository> {
    /**
     * Resolution fails unless a SearchService is registered where this scope can see it, and the
     * parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VarietySingerMoreRepository = VarietySingerMoreRepository(scope.get<SearchService>())
}
