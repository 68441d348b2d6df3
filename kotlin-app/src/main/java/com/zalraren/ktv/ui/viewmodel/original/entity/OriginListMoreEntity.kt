/*
 * Holds the two lists for the original list's lower area. Either list may be null.
 */
package com.zalraren.ktv.ui.viewmodel.original.entity

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity

data class OriginListMoreEntity(
    var fixed_field_list: MutableList<HomeStaticAreaEntity>?,
    var topics_column_list: MutableList<HomeBodyDataAreaEntity>?,
)
