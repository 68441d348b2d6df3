/*
 * Supplies a Koin definition that builds an OriginalRepository around the HomeService resolved
 * from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.home.repository.OriginalRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OriginalRepositoryDefinition : (Scope, DefinitionParameters) -> OriginalRepository {

    /**
     * Parameters are ignored; each invocation constructs a new repository from the scope's
     * HomeService.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): OriginalRepository {
        return OriginalRepository(scope.get<HomeService>())
    }
}
