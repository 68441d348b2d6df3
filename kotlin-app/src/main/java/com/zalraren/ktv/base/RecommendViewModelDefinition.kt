/*
 * Koin definition function that builds a RecommendViewModel around a RecommendRepository obtained
 * from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.home.RecommendViewModel
import com.zalraren.ktv.ui.viewmodel.home.repository.RecommendRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-推荐模块定义
 */

internal object RecommendViewModelDefinition : Function2<Scope, DefinitionParameters, RecommendViewModel> {
    /**
     * scope.get resolves the repository during this call, so the scope must be able to supply a
     * RecommendRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecommendViewModel {
        return RecommendViewModel(scope.get<RecommendRepository>())
    }
}
