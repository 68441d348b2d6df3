/*
 * Pairs nullable package and user data as returned by getVipUserAccount.
 */
package com.zalraren.ktv.ui.viewmodel.vip.entity

import com.zalraren.ktv.user.UserInfoEntity

data class VipUserAccountEntity(
    var packages: VipPackageEntity?,
    var user: UserInfoEntity?
)
