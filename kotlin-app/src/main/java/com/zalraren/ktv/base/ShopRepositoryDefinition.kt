/*
 * Supplies a Koin definition that builds a ShopRepository around the HomeService resolved from the
 * calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.home.repository.ShopRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ShopRepositoryDefinition : (Scope, DefinitionParameters) -> ShopRepository {

    /**
     * Parameters are ignored; each invocation constructs a new repository instance.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): ShopRepository {
        return ShopRepository(scope.get<HomeService>())
    }
}
