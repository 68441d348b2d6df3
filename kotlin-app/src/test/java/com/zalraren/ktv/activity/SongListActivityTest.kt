package com.zalraren.ktv.activity

import android.content.Intent
import com.dorrenor.entity.SongSmallEntity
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

    // K19: the free list pages a topic's songs
    @Test fun freeListShowsTheTopicsSongs() {
        assertEquals(setOf("小星星", "小兔子", "大树", "新年"), songs(SongListActivity.SING_FREE, "103"))
    }

    // K20: rankings on the left, the first ranking's songs on the right
    @Test fun rankingsShowTheFirstRankingsSongs() {
        assertEquals(setOf("月光", "春风", "星空", "花开", "时光", "梦想"), songs(SongListActivity.SING_SORT, null))
    }

    // K21: a topic's song list
    @Test fun topicListShowsItsSongs() {
        assertEquals(setOf("远方", "青春", "明天", "山路", "梦想"), songs(SongListActivity.SING_SINGER_IMAGE, "105"))
    }
}
