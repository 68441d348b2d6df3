/*
 * Koin definition function that builds a VipUserExchangeViewModel, passing it a
 * VipUserExchangeRepository resolved from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.vip.VipUserExchangeViewModel
import com.zalraren.ktv.ui.viewmodel.vip.repository.VipUserExchangeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-VIP会员兑换模块定义
 */

internal object VipUserExchangeViewModelDefinition : Function2<Scope, DefinitionParameters, VipUserExchangeViewModel> {
    /**
     * scope.get resolves the repository at call time, so the scope must be able to provide a
     * VipUserExchangeRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VipUserExchangeViewModel {
        return VipUserExchangeViewModel(scope.get<VipUserExchangeRepository>())
    }
}
