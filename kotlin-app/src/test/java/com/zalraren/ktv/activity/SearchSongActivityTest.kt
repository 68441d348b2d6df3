package com.zalraren.ktv.activity

import android.view.KeyEvent
import android.view.View
import com.dorrenor.entity.SongSmallEntity
import com.zalraren.ktv.R
import com.zalraren.ktv.db.AlreadySongDao
import com.zalraren.ktv.ui.viewmodel.search.entity.SingerEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.zalraren.ktv.activity.Klists.click
import com.zalraren.ktv.activity.Klists.names
import com.zalraren.ktv.activity.Klists.rows
import com.zalraren.ktv.activity.Klists.until

@RunWith(RobolectricTestRunner::class)
class SearchSongActivityTest {
    @Before fun setUp() = Klists.signIn()
    @After fun tearDown() = stopKoin()

    private fun type(a: SearchSongActivity, key: String) =
        click(a.mBinding.viewTvKeyBoard, rows(a.mBinding.viewTvKeyBoard).indexOf(key), R.id.tv_title)

    // Pinyin initials list the matching songs; adding one queues it
    @Test fun initialsListMatchingSongsAndAddQueuesOne() {
        val a = Klists.launch(SearchSongActivity::class.java)
        val list = a.mBinding.viewSongList
        until { rows(list).isNotEmpty() } // the hot songs, which would land over the search's answer
        type(a, "Y")
        until { names(list).toSet() == setOf("月光", "远方", "雨夜", "阳光", "夜航") }
        val song = rows(list)[0] as SongSmallEntity
        click(list, 0, R.id.rl_add_song)
        until { AlreadySongDao(a).queryDataList().orEmpty().any { it.code == song.code } }
    }

    // The nine-key board shows its nine keys as a 3x3 keypad inside the keyboard panel
    @Test fun nineKeyBoardShowsAThreeByThreeKeypad() {
        val a = Klists.launch(SearchSongActivity::class.java)
        Thread.sleep(600)
        a.findViewById<View>(R.id.bv_t9).performClick()
        a.window.decorView.run { measure(1920, 1080); layout(0, 0, 1920, 1080) }
        val board = a.mBinding.viewTvKeyBoard
        val keys = board.findViewById<android.view.ViewGroup>(R.id.gv_root).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
        assertEquals(9, keys.size)
        assertEquals(3, keys.map { it.top }.distinct().size)
        assertEquals(3, keys.map { it.left }.distinct().size)
        assertTrue(keys.all { it.width > 0 && it.right <= board.width && it.bottom <= board.height })
    }

    // Key 1 of the nine-key board holds one character and no number; right finds no key there, so OK types 1
    @Test fun nineKeyOneKeepsItsCharacterWhenMovedRight() {
        val a = Klists.launch(SearchSongActivity::class.java)
        Thread.sleep(600)
        a.findViewById<View>(R.id.bv_t9).performClick()
        Thread.sleep(600)
        a.mBinding.viewTvKeyBoard.findViewById<android.view.ViewGroup>(R.id.gv_root).getChildAt(0).findViewById<View>(R.id.rl_layout).performClick()
        a.onCustomKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null)
        Thread.sleep(600)
        a.onCustomKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null)
        assertEquals("1", a.mBinding.tvSearch.text.toString())
    }

    // The singer tab finds singers by initials; a singer opens that singer's songs
    @Test fun singerSearchOpensTheSingersSongs() {
        val a = Klists.launch(SearchSongActivity::class.java)
        a.findViewById<View>(R.id.tv_singer).requestFocus()
        val list = a.mBinding.viewSongList
        until { rows(list).firstOrNull() is SingerEntity } // the hot singers come first
        type(a, "L")
        until { rows(list).map { (it as? SingerEntity)?.name }.toSet() == setOf("林晓", "李青") }
        click(list, rows(list).indexOfFirst { (it as SingerEntity).name == "林晓" }, R.id.rl_layout)
        val songs = Klists.launch(SongListActivity::class.java, Klists.nextStarted())
        until { names(songs.mBinding.viewList).toSet() == setOf("月光", "小河", "阳光") }
    }
}
