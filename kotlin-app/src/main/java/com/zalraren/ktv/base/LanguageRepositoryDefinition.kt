/*
 * Gives Koin a definition function that builds a LanguageRepository around the HomeService
 * resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.ui.viewmodel.language.repository.LanguageRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LanguageRepositoryDefinition : Function2<Scope, DefinitionParameters, LanguageRepository> {
    /**
     * Resolution fails unless the scope can supply a HomeService, and the parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LanguageRepository = LanguageRepository(scope.get<HomeService>())
}
