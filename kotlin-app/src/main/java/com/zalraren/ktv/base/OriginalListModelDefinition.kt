/*
 * Creates an OriginalListModel for Koin from an OriginalListRepository looked up in the invoking
 * scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.original.OriginalListModel
import com.zalraren.ktv.ui.viewmodel.original.repository.OriginalListRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OriginalListModelDefinition : (Scope, DefinitionParameters) -> OriginalListModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OriginalListModel {
        // A null qualifier selects the default OriginalListRepository binding, and Koin raises an
        // error instead of returning null when none is defined.
        val originalListRepository = scope.get<OriginalListRepository>(null, null)
        return OriginalListModel(originalListRepository)
    }
}
