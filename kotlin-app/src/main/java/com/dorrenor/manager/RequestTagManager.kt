/*
 * Keeps a process-wide registry of in-flight OkHttp calls keyed by request id, so callers can
 * cancel them later. addRequestId stores a call, cancelRequest cancels and removes matching calls,
 * and clear empties the map without cancelling anything. The constants below are the id strings
 * callers use as keys.
 */
package com.dorrenor.manager

import com.dorrenor.utils.StringUtils
import okhttp3.Call
import java.util.concurrent.ConcurrentHashMap

/**
 * 保存RequestID， 方便来取消请求
 */
object RequestTagManager {
    private val actLiveMap = ConcurrentHashMap<String, Call>()
    fun addRequestId(call: Call, requestId: String) {
        actLiveMap[requestId] = call
    }

    fun cancelRequest(requestId: String?) {
        println("actLiveMap" + actLiveMap.size)
        for ((actLiveMapKey, actLiveMapValue) in actLiveMap) {
            if (requestId != null) {
                println("actLiveMapKey = $actLiveMapKey, Value = $actLiveMapValue")
                if (!StringUtils.isEmpty(actLiveMapKey)) {
                    // Matching is by substring, not equality: a requestId of "1006" also cancels a
                    // call stored under "100061". A null requestId cancels nothing. Removing
                    // entries while iterating is allowed on a ConcurrentHashMap.
                    if (actLiveMapKey.contains(requestId)) {
                        actLiveMap.remove(actLiveMapKey)
                        actLiveMapValue?.cancel()
                    }
                }
            }
        }
    }

    fun clear() {
        actLiveMap.clear()
    }

    //用户信息
    const val USER_INFO_ID = "100001"
    //搜索歌曲列表 -> 根据关键字
    const val SEARCH_SONG_LIST = "100002"

    //搜索歌手列表 -> 根据关键字
    const val SEARCH_SINGER_LIST = "100003"

    //搜索热门歌曲
    const val SEARCH_HOT_SONG_LIST = "100004"

    //搜索热门歌手
    const val SEARCH_HOT_SINGER_LIST = "100005"

    //首页动态广告Banner
    const val HOME_DYNAMIC_TOP = "1006"

    //首页分类
    const val SEARCH_SORT = "1007"

    //在视频类被点击时, 得到的歌曲列表
    const val VARIETY_SORT = "1008"

    //首页静置广告Banner
    const val HOME_STATIC_TOP = "1010"
}
