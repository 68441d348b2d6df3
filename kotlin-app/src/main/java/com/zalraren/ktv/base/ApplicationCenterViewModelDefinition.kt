/*
 * Gives Koin factories for two different classes named ApplicationCenterViewModel: one built with
 * no dependencies, and a home-package one built from a resolved repository.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.application.ApplicationCenterViewModel
import com.zalraren.ktv.ui.viewmodel.home.repository.ApplicationCenterRepository
import com.zalraren.ktv.ui.viewmodel.home.ApplicationCenterViewModel as HomeApplicationCenterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApplicationCenterViewModelDefinition :
    (Scope, DefinitionParameters) -> ApplicationCenterViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApplicationCenterViewModel {
        // The scope is not used here, so each invocation just constructs a new instance with
        // nothing injected.
        return ApplicationCenterViewModel()
    }
}

/**
 * 首页-应用中心模块定义
 */

internal object HomeApplicationCenterViewModelDefinition : Function2<Scope, DefinitionParameters, HomeApplicationCenterViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeApplicationCenterViewModel {
        // The type argument names the repository to resolve, with no qualifier, and the result is
        // passed straight into the home-package view model.
        return HomeApplicationCenterViewModel(scope.get<ApplicationCenterRepository>())
    }
}
