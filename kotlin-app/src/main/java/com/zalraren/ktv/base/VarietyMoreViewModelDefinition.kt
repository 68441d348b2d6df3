/*
 * Builds a VarietyMoreViewModel for Koin from a VarietyMoreRepository looked up in the scope
 * passed to invoke.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.variety.VarietyMoreViewModel
import com.zalraren.ktv.ui.viewmodel.variety.repository.VarietyMoreRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VarietyMoreViewModelDefinition : (Scope, DefinitionParameters) -> VarietyMoreViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VarietyMoreViewModel {
        // This requests the default VarietyMoreRepository without qualifier or parameters, and
        // resolution throws rather than returning null when it is undefined.
        val varietyMoreRepository = scope.get<VarietyMoreRepository>(null, null)
        return VarietyMoreViewModel(varietyMoreRepository)
    }
}
