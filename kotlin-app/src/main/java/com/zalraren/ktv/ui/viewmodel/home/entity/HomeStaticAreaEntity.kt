/*
 * Groups nine nullable, mutable strings as one value; data-class equality and hashing compare all
 * nine.
 */
package com.zalraren.ktv.ui.viewmodel.home.entity

data class HomeStaticAreaEntity(
    var code: String?,
    var name: String?,
    var link: String?,
    var moduleimg: String?,
    var treeTopics_code: String?,
    var topicsIndex_id: String?,
    var type: String?,
    var songs_code: String?,
    var treeTopics_type: String?
)
