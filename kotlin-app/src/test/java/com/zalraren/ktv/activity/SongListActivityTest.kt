package com.zalraren.ktv.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrenor.entity.BaseSearchListEntity
import com.dorrenor.entity.SongSmallEntity
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.Klists.rows
import com.zalraren.ktv.activity.Klists.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.zalraren.ktv.ui.view.adapter.SongListAdapter
import com.zalraren.ktv.view.base.BaseListContentView

@RunWith(RobolectricTestRunner::class)
class SongListActivityTest {
    @Before fun setUp() = Klists.signIn()
    @After fun tearDown() = stopKoin()

    private fun songs(type: Int, code: String?): Set<String?> {
        val a = Klists.launch(SongListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SongListActivity::class.java)
            .putExtra("songListType", type).putExtra("code", code))
        var names = emptySet<String?>()
        until { names = rows(a.mBinding.viewList).map { (it as SongSmallEntity).name }.toSet(); names.isNotEmpty() }
        return names
    }

    // The free list pages a topic's songs
    @Test fun freeListShowsTheTopicsSongs() {
        assertEquals(setOf("小星星", "小兔子", "大树", "新年"), songs(SongListActivity.SING_FREE, "103"))
    }

    // Rankings on the left, the first ranking's songs on the right
    @Test fun rankingsShowTheFirstRankingsSongs() {
        assertEquals(setOf("月光", "春风", "星空", "花开", "时光", "梦想"), songs(SongListActivity.SING_SORT, null))
    }

    // A topic's song list
    @Test fun topicListShowsItsSongs() {
        assertEquals(setOf("远方", "青春", "明天", "山路", "梦想"), songs(SongListActivity.SING_SINGER_IMAGE, "105"))
    }

    // A row's press asks the click guard twice (the row, then the list); with the clock moving
    // between the two asks it still acts once, a second press within 500 ms is refused, a later one acts
    @Test fun onePressActsOnceAndASecondPressSoonAfterIsRefused() {
        val list = Klists.launch(SongListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SongListActivity::class.java)
            .putExtra("songListType", SongListActivity.SING_FREE).putExtra("code", "103")).mBinding.viewList
        until { rows(list).size == 4 }
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = rv.adapter as SongListAdapter
        val row = adapter.onViewItemCLickListeners!!
        adapter.onViewItemCLickListeners = object : SongListAdapter.OnViewItemClickListener by row {
            // the clock moves on between the row's ask and the list's ask
            override fun onPlaySong(position: Int, searchType: Int, data: BaseSearchListEntity) { Thread.sleep(5); row.onPlaySong(position, searchType, data) }
            override fun onDownloadSong(position: Int, searchType: Int, data: BaseSearchListEntity) { Thread.sleep(5); row.onDownloadSong(position, searchType, data) }
        }
        var downloads = 0
        val screen = list.onViewItemCLickListeners!!
        list.onViewItemCLickListeners = object : BaseListContentView.OnViewItemClickListener by screen {
            override fun onDownloadSong(position: Int, searchType: Int, data: BaseSearchListEntity) { downloads++; screen.onDownloadSong(position, searchType, data) }
        }
        fun plays() = generateSequence { Klists.nextStarted() }.count { it.component?.className == VideoDetailHandlerActivity::class.java.name }
        Klists.click(list, 0, R.id.rl_start_song)
        assertEquals(1, plays())
        shadowOf(Looper.getMainLooper()).idle() // the press's message ends; the next press is a new one
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rl_start_song).performClick()
        assertEquals(0, plays())
        Klists.click(list, 0, R.id.rl_start_song)
        assertEquals(1, plays())
        shadowOf(Looper.getMainLooper()).idle()
        Klists.click(list, 1, R.id.rl_start_download)
        assertEquals(1, downloads)
    }
}
