/*
 * Builds an AlreadyViewModel for Koin by first resolving its AlreadyRepository from the scope the
 * definition is invoked with.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.already.AlreadyViewModel
import com.zalraren.ktv.ui.viewmodel.already.repository.AlreadyRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlreadyViewModelDefinition : (Scope, DefinitionParameters) -> AlreadyViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlreadyViewModel {
        // A null qualifier and null parameters ask Koin for the unnamed AlreadyRepository binding,
        // and the lookup throws if none is registered.
        val alreadyRepository = scope.get<AlreadyRepository>(null, null)
        return AlreadyViewModel(alreadyRepository)
    }
}
