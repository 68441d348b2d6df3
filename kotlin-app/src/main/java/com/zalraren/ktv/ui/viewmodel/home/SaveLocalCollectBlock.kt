/*
 * Merges the song codes from one page of collected songs into the collect list held by
 * UserProvider, which is saved as a JSON string.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.alibaba.fastjson.JSONArray
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils

fun saveLocalCollectBlock(info: List<SongSmallEntity?>?, pages: Int) {
    // When info is null nothing happens, not even the page-1 reset.
    info?.run {
        // Page 1 empties the stored list first, so a refresh replaces it while later pages append
        // to it.
        if (pages == 1) {
            //做刷新时，清空缓存
            UserProvider.getInstance().setCollectSongList("")
        }
        val collectArrays = UserProvider.getInstance().collectSongArray ?: JSONArray()
        for (song in this) {
            // Codes already present are skipped, so a song that shows up on several pages is
            // stored once.
            if (!collectArrays.contains(song?.code)) {
                collectArrays.add(StringUtils.getNotNullParam(song?.code))
            }
        }
        //保存到缓存
        UserProvider.getInstance().setCollectSongList(collectArrays.toJSONString())
    }
}
