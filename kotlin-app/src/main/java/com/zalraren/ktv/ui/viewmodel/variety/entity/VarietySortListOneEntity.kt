/*
 * A first-level sort item with name, code, image, second-level children, and mutable selection,
 * initial-data and focus flags.
 */
package com.zalraren.ktv.ui.viewmodel.variety.entity

class VarietySortListOneEntity(
    var name: String,
    var code: String,
    var listimg: String?,
    var children_list: MutableList<VarietySortListTwoEntity>?,
    var isSelect: Boolean,
    var isInitData: Boolean,
    var isControlRequestFocus: Boolean
)
