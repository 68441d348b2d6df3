/*
 * Builds a SingerViewModel for Koin using the SingerRepository resolved from the invoking scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.singer.SingerViewModel
import com.zalraren.ktv.ui.viewmodel.singer.repository.SingerRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SingerViewModelDefinition : (Scope, DefinitionParameters) -> SingerViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SingerViewModel {
        // This looks up the default SingerRepository with no qualifier or parameters, and Koin
        // throws rather than yielding null if it is missing.
        val singerRepository = scope.get<SingerRepository>(null, null)
        return SingerViewModel(singerRepository)
    }
}
