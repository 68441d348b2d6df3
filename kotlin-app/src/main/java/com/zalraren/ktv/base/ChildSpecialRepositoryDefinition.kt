/*
 * Supplies a Koin definition that builds a ChildSpecialRepository around the HomeService resolved
 * from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.home.repository.ChildSpecialRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChildSpecialRepositoryDefinition : (Scope, DefinitionParameters) -> ChildSpecialRepository {

    /**
     * The passed parameters are never read; Koin throws if the scope cannot resolve HomeService.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): ChildSpecialRepository {
        return ChildSpecialRepository(scope.get<HomeService>())
    }
}
