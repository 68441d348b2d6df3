/*
 * Builds a LoginViewModel for Koin, resolving its LoginRepository from the scope handed to the
 * definition.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.login.LoginViewModel
import com.zalraren.ktv.ui.viewmodel.login.repository.LoginRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : (Scope, DefinitionParameters) -> LoginViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginViewModel {
        // This asks Koin for the unqualified LoginRepository with no extra parameters, and the
        // lookup throws if no binding exists.
        val loginRepository = scope.get<LoginRepository>(null, null)
        return LoginViewModel(loginRepository)
    }
}
