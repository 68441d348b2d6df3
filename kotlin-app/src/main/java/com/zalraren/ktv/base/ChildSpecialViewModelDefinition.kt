/*
 * Koin definition function that builds a ChildSpecialViewModel around a ChildSpecialRepository
 * looked up in the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.home.ChildSpecialViewModel
import com.zalraren.ktv.ui.viewmodel.home.repository.ChildSpecialRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-少儿专版模块定义
 */

internal object ChildSpecialViewModelDefinition : Function2<Scope, DefinitionParameters, ChildSpecialViewModel> {
    /**
     * scope.get resolves the repository when invoked, so the scope must be able to provide a
     * ChildSpecialRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChildSpecialViewModel {
        return ChildSpecialViewModel(scope.get<ChildSpecialRepository>())
    }
}
