/*
 * Gives Koin a definition function that builds a VipUserAccountRepository around the LoginService
 * resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.LoginService
import com.zalraren.ktv.ui.viewmodel.vip.repository.VipUserAccountRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VipUserAccountRepositoryDefinition : Function2<Scope, DefinitionParameters, VipUserAccountRepository> {
    /**
     * The definition parameters are ignored, so the only input is the scope's LoginService.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VipUserAccountRepository = VipUserAccountRepository(scope.get<LoginService>())
}
