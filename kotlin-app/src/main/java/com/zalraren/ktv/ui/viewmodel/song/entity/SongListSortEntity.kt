/*
 * Mutable sort item whose three flags default to false; smallbackgroundimg follows them without a
 * default, so skipping a flag needs named arguments.
 */
package com.zalraren.ktv.ui.viewmodel.song.entity

class SongListSortEntity(
    var code: String,
    var name: String,
    var type: String,
    var backgroundimg: String,
    var spreadimg: String,
    var listimg: String,
    var description: String,
    var contentimg: String,
    var follow: String,
    var douyin: String,
    var weibo: String,
    var isSelect: Boolean = false,
    var isInitData: Boolean = false,
    var isControlRequestFocus: Boolean = false,
    var smallbackgroundimg: String
)
