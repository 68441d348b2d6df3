/*
 * Koin definition function that builds a VipUserAccountViewModel around a VipUserAccountRepository
 * obtained from the calling scope.
 */
package com.zalraren.ktv.base

import com.zalraren.ktv.ui.viewmodel.vip.VipUserAccountViewModel
import com.zalraren.ktv.ui.viewmodel.vip.repository.VipUserAccountRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 首页-VIP会员账户模块定义
 */

internal object VipUserAccountViewModelDefinition : Function2<Scope, DefinitionParameters, VipUserAccountViewModel> {
    /**
     * The repository is looked up on each invocation, so the scope must be able to supply a
     * VipUserAccountRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VipUserAccountViewModel {
        return VipUserAccountViewModel(scope.get<VipUserAccountRepository>())
    }
}
