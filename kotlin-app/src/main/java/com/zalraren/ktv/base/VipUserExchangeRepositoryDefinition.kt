/*
 * Gives Koin a definition function that builds a VipUserExchangeRepository around the LoginService
 * resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.LoginService
import com.zalraren.ktv.ui.viewmodel.vip.repository.VipUserExchangeRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VipUserExchangeRepositoryDefinition : Function2<Scope, DefinitionParameters, VipUserExchangeRepository> {
    /**
     * Resolution fails unless the scope can supply a LoginService, and the parameters are never
     * read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VipUserExchangeRepository = VipUserExchangeRepository(scope.get<LoginService>())
}
