/*
 * Gives Koin a definition function that builds a UserInfoRepository around the LoginService
 * resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.network.service.LoginService
import com.zalraren.ktv.ui.viewmodel.user.repository.UserInfoRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserInfoRepositoryDefinition : Function2<Scope, DefinitionParameters, UserInfoRepository> {
    /**
     * The parameters go unused, and a missing LoginService registration makes resolution fail.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserInfoRepository = UserInfoRepository(scope.get<LoginService>())
}
