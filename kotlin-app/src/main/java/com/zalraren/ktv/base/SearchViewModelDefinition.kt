/*
 * Produces a SearchViewModel for Koin, with its SearchRepository supplied by the scope the
 * definition runs in.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.search.SearchViewModel
import com.zalraren.ktv.ui.viewmodel.search.repository.SearchRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchViewModelDefinition : (Scope, DefinitionParameters) -> SearchViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchViewModel {
        // The null qualifier and parameters fetch the unnamed SearchRepository binding, and the
        // lookup throws when that type is not declared.
        val searchRepository = scope.get<SearchRepository>(null, null)
        return SearchViewModel(searchRepository)
    }
}
