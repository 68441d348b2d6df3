/*
 * Receives home screen results, each as a nullable list with a message and a success flag;
 * ElderSpecialViewModel drives the static and body methods.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.dorrenor.entity.SongSmallEntity

interface HomeViewCallBack {

    /**
     * When called from ElderSpecialViewModel, isSuccess is true only when status_code is "200",
     * and data is null if the request threw.
     */
    fun homeAreaStaticListCallBack(
        data: List<HomeStaticAreaEntity>?,
        msg: String?,
        isSuccess: Boolean
    )

    fun newsTopicsSongCallBack(
        data: List<SongSmallEntity>?,
        msg: String?,
        isSuccess: Boolean
    )

    /**
     * Also passes back the left and right sort codes next to the song list.
     */
    fun multiTopicsSongCallBack(
        data: List<SongDataEntity>?,
        msg: String?,
        sortLeftCode: String?,
        sortRightCode: String?,
        isSuccess: Boolean
    )

    fun homeAreaBodyListCallBack(
        data: List<HomeBodyDataAreaEntity>?,
        msg: String?,
        isSuccess: Boolean
    )

}
