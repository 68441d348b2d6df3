package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.home.ApplicationCenterViewModel
import com.zalraren.ktv.ui.viewmodel.home.repository.ApplicationCenterRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-应用中心模块定义
 */

internal object ApplicationCenterViewModelDefinition : Function2<Scope, DefinitionParameters, ApplicationCenterViewModel> {
    /**
     * The repository type passed to get must match its Koin declaration exactly, or the lookup
     * fails.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApplicationCenterViewModel {
        return ApplicationCenterViewModel(scope.get<ApplicationCenterRepository>())
    }
}
