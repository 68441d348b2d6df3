package com.zalraren.ktv

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ParameterUtils
import com.zalraren.ktv.activity.AlreadyOrderedActivity
import com.zalraren.ktv.activity.Klists
import com.zalraren.ktv.activity.MineApplicationActivity
import com.zalraren.ktv.activity.SearchSongActivity
import com.zalraren.ktv.activity.SingerListActivity
import com.zalraren.ktv.activity.SongListActivity
import com.zalraren.ktv.activity.UserInfoActivity
import com.zalraren.ktv.activity.VarietySingerMoreActivity
import com.zalraren.ktv.activity.VipAgentActivity
import com.zalraren.ktv.activity.VipUserAccountActivity
import com.zalraren.ktv.activity.Klists.until
import com.zalraren.ktv.dialog.AdvertisementDialog
import com.zalraren.ktv.dialog.ExitAppNoticeDialog
import com.zalraren.ktv.dialog.ShowAlreadySongDialog
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.ui.fragment.home.ApplicationCenterFragment
import com.zalraren.ktv.ui.fragment.home.ChildSpecialFragment
import com.zalraren.ktv.ui.fragment.home.ShopFragment
import com.zalraren.ktv.activity.VarietyHotMoreActivity
import com.zalraren.ktv.ui.fragment.home.ElderSpecialFragment
import com.zalraren.ktv.ui.fragment.home.OriginalSongFragment
import com.zalraren.ktv.ui.fragment.home.RecommendFragment
import com.zalraren.ktv.ui.fragment.home.SongStandFragment
import com.zalraren.ktv.ui.fragment.home.VarietyFragment
import com.zalraren.ktv.ui.view.home.HomeDynamicRecyclerView
import com.zalraren.ktv.ui.view.home.application.ApplicationTopView
import com.zalraren.ktv.ui.view.home.child.ChildAnimalView
import com.zalraren.ktv.ui.view.home.child.ChildSortView
import com.zalraren.ktv.ui.view.home.elder.ElderCountryView
import com.zalraren.ktv.ui.view.home.recommend.RecommendHotView
import com.zalraren.ktv.ui.view.home.recommend.RecommendTopView
import com.zalraren.ktv.ui.view.home.shop.ShopTopView
import com.zalraren.ktv.ui.view.home.variety.VarietyTopView
import com.zalraren.ktv.ui.viewmodel.home.HomeViewCallBack
import com.zalraren.ktv.ui.viewmodel.home.SongStandViewModel
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity
import com.zalraren.ktv.ui.viewmodel.splash.SplashCallBack
import com.zalraren.ktv.ui.viewmodel.splash.SplashViewModel
import com.zalraren.ktv.user.SystemConfigEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stub.backend.BackendServer
import java.net.URL
import java.util.Calendar

/** Tests on the home screen. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @Before fun setUp() = Klists.signIn()
    @After fun tearDown() = stopKoin()

    // The announcement reply shows the advert dialog; the start also stores the favourites' codes
    @Test fun announcementShowsTheAdvert() {
        for (path in listOf("/clearfavorites", "/addfavorites?songCode=10004000")) URL(BackendServer.start() + path).readText()
        val a = Klists.launch(MainActivity::class.java)
        until { a.supportFragmentManager.fragments.any { it is AdvertisementDialog } }
        until { UserProvider.getInstance().collectSongList == listOf("10004000") }
    }

    // With a full first page of 30 queued songs, the queue still reaches the home screen
    @Test fun fullQueuePageReachesTheHomeScreen() {
        val base = BackendServer.start()
        URL("$base/clearalreadysongs").readText()
        URL("$base/addalreadysongs?codes=" + (10001..10030).joinToString(",") { "${it}000" }).readText()
        try {
            val a = Klists.launch(MainActivity::class.java)
            until { !a.isNoAlreadySong() }
        } finally {
            URL("$base/clearalreadysongs").readText()
        }
    }

    /** Clicks [v] once the fast-click guard has passed and returns the screen it opened. */
    private fun opens(v: View): String? {
        Thread.sleep(600)
        assertTrue(v.isShown && v.width > 0 && v.height > 0)
        v.performClick()
        return generateSequence { Klists.nextStarted() }.lastOrNull()?.component?.className
    }

    // The top bar shows the queue count, user, VIP, search and Wi-Fi; each button opens its screen
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    @Test fun topBarButtonsOpenTheirScreens() {
        val a = Klists.launch(MainActivity::class.java)
        val top = a.mBinding.viewStandTop
        until { top.height > 0 }
        UserProvider.getInstance().setAlreadySongSum("3")
        top.setAlreadySum()
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        a.window.decorView.run { measure(exactly(1920), exactly(1080)); layout(0, 0, 1920, 1080) }
        assertTrue(top.findViewById<TextView>(R.id.tv_already_sum).run { isShown && width > 0 })
        assertEquals("3", top.findViewById<TextView>(R.id.tv_already_sum).text.toString())
        // the badge leaves the bar's buttons whole, in their order and on the screen
        val spans = listOf(R.id.rl_vip, R.id.view_search, R.id.view_sort, R.id.view_camera, R.id.view_people, R.id.rl_wifi)
            .map { top.findViewById<View>(it).run { IntArray(2).also { p -> getLocationInWindow(p) }[0].let { x -> x to x + width } } }
        assertTrue(spans.toString(), spans.all { it.second > it.first } && spans.zipWithNext().all { (l, r) -> l.second <= r.first } && spans.last().second <= top.width)
        assertTrue(top.findViewById<View>(R.id.rl_wifi).isShown)
        assertEquals(AlreadyOrderedActivity::class.java.name, opens(top.findViewById(R.id.view_sort)))
        assertEquals(UserInfoActivity::class.java.name, opens(top.findViewById(R.id.iv_avatar)))
        assertEquals(VipUserAccountActivity::class.java.name, opens(top.findViewById(R.id.rl_vip)))
        assertEquals(SearchSongActivity::class.java.name, opens(top.findViewById<View>(R.id.view_search).findViewById(R.id.view_ground)))
    }

    // The song stand shows the small video's place, its three entries, its song panel and its area tiles; each entry opens its screen
    @Test fun songStandShowsItsEntries() {
        configure()
        val a = Klists.launch(MainActivity::class.java)
        val v = showTab(a, 1, SongStandFragment::class.java)
        until { v.findViewById<View>(R.id.view_home_right) != null }
        until({ texts(v.findViewById(R.id.view_home_right)) }) { texts(v.findViewById(R.id.view_home_right)).containsAll(listOf("热歌榜", "流行")) }
        until { v.findViewById<View>(R.id.rl_video_top).height > 0 && v.findViewById<View>(R.id.view_home_recommend).height > 0 }
        assertEquals(SongListActivity::class.java.name, opens(v.findViewById(R.id.rl_free_sing)))
        assertEquals(SingerListActivity::class.java.name, opens(v.findViewById(R.id.rl_singer_sing)))
        assertEquals(VarietySingerMoreActivity::class.java.name, opens(v.findViewById(R.id.rl_sort_sing)))
    }

    // The shop tab shows its tiles row; the app tab shows its 7 tiles, the 7th opens the installed apps
    // OK on the home video goes full screen with the control bar; Down shows the bar again; Back leaves full screen
    @Test fun remoteKeysOnTheFullScreenVideo() {
        val a = Klists.launch(MainActivity::class.java)
        // The remote moved focus from the top row down to the video, and the row takes no focus then (MainActivityStandFocusListener)
        a.mBinding.llStandTopLay.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        a.mBinding.llStandTopLay.findFocus()?.clearFocus()
        Thread.sleep(600)
        a.mBinding.rlRootVideo.performClick()
        assertTrue(a.mBinding.videoView.isScreenVideo)
        val bar = ShadowDialog.getLatestDialog()
        assertTrue(bar.isShowing)
        bar.findViewById<View>(R.id.rl_layout).performClick()
        until { !bar.isShowing }
        a.onCustomKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        until { bar.isShowing }
        bar.findViewById<View>(R.id.rl_layout).performClick()
        a.onCustomKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertFalse(a.mBinding.videoView.isScreenVideo)
        assertEquals(View.VISIBLE, a.mBinding.scrollView.visibility)
    }

    // One press of Left on the full-screen video opens the queue
    @Test fun leftOnceOnTheFullScreenVideoOpensTheQueue() {
        val a = Klists.launch(MainActivity::class.java)
        a.mBinding.llStandTopLay.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        a.mBinding.llStandTopLay.findFocus()?.clearFocus()
        Thread.sleep(600)
        a.mBinding.rlRootVideo.performClick()
        val bar = ShadowDialog.getLatestDialog()
        bar.findViewById<View>(R.id.rl_layout).performClick()
        until { !bar.isShowing }
        Thread.sleep(600)
        assertTrue(a.onCustomKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)))
        until { a.supportFragmentManager.fragments.any { it is ShowAlreadySongDialog } }
    }

    private fun configure() {
        var configured = false
        GlobalContext.get().get<SplashViewModel>().systemConfig(ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()), object : SplashCallBack {
            override fun isServiceNormalCallBack(msg: String?, isSuccess: Boolean) {}
            override fun deviceCallBack(msg: String?) {}
            override fun callBack(data: SystemConfigEntity?, msg: String?) { configured = true }
            override fun onSongMsgCallBack() {}
        })
        until { configured }
    }

    /** Shows the tab [pos] as a focused label does and returns its page's view. */
    private fun showTab(a: MainActivity, pos: Int, page: Class<*>): View {
        a.mBinding.viewPager.setCurrentItem(pos, false)
        until { a.supportFragmentManager.fragments.any { page.isInstance(it) && it.isResumed } }
        return a.supportFragmentManager.fragments.first { page.isInstance(it) }.view!!
    }

    /** The views of the tab's lazy root once its one row is in. */
    private fun parts(v: View): List<View> {
        until { v.findViewById<View>(R.id.view_root) != null }
        val root = v.findViewById<ViewGroup>(R.id.view_root)
        until { (0 until root.childCount).count { root.getChildAt(it) is HomeDynamicRecyclerView } == 1 }
        return (0 until root.childCount).map { root.getChildAt(it) }
    }

    /** The names of the static areas whose tiles a header row shows. */
    private fun areas(v: View) = Klists.rows(v).map { (it as HomeStaticAreaEntity).name }

    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    // With the system config read, the song stand asks for its own area's tiles; items 4 and 5 name the recommend and free lists
    @Test fun songStandLoadsItsAreaTiles() {
        configure()
        var tiles: List<String?>? = null
        var codes: List<String?>? = null
        GlobalContext.get().get<SongStandViewModel>().homeAreasHear(object : HomeViewCallBack {
            override fun homeAreaStaticListCallBack(data: List<HomeStaticAreaEntity>?, msg: String?, isSuccess: Boolean) { tiles = data?.map { it.name }; codes = data?.map { it.treeTopics_code } }
            override fun newsTopicsSongCallBack(data: List<SongSmallEntity>?, msg: String?, isSuccess: Boolean) {}
            override fun multiTopicsSongCallBack(data: List<SongDataEntity>?, msg: String?, sortLeftCode: String?, sortRightCode: String?, isSuccess: Boolean) {}
            override fun homeAreaBodyListCallBack(data: List<HomeBodyDataAreaEntity>?, msg: String?, isSuccess: Boolean) {}
        })
        until { tiles != null }
        assertEquals(listOf("热歌榜", "流行", "花开", "新歌首发", "免费畅唱"), tiles)
        assertEquals(listOf("102", "108"), codes!!.subList(3, 5))
    }

    // The recommend tab shows its row, and its 4 header tiles in its top and hot parts; a tile opens its list
    @Test fun recommendTabFillsFromItsArea() {
        configure()
        val p = parts(showTab(Klists.launch(MainActivity::class.java), 0, RecommendFragment::class.java))
        for (c in listOf(RecommendTopView::class.java, RecommendHotView::class.java)) {
            val header = p.first { c.isInstance(it) }
            until({ areas(header) }) { areas(header) == listOf("热门推荐", "新歌首发", "经典老歌", "综艺金曲") }
        }
        Klists.click(p.first { it is RecommendTopView }, 1, R.id.iv_image)
        assertEquals("102", generateSequence { Klists.nextStarted() }.last().getStringExtra("code"))
    }

    // The variety tab shows its row and its 2 header tiles; the hot row's "more" opens its catalogue's areas
    @Test fun varietyTabFillsFromItsArea() {
        configure()
        val p = parts(showTab(Klists.launch(MainActivity::class.java), 2, VarietyFragment::class.java))
        val header = p.first { it is VarietyTopView }
        until({ areas(header) }) { areas(header) == listOf("综艺金曲", "朋友") }
        val rows = p.first { it is HomeDynamicRecyclerView } as ViewGroup
        val hot = (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<RecyclerView>().last()
        hot.measure(1920, 1080)
        hot.layout(0, 0, 1920, 1080)
        Thread.sleep(600)
        hot.findViewHolderForAdapterPosition(hot.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.rl_look_more).performClick()
        val more = generateSequence { Klists.nextStarted() }.last()
        assertEquals(listOf(VarietyHotMoreActivity::class.java.name, "c4"), listOf(more.component!!.className, more.getStringExtra("code")))
    }

    // The children tab shows its row, its animal tiles (the first 6 of its 10 header tiles) and all 10 as sort tiles
    @Test fun childTabFillsFromItsArea() {
        configure()
        val p = parts(showTab(Klists.launch(MainActivity::class.java), 3, ChildSpecialFragment::class.java))
        val animals = p.first { it is ChildAnimalView }
        until { animals.isShown && find(animals, RecyclerView::class.java)?.adapter?.itemCount == 6 }
        val sorts = p.first { it is ChildSortView }
        until({ areas(sorts) }) { sorts.isShown && areas(sorts).containsAll(listOf("儿童歌曲", "小星星", "童声合唱团", "免费畅唱")) }
    }

    // The children tab's header asked for again, as its refresh does, still gives 6 animal tiles, not 12
    @Test fun childTabRefreshKeepsSixAnimalTiles() {
        configure()
        val a = Klists.launch(MainActivity::class.java)
        val animals = parts(showTab(a, 3, ChildSpecialFragment::class.java)).first { it is ChildAnimalView }
        val rv = find(animals, RecyclerView::class.java)!!
        until { animals.isShown && rv.adapter?.itemCount == 6 }
        val shown = Klists.rows(rv)
        (a.supportFragmentManager.fragments.first { it is ChildSpecialFragment } as ChildSpecialFragment).homeAreasHear()
        until { Klists.rows(rv) !== shown }
        assertEquals(6, rv.adapter!!.itemCount)
    }

    private fun <T : View> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }

    // The shop tab shows its 4 goods tiles; the application tab shows its app tiles
    @Test fun shopAndApplicationTabsFillFromTheirAreas() {
        configure()
        val a = Klists.launch(MainActivity::class.java)
        val shop = showTab(a, 6, ShopFragment::class.java)
        until({ texts(shop) }) { texts(shop).containsAll(listOf("麦克风", "音箱", "耳机", "声卡")) }
        val shopTop = find(shop, ShopTopView::class.java)!!
        for (id in listOf(R.id.biv_one, R.id.biv_two, R.id.biv_three, R.id.biv_four)) assertTrue(shopTop.findViewById<View>(id).width > 0)
        val apps = showTab(a, 7, ApplicationCenterFragment::class.java)
        until { find(apps, ApplicationTopView::class.java)?.isShown == true }
        val tiles = find(apps, ApplicationTopView::class.java)!!
        until { tiles.height > 0 }
        for (id in listOf(R.id.biv_one, R.id.biv_four, R.id.biv_five, R.id.biv_six)) assertTrue(tiles.findViewById<View>(id).width > 0)
        assertEquals(MineApplicationActivity::class.java.name, opens(tiles.findViewById(R.id.biv_seven)))
    }

    // The original tab shows 4 songs of head 3 and the top 5 of the rankings of heads 8 and 9; "more" opens the left one
    @Test fun originalTabFillsFromItsArea() {
        configure()
        val a = Klists.launch(MainActivity::class.java)
        val v = showTab(a, 4, OriginalSongFragment::class.java)
        until({ texts(v) }) { texts(v).containsAll(listOf("山路", "时光", "Morning Light")) }
        assertFalse(texts(v).contains("梦想"))
        Thread.sleep(600)
        v.findViewById<View>(R.id.tv_left_more).performClick()
        assertEquals("201", generateSequence { Klists.nextStarted() }.last().getStringExtra("code"))
    }

    // The elder tab shows its 4 header tiles and its row; a catalogue tile opens that catalogue
    @Test fun elderTabFillsFromItsArea() {
        configure()
        val a = Klists.launch(MainActivity::class.java)
        val v = showTab(a, 5, ElderSpecialFragment::class.java)
        val header = parts(v).first { it is ElderCountryView }
        until { Klists.rows(header).size == 4 && header.isShown }
        Klists.click(header, 2, R.id.iv_image)
        assertEquals("c2", generateSequence { Klists.nextStarted() }.last().getStringExtra("code"))
    }

    // Back on the home screen opens the exit dialog with the stand-in's three promos
    @Test fun backShowsThreePromos() {
        val a = Klists.launch(MainActivity::class.java)
        until { a.mBackExitDataList.size == 3 }
        a.onCustomKeyDown(KeyEvent.KEYCODE_BACK, null)
        until { a.supportFragmentManager.fragments.any { it is ExitAppNoticeDialog && it.view != null } }
        val v = a.supportFragmentManager.fragments.first { it is ExitAppNoticeDialog }.view!!
        assertEquals(listOf("月光", "热歌榜", "麦克风"), listOf(R.id.tv_one, R.id.tv_two, R.id.tv_three).map { v.findViewById<TextView>(it).text.toString() })
    }

    // On a proxy channel the top bar's VIP entry opens the agent page
    @Test fun proxyChannelVipOpensTheAgentPage() {
        BackendServer.serveProxy(true, false)
        try { configure() } finally { BackendServer.serveProxy(false, false) }
        val top = Klists.launch(MainActivity::class.java).mBinding.viewStandTop
        until { top.height > 0 }
        assertEquals(VipAgentActivity::class.java.name, opens(top.findViewById(R.id.rl_vip)))
    }

    // Asked by the server, the start uploads today's log, made when the log folder has none yet
    @Test fun uploadsTodaysLogWhenAsked() {
        BackendServer.askForLogs()
        val c = Calendar.getInstance()
        val name = "${c.get(Calendar.YEAR)}-${c.get(Calendar.MONTH) + 1}-${c.get(Calendar.DAY_OF_MONTH)}.txt"
        Klists.launch(MainActivity::class.java)
        until { BackendServer.uploads().isNotEmpty() }
        assertTrue(BackendServer.uploads()[0].contains("name=\"logfile\"; filename=\"$name\""))
    }
}
