/*
 * A second-level sort item with name, code, and mutable selection and initial-data flags.
 */
package com.zalraren.ktv.ui.viewmodel.variety.entity

class VarietySortListTwoEntity(var name: String?, var code: String?, var isSelect: Boolean, var isInitData: Boolean)
