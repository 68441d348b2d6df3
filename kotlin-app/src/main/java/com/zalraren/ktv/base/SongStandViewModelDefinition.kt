/*
 * Koin definition function that builds a SongStandViewModel, passing it a SongStandRepository
 * resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.home.SongStandViewModel
import com.zalraren.ktv.ui.viewmodel.home.repository.SongStandRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-点歌台模块定义
 */

internal object SongStandViewModelDefinition : Function2<Scope, DefinitionParameters, SongStandViewModel> {
    /**
     * scope.get resolves the repository at call time, so the scope must be able to provide
     * SongStandRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SongStandViewModel {
        return SongStandViewModel(scope.get<SongStandRepository>())
    }
}
