/*
 * Builds a VideoViewModel for Koin, injecting the same HomeRepository type that
 * HomeViewModelDefinition resolves.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.home.repository.HomeRepository
import com.zalraren.ktv.ui.viewmodel.video.VideoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoViewModelDefinition : (Scope, DefinitionParameters) -> VideoViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoViewModel {
        // This resolves the unnamed HomeRepository binding, and whether it matches HomeViewModel's
        // instance depends on how that binding is registered.
        val homeRepository = scope.get<HomeRepository>(null, null)
        return VideoViewModel(homeRepository)
    }
}
