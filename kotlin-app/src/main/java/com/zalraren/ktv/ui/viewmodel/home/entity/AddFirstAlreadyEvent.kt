/*
 * Event flag telling listeners whether to switch to the already-ordered songs view.
 */
package com.zalraren.ktv.ui.viewmodel.home.entity

data class AddFirstAlreadyEvent (
    var isSwitchAlreadySong: Boolean    //是否切换到已点界面t||f
)
