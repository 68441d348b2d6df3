/*
 * Robolectric tests that open each catalogue screen against BackendServer and wait until its lists
 * hold the expected rows. Each test runs signed in, because setUp starts the backend and stores
 * login data, and tearDown stops Koin. Screens are launched through Klists, then Klists.until
 * pumps the main looper until a condition holds. Clicks go through Klists.click or performClick.
 * The intent a click starts is read back with Klists.nextStarted and checked for its extras.
 */
package com.zalraren.ktv.activity

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.Klists.names
import com.zalraren.ktv.activity.Klists.rows
import com.zalraren.ktv.activity.Klists.until
import com.zalraren.ktv.ui.fragment.advert.AdvertOneFragment
import com.zalraren.ktv.ui.view.home.HomeDynamicRecyclerView
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyAreaListDetailEntity
import com.zalraren.ktv.ui.viewmodel.search.entity.SingerEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogueScreensTest {
    /**
     * Login data must be in place before any screen is launched, or the screens' requests go out
     * signed out.
     */
    @Before fun setUp() = Klists.signIn()
    /**
     * Stopping Koin lets the next test's application start Koin again.
     */
    @After fun tearDown() = stopKoin()

    /**
     * Builds an intent with a single string extra and launches it through setup, so the screen is
     * resumed on return.
     */
    private fun <T : android.app.Activity> open(c: Class<T>, key: String, value: String) =
        Klists.launch(c, Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value))

    /**
     * Counts only direct children of root, so rows nested deeper are not counted; a root holding a
     * header and one dynamic row gives 1.
     */
    private fun rowsOf(root: ViewGroup) = (0 until root.childCount).count { root.getChildAt(it) is HomeDynamicRecyclerView }

    // The first singer category lists its singers; a singer opens their songs
    @Test fun singerCategoryListsSingersAndOpensTheirSongs() {
        val a = Klists.launch(SingerListActivity::class.java)
        val list = a.mBinding.viewSongList
        // Compares as a set, so order and repeated names do not matter, only which singers
        // arrived.
        until { rows(list).map { (it as SingerEntity).name }.toSet() == setOf("林晓", "陈雨", "周远", "何静") }
        // Klists.click lays the list out at 1920x1080 first, so the view holder for position 0
        // exists before its avatar is clicked.
        Klists.click(list, 0, R.id.iv_avatar)
        // The intent is taken from the application's started-activity queue; the !! fails the test
        // if the click started nothing.
        val next = Klists.nextStarted()!!
        // A missing extra reads as 0, so this cannot pass unless the click set the type.
        assertEquals(4, next.getIntExtra("songListType", 0))
        assertEquals((rows(list)[0] as SingerEntity).name, next.getStringExtra("singerName"))
    }

    // Catalogue labels and the chosen catalogue's topics
    @Test fun catalogueShowsItsTopics() {
        val a = open(VarietySingerMoreActivity::class.java, "code", "c2")
        // A list comparison, so exactly one topic with this name must be shown.
        until { rows(a.mBinding.recyclerViewContent).map { (it as HomeBodyAreaListDetailEntity).name } == listOf("经典老歌") }
    }

    // A row's "more" page builds its area rows
    @Test fun moreAreasShowTheCataloguesRow() {
        val a = open(VarietyHotMoreActivity::class.java, "code", "c1")
        until { rowsOf(a.mBinding.viewRoot) == 1 }
    }

    // A variety show's sort labels and songs
    @Test fun varietyDetailShowsItsSongs() {
        val a = open(VarietyDetailActivity::class.java, "songCode", "106")
        // The song list sits inside the right-hand panel, so it is found by id there rather than
        // through the binding.
        until { names(a.mBinding.viewVarietyRight.findViewById(R.id.view_song_list)).toSet() == setOf("朋友", "青春", "回家", "阳光", "大树", "红灯笼", "新年") }
    }

    // The original-singer area shows its one row, of the original songs
    @Test fun originalSingerAreaShowsItsRows() {
        val a = Klists.launch(OriginalSingerActivity::class.java)
        until { rowsOf(a.mBinding.viewRoot) == 1 }
        val row = (0 until a.mBinding.viewRoot.childCount).map { a.mBinding.viewRoot.getChildAt(it) }.first { it is HomeDynamicRecyclerView } as ViewGroup
        // single() fails if the row holds no inner RecyclerView or more than one.
        val tiles = (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().single()
        // Reads the adapter's count, so the five tiles count even if they are not laid out.
        until { tiles.adapter?.itemCount == 5 }
    }

    // An original singer's topic songs
    @Test fun originalSingerListShowsTheTopicsSongs() {
        val a = open(OriginalSingerListActivity::class.java, "songCode", "105")
        until { names(a.mBinding.viewSongList).toSet() == setOf("远方", "青春", "明天", "山路", "梦想") }
    }

    // The area's first singer image opens that singer's songs
    @Test fun originalSingerImageOpensThatSingersSongs() {
        val a = Klists.launch(OriginalSingerActivity::class.java)
        // Any loaded row is enough here; the test needs the area loaded, not a row count.
        until { rowsOf(a.mBinding.viewRoot) > 0 }
        a.mBinding.viewOriginalCenter.findViewById<android.view.View>(R.id.rl_layout_one).performClick()
        val next = Klists.nextStarted()!!
        assertEquals("105", next.getStringExtra("songCode"))
        // Launching with the started intent hands the list screen the songCode that was just
        // checked.
        val list = Klists.launch(OriginalSingerListActivity::class.java, next)
        until { rows(list.mBinding.viewSongList).isNotEmpty() }
    }

    // The singer detail pager holds the advert page
    @Test fun singerDetailPagesTheAdvert() {
        val a = Klists.launch(SingerDetailActivity::class.java)
        until { a.supportFragmentManager.fragments.any { it is AdvertOneFragment } }
    }

    // After a configuration change the advert page's view belongs to the new activity
    @Test fun advertPageFollowsARecreatedActivity() {
        val c = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        c.get().supportFragmentManager.beginTransaction().add(android.R.id.content, AdvertOneFragment()).commitNow()
        // recreate() replaces the activity, so c.get() afterwards returns the new instance.
        c.recreate()
        var context = c.get().supportFragmentManager.fragments.single { it is AdvertOneFragment }.requireView().context
        // Unwraps context wrappers until an Activity or a plain context is reached.
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        assertSame(c.get(), context)
    }
}
