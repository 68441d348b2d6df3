/*
 * Koin definition function that builds a UserInfoViewModel around a UserInfoRepository looked up
 * in the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.user.UserInfoViewModel
import com.zalraren.ktv.ui.viewmodel.user.repository.UserInfoRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-个人中心模块定义
 */

internal object UserInfoViewModelDefinition : Function2<Scope, DefinitionParameters, UserInfoViewModel> {
    /**
     * The repository is resolved on every call, so the scope must be able to supply a
     * UserInfoRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserInfoViewModel {
        return UserInfoViewModel(scope.get<UserInfoRepository>())
    }
}
