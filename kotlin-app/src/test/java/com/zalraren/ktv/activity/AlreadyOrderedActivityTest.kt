/*
 * Robolectric tests for the queued, collected and history song screens, plus the file downloader.
 * Each test signs in through Klists first and stops Koin afterwards. Songs are put in place either
 * by clicking buttons on the list for code 103 or by writing to the DAOs. AlreadyOrderedActivity
 * is then opened and its rows are read with the Klists helpers.
 */
package com.zalraren.ktv.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrenor.entity.SongSmallEntity
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.Klists.click
import com.zalraren.ktv.activity.Klists.names
import com.zalraren.ktv.activity.Klists.rows
import com.zalraren.ktv.activity.Klists.until
import com.zalraren.ktv.db.AlreadySongDao
import com.zalraren.ktv.db.CollectSongDao
import com.zalraren.ktv.db.HistorySongDao
import com.zalraren.ktv.manager.FileDownloaderManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlreadyOrderedActivityTest {
    @Before fun setUp() = Klists.signIn()
    /**
     * Koin is stopped so that the next test's start can start it again; a second start while one
     * is running throws.
     */
    @After fun tearDown() = stopKoin()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the children's-songs list and clicks [button] on its first [n] rows. */
    private fun onChildrensSongs(n: Int, button: Int) {
        val list = Klists.launch(SongListActivity::class.java, Intent(app, SongListActivity::class.java)
            .putExtra("songListType", SongListActivity.SING_SINGER_IMAGE).putExtra("code", "103")).mBinding.viewList
        // The list for code 103 must show its four songs before any row is clicked.
        until { rows(list).size == 4 }
        // Rows 0 to n-1 are clicked, so n must not exceed the four rows shown.
        for (i in 0 until n) click(list, i, button)
    }

    // Queued songs list; topping moves one up, deleting removes it
    @Test fun queueTopAndDelete() {
        onChildrensSongs(3, R.id.rl_add_song)
        until { AlreadySongDao(app).queryDataList().orEmpty().size == 3 }
        val list = Klists.launch(AlreadyOrderedActivity::class.java).mBinding.viewSongList
        // Three queued songs plus the playing row at index 0 make four rows, so index 3 is the
        // last queued song.
        until { rows(list).size == 4 } // the song playing now, then the queue
        // a queued row's two buttons say what they do there: top and delete
        val row = list.findViewById<RecyclerView>(R.id.recycler_view).run { measure(1920, 1080); layout(0, 0, 1920, 1080); findViewHolderForAdapterPosition(3)!!.itemView }
        assertEquals(listOf("置顶", "删除"), listOf(R.id.tv_add_song, R.id.tv_collect).map { row.findViewById<TextView>(it).text.toString() })
        val topped = names(list)[3]
        click(list, 3, R.id.rl_add_song)
        // Topping moves the song from index 3 to index 1, directly below the playing row.
        until { names(list)[1] == topped }
        val deleted = names(list)[3]
        click(list, 3, R.id.rl_collect_song)
        until { rows(list).size == 3 }
        // The deleted song must be gone both from the shown rows and from the stored queue.
        assertTrue(deleted !in names(list) && AlreadySongDao(app).queryDataList().orEmpty().none { it.name == deleted })
    }

    // A song's heart puts it in the collected tab
    @Test fun collectedSongShowsInCollectedTab() {
        onChildrensSongs(1, R.id.rl_collect_song)
        until { CollectSongDao(app).rowQueryDataList().orEmpty().isNotEmpty() }
        val a = Klists.launch(AlreadyOrderedActivity::class.java)
        // The short pause lets the screen settle; the tab is then switched by focusing its button,
        // as a remote does.
        Thread.sleep(300)
        a.findViewById<View>(R.id.btv_collect_song).requestFocus()
        until({ names(a.mBinding.viewSongList) }) { names(a.mBinding.viewSongList) == listOf("小星星") }
    }

    // The history tab lists the played songs
    @Test fun historyTabListsPlayedSongs() {
        HistorySongDao(app).insertData(SongSmallEntity().apply { id = "1"; code = "10008000"; name = "故乡"; singer = "张山" })
        // This checks that the history row was stored before the screen opens, so a failure points
        // at the DAO and not the screen.
        assertEquals(1, HistorySongDao(app).rowQueryDataListDesc().orEmpty().size)
        val a = Klists.launch(AlreadyOrderedActivity::class.java)
        Thread.sleep(300)
        a.findViewById<View>(R.id.btv_history_song).requestFocus()
        until({ names(a.mBinding.viewSongList) }) { names(a.mBinding.viewSongList) == listOf("故乡") }
    }

    // A song file downloads (HTTP fallback of the download manager) and reports completion
    @Test fun songDownloadCompletes() {
        var done = false
        val dir = File(app.filesDir, "bsmusic").path
        FileDownloaderManager().apply {
            setUpdateDownloadListener(object : FileDownloaderManager.UpdateDownloadListener {
                override fun onStart() {}
                override fun onDownload(progress: Int, currentLength: Long, sumLength: Long) {}
                override fun onError(e: Throwable) {}
                override fun onFinish() { done = true }
            })
        }.downloadByHttpUrlConnection(BackendServer.start() + "/media/10008000.mp4", dir, "10008000.mp4")
        until { done }
        assertTrue(File(dir, "10008000.mp4").exists())
    }

    // The queue's download button opens the download instructions
    @Test fun downloadButtonOpensInstructions() {
        val a = Klists.launch(AlreadyOrderedActivity::class.java)
        // The 600 ms pause lets the fast-click guard pass, so this click is not dropped.
        Thread.sleep(600)
        a.findViewById<View>(R.id.view_sing_download).findViewById<View>(R.id.view_ground).performClick()
        val next = Klists.nextStarted()!!
        assertEquals(DownloadInstructionActivity::class.java.name, next.component!!.className)
        // Launching the captured intent checks that the instructions screen does not finish itself
        // straight away.
        assertTrue(!Klists.launch(DownloadInstructionActivity::class.java, next).isFinishing)
    }
}
