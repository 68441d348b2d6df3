/*
 * Wraps a nullable list of package entries and has no other fields.
 */
package com.zalraren.ktv.ui.viewmodel.vip.entity

data class VipPackageEntity(
    var data: List<VipPackageListEntity>?
)
