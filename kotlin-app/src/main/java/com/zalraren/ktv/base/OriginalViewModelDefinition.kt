/*
 * Koin definition function that builds an OriginalViewModel around an OriginalRepository looked up
 * in the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.home.OriginalViewModel
import com.zalraren.ktv.ui.viewmodel.home.repository.OriginalRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-原创模块定义
 */

internal object OriginalViewModelDefinition : Function2<Scope, DefinitionParameters, OriginalViewModel> {
    /**
     * scope.get resolves the repository at invocation time, so the scope must be able to provide
     * OriginalRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OriginalViewModel {
        return OriginalViewModel(scope.get<OriginalRepository>())
    }
}
