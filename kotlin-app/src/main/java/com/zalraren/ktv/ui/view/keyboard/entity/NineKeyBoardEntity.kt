/*
 * Holds keyboard state: text content, focus flags, an integer status and visibility.
 */
package com.zalraren.ktv.ui.view.keyboard.entity

data class NineKeyBoardEntity(var content: String?, var isLoseFocus:Boolean,
                              var status: Int, var isRequestFocus: Boolean,
                              var isVisibleKeyBoard: Boolean)
