/*
 * Runs the app's Retrofit services against BackendServer inside one blocking coroutine. It checks
 * the first header area for home code h2, a right_like pinyin_code song search for "yg", and a
 * singer search with 5 per page out of a total of 12. It then exercises the ordered list, where
 * the steps must keep their order: clear, add two songs by code, move the second added entry to
 * the top, and read the list back. Every request sends the signed common map p plus its own keys.
 */
package com.zalraren.ktv.network

import com.dorrenor.base.BaseApplication
import com.dorrenor.network.RetrofitManager
import com.dorrenor.utils.ParameterUtils
import com.zalraren.ktv.network.service.HomeService
import com.zalraren.ktv.network.service.SearchService
import com.zalraren.ktv.ui.viewmodel.home.repository.HomeRepository
import com.zalraren.ktv.ui.viewmodel.home.repository.RecommendRepository
import com.zalraren.ktv.ui.viewmodel.search.repository.SearchRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.BackendServer

/** The app's Retrofit services fetch and parse the stand-in's home page, searches and ordered list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class StandInNetworkTest {
    @Test fun homeSearchSingersAndOrderedList() = runBlocking {
        val base = BackendServer.start()
        // Kotlin's map plus returns a new map, so p stays unchanged and each call adds only its
        // own keys.
        val p = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter())
        val home = RetrofitManager.instance.create(HomeService::class.java)!!
        val search = SearchRepository(RetrofitManager.instance.create(SearchService::class.java)!!)
        assertEquals("热门推荐", RecommendRepository(home).getHomeAreasHear(p + ("home_code" to "h2")).data[0].name)
        val songs = search.getSearchSong(p + mapOf("filter[0].matchType" to "right_like",
            "filter[0].matchName" to "pinyin_code", "filter[0].matchValue" to "yg")).data.data!!
        assertEquals(listOf("月光", "阳光"), songs.map { it.name })
        val singers = search.getSearchSinger(p + ("per_page" to "5")).data
        assertEquals(listOf(12, 5), listOf(singers.total, singers.data!!.size))

        val list = HomeRepository(home)
        list.getClearAlreadySong(p)
        val added = list.getAddAlreadySong(p + ("codes" to "10002000,10018000")).data
        // added[1] is the entry for 10018000, the second code sent, as the play URL checked below
        // shows once it is on top.
        list.getTopAlreadySong(p + ("alid" to added[1].id))
        val ordered = list.getAlreadySong(p).data.data!!
        assertEquals(listOf("阳光", "春风"), ordered.map { it.name })
        assertEquals("$base/media/10018000.mp4", ordered[0].palyUrl)
    }
}
