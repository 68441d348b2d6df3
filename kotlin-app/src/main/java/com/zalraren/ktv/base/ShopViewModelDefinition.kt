/*
 * Koin definition function that builds a ShopViewModel around a ShopRepository taken from the
 * calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.home.ShopViewModel
import com.zalraren.ktv.ui.viewmodel.home.repository.ShopRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-商城模块定义
 */

internal object ShopViewModelDefinition : Function2<Scope, DefinitionParameters, ShopViewModel> {
    /**
     * Resolution happens on each invocation, so the scope must be able to provide ShopRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ShopViewModel {
        return ShopViewModel(scope.get<ShopRepository>())
    }
}
