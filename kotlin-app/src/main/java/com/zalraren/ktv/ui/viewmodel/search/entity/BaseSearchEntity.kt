package com.zalraren.ktv.ui.viewmodel.search.entity

/**
 * 搜索的数据 差异化
 *
 *
 */
open class BaseSearchEntity {
}
