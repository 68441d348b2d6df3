/*
 * Builds a PageHandlerViewModel for Koin by resolving the PageHandlerRepository it needs from the
 * calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.handler.PageHandlerViewModel
import com.zalraren.ktv.ui.viewmodel.handler.repository.PageHandlerRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PageHandlerViewModelDefinition : (Scope, DefinitionParameters) -> PageHandlerViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PageHandlerViewModel {
        // This requests the default PageHandlerRepository with no qualifier or parameters, and
        // resolution throws if that binding is absent from the modules.
        val pageHandlerRepository = scope.get<PageHandlerRepository>(null, null)
        return PageHandlerViewModel(pageHandlerRepository)
    }
}
