/*
 * Koin definition function that builds a VarietySingerMoreViewModel, giving it the
 * VarietySingerMoreRepository resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.singer.VarietySingerMoreViewModel
import com.zalraren.ktv.ui.viewmodel.singer.repository.VarietySingerMoreRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-综艺歌手更多页模块定义
 */

internal object VarietySingerMoreViewModelDefinition : Function2<Scope, DefinitionParameters, VarietySingerMoreViewModel> {
    /**
     * scope.get resolves the repository when this runs, so the scope must be able to provide a
     * VarietySingerMoreRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VarietySingerMoreViewModel {
        return VarietySingerMoreViewModel(scope.get<VarietySingerMoreRepository>())
    }
}
