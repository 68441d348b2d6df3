/*
 * Creates a VarietyViewModel for Koin, resolving its VarietyRepository from the home repository
 * package out of the invoking scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.home.VarietyViewModel
import com.zalraren.ktv.ui.viewmodel.home.repository.VarietyRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VarietyViewModelDefinition : (Scope, DefinitionParameters) -> VarietyViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VarietyViewModel {
        // The null qualifier and parameters pick the unqualified VarietyRepository binding, and
        // Koin throws if the modules declare none.
        val varietyRepository = scope.get<VarietyRepository>(null, null)
        return VarietyViewModel(varietyRepository)
    }
}
