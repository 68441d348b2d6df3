/*
 * Produces a VarietyDetailViewModel for Koin by resolving the VarietyDetailRepository it depends
 * on from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.variety.VarietyDetailViewModel
import com.zalraren.ktv.ui.viewmodel.variety.repository.VarietyDetailRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VarietyDetailViewModelDefinition : (Scope, DefinitionParameters) -> VarietyDetailViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VarietyDetailViewModel {
        // With a null qualifier and null parameters, Koin supplies the unnamed
        // VarietyDetailRepository binding, and it raises an error if that type is not registered.
        val varietyDetailRepository = scope.get<VarietyDetailRepository>(null, null)
        return VarietyDetailViewModel(varietyDetailRepository)
    }
}
