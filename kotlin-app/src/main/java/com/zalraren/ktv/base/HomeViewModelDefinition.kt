/*
 * Builds a HomeViewModel for Koin from the HomeRepository resolved out of the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.home.HomeViewModel
import com.zalraren.ktv.ui.viewmodel.home.repository.HomeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition : (Scope, DefinitionParameters) -> HomeViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeViewModel {
        // This resolves the unqualified HomeRepository binding, and the lookup fails if the module
        // registers none.
        val homeRepository = scope.get<HomeRepository>(null, null)
        return HomeViewModel(homeRepository)
    }
}
