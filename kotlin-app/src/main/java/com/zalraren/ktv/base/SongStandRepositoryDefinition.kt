/*
 * Supplies a Koin definition that builds a SongStandRepository around the HomeService resolved
 * from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.home.repository.SongStandRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SongStandRepositoryDefinition : (Scope, DefinitionParameters) -> SongStandRepository {

    /**
     * The passed parameters are never read; Koin throws if the scope cannot resolve HomeService.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): SongStandRepository {
        return SongStandRepository(scope.get<HomeService>())
    }
}
