/*
 * Wraps a single nullable code string; equality compares only that field.
 */
package com.zalraren.ktv.ui.viewmodel.home.entity

data class HomeVideoEntity(
    var code:String?
)
