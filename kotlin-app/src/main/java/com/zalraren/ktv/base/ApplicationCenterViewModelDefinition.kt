package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.application.ApplicationCenterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApplicationCenterViewModelDefinition :
    (Scope, DefinitionParameters) -> ApplicationCenterViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApplicationCenterViewModel {
        // Needs nothing from the scope or parameters, so it resolves even with no repositories
        // registered.
        return ApplicationCenterViewModel()
    }
}
