/*
 * Gives Koin a definition function that builds a VarietyRepository around the HomeService resolved
 * from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.home.repository.VarietyRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VarietyRepositoryDefinition : Function2<Scope, DefinitionParameters, VarietyRepository> {
    /**
     * The definition parameters are ignored, so the only input is the scope's HomeService.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VarietyRepository = VarietyRepository(scope.get<HomeService>())
}
