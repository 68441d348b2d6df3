/*
 * Koin definition function that builds an ElderSpecialViewModel, passing it the
 * ElderSpecialRepository resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.home.ElderSpecialViewModel
import com.zalraren.ktv.ui.viewmodel.home.repository.ElderSpecialRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-长者专版模块定义
 */

internal object ElderSpecialViewModelDefinition : Function2<Scope, DefinitionParameters, ElderSpecialViewModel> {
    /**
     * Resolution happens on every call, so the scope must be able to supply an
     * ElderSpecialRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ElderSpecialViewModel {
        return ElderSpecialViewModel(scope.get<ElderSpecialRepository>())
    }
}
