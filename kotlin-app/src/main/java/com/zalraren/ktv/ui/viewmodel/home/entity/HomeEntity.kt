/*
 * Wraps one non-null userId, unlike the nullable fields of the sibling entities.
 */
package com.zalraren.ktv.ui.viewmodel.home.entity

data class HomeEntity (
    var userId: String
)
