/*
 * Koin definition function that builds a CacheViewModel, taking no dependencies from the scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.cache.CacheViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 缓存ViewModel模块定义
 */

internal object CacheViewModelDefinition : Function2<Scope, DefinitionParameters, CacheViewModel> {
    /**
     * Each call constructs and returns a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CacheViewModel {
        return CacheViewModel()
    }
}
