/*
 * Creates a LanguageViewModel for Koin by fetching its LanguageRepository from the scope passed to
 * invoke.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.language.LanguageViewModel
import com.zalraren.ktv.ui.viewmodel.language.repository.LanguageRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LanguageViewModelDefinition : (Scope, DefinitionParameters) -> LanguageViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LanguageViewModel {
        // With a null qualifier and null parameters, Koin returns the default LanguageRepository
        // binding, and it throws when that type is not registered.
        val languageRepository = scope.get<LanguageRepository>(null, null)
        return LanguageViewModel(languageRepository)
    }
}
