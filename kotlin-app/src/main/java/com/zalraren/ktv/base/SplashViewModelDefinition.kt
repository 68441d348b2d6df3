/*
 * Builds a SplashViewModel for Koin, taking its SplashRepository from the scope the definition is
 * called with.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.splash.SplashViewModel
import com.zalraren.ktv.ui.viewmodel.splash.repository.SplashRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashViewModelDefinition : (Scope, DefinitionParameters) -> SplashViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashViewModel {
        // This resolves the default SplashRepository with no qualifier or parameters, and Koin
        // throws if no such definition exists.
        val splashRepository = scope.get<SplashRepository>(null, null)
        return SplashViewModel(splashRepository)
    }
}
