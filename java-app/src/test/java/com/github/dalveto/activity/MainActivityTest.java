package com.github.dalveto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.dalveto.fragment.ContentTvFragment;
import com.github.dalveto.newFragment.ContentMallFragment;
import com.pc.chbase.BaseConfig;
import com.peasun.aispeech.aiopen.AIOpenService;
import com.zalraren.ktv.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    private static MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return main;
    }

    /** The tabs come from MyTitle.json and the first page is the home player. */
    @Test
    public void tabsFromAsset() throws Exception {
        BaseConfig.has_mall = 0;
        MainActivity main = start();
        RecyclerView titles = main.findViewById(R.id.rv_fragment_title);
        assertEquals(8, titles.getAdapter().getItemCount());
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(ContentTvFragment.class, ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getClass());
    }

    /** The home player tab shows its tiles (My.json) and the hot list (topic 447) from the server, its rows whole. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void homeTabFillsTilesAndHotList() throws Exception {
        BaseConfig.has_mall = 0;
        MainActivity main = start();
        RecyclerView hot = main.findViewById(R.id.rv_fragment_left_list);
        org.junit.Assert.assertTrue(hot.getAdapter().getItemCount() > 0);
        // the rows shown lie whole in the list, none cut off above the more button
        org.junit.Assert.assertTrue(hot.getChildCount() > 0);
        for (int i = 0; i < hot.getChildCount(); i++) {
            org.junit.Assert.assertTrue(hot.getChildAt(i).getBottom() <= hot.getHeight());
        }
        org.junit.Assert.assertTrue(main.findViewById(R.id.view1).hasOnClickListeners());
    }

    /** Back opens the leave dialog with its three promotion tiles over the home, not over black; the first lists its topic's songs. */
    @Test
    public void backShowsLeaveDialog() throws Exception {
        MainActivity main = start();
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertTrue(dialog.isShowing());
        assertEquals(android.graphics.PixelFormat.TRANSPARENT, dialog.getWindow().getDecorView().getBackground().getOpacity());
        org.junit.Assert.assertNotNull(dialog.findViewById(R.id.imglayout_exit_dialog_03));
        dialog.findViewById(R.id.imglayout_exit_dialog_01).performClick();
        assertSongs(shadowOf(main).getNextStartedActivity(), 4);
    }

    /** On laike_code the main screen starts the voice assistant's service; a singer and song it is handed play the one match. */
    @Test
    public void voiceSearchPlaysTheMatch() throws Exception {
        BaseConfig.has_mall = 0;
        ContentTvFragment.isvvshow = false; // an earlier test may have left the home video full screen
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL_SDK", "laike_code");
        com.control.UserControl.getInstance().setUserInfo(new com.alvilor.bean.PackageInformationBean.UserBean());
        try {
            MainActivity main = start();
            android.content.Intent voice;
            do voice = shadowOf(app).getNextStartedService(); while (!AIOpenService.class.getName().equals(voice.getComponent().getClassName()));
            while (shadowOf(main).getNextStartedActivity() != null) ; // what the start opened
            Robolectric.buildService(AIOpenService.class, voice.putExtra("name", "林晓").putExtra("songName", "月光")).create().startCommand(0, 1);
            org.junit.Assert.assertTrue(com.activity.PlayTestBase.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
            assertEquals(com.activity.VideoPlayerRuanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals("月光", com.SellaRia.PlayLIstController.getInstance().getmCurrentPlaySong().name);
        } finally {
            com.control.UserControl.getInstance().setUserInfo(null);
        }
    }

    /** After a list queued a song, a home screen made anew (as after a language change) starts. */
    @Test
    public void newHomeStartsWithSongQueuedFromList() throws Exception {
        BaseConfig.has_mall = 0;
        start();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.alvilor.bean.HomePlaySongBean());
        com.zensaTra.model.SongInfo song = new com.zensaTra.model.SongInfo();
        song.code = "10001000";
        com.SellaRia.PlayLIstController.getInstance().requestAddSong(song);
        try {
            org.junit.Assert.assertTrue(com.activity.PlayTestBase.waitFor(() -> com.SellaRia.PlayLIstController.getInstance().getNextSong() != null));
            org.junit.Assert.assertNotNull(start().findViewById(R.id.view4));
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(ContentTvFragment.class, "NewPlayListBoolean1", false);
            com.SellaRia.PlayLIstController.getInstance().clearPlayList();
        }
    }

    /** The K-song entry of the main screen lists its topic's songs. */
    @Test
    public void kSongEntryListsSongs() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.tab_relative1).performClick();
        assertSongs(shadowOf(main).getNextStartedActivity(), 10);
    }

    private static void assertSongs(android.content.Intent list, int count) throws InterruptedException {
        SongListviewActivity s = Robolectric.buildActivity(SongListviewActivity.class, list).setup().get();
        RecyclerView rv = SongListsTest.list(s.getWindow().getDecorView());
        org.junit.Assert.assertTrue(com.activity.PlayTestBase.waitFor(() -> SongListsTest.rows(rv) == count));
    }

    /** With welfare on, its top-bar button opens the welfare QR dialog. */
    @Test
    public void welfareButtonOpensQrDialog() throws Exception {
        BaseConfig.isShowFuli = 1;
        MainActivity main = start();
        android.view.View welfare = main.findViewById(R.id.linearlayout_welfare);
        org.junit.Assert.assertEquals(android.view.View.VISIBLE, welfare.getVisibility());
        welfare.performClick();
        org.junit.Assert.assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** With the mall on, MyTitle2.json adds the mall as the last tab. */
    /** OK on the small video fills the screen with it, and the top bar gives way. */
    @Test
    public void okOnSmallVideoGoesFullScreen() throws Exception {
        BaseConfig.has_mall = 0;
        MainActivity main = start();
        android.view.View video = main.findViewById(R.id.view4);
        org.junit.Assert.assertTrue(video.getWidth() > 0 && video.getHeight() > 0);
        org.junit.Assert.assertTrue(video.performClick());
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        android.view.View page = main.findViewById(R.id.index_rela);
        assertEquals(page.getWidth(), video.getWidth());
        assertEquals(page.getHeight(), video.getHeight());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.lay_main_border).getVisibility());
    }

    /** In cycle mode the home list starts over with its own songs each round, not a doubled copy. */
    @Test
    public void homeListCyclesWithoutGrowing() {
        com.lordato.bean.NsPlayListController.getPlayedSongList().clear();
        com.lordato.bean.NsPlayListController.addToPlay(java.util.Arrays.asList(new com.zensaTra.model.SongInfo(), new com.zensaTra.model.SongInfo()));
        for (int i = 0; i < 5; i++) com.lordato.bean.NsPlayListController.playSongs();
        assertEquals(1, com.lordato.bean.NsPlayListController.getPlaySongList().size());
    }

    /** Sing on the full-screen video's bar plays the free-list song; Back then asks before leaving that list and shows its songs. */
    @Test
    public void backAfterSingAsksToLeaveTheList() throws Exception {
        BaseConfig.has_mall = 0;
        MainActivity main = start();
        android.view.View video = main.findViewById(R.id.view4);
        video.performClick();
        video.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_Sing).performClick();
        // The topic's songs arrive from the stand-in; then Back asks before leaving the new list.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContentTvFragment) {
                org.junit.Assert.assertTrue(com.activity.PlayTestBase.waitFor(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(f, "NewPlayListBoolean")));
            }
        }
        // The first Back closes the control bar, the second asks.
        for (int i = 0; i < 2; i++) {
            video.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertTrue(dialog.isShowing());
        android.widget.ListView list = dialog.findViewById(R.id.playlist);
        org.junit.Assert.assertTrue(list.getAdapter().getCount() > 0);
        android.view.View row = list.getChildAt(0);
        org.junit.Assert.assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        org.junit.Assert.assertTrue(dialog.findViewById(R.id.btn_ok).getWidth() > 0);
        // Exit leaves the list and the full screen: the top bar is back.
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        org.junit.Assert.assertFalse(dialog.isShowing());
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.lay_main_border).getVisibility());
    }

    @Test
    public void mallTabWhenMallIsOn() throws Exception {
        BaseConfig.has_mall = 1;
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(ContentMallFragment.class, ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(8).getClass());
        // The mall page shows its products, each with its poster.
        pager.setCurrentItem(8, false);
        android.view.View poster = null;
        for (int i = 0; i < 30 && poster == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ContentMallFragment && f.getView() != null) {
                    // The first page's first four products go to the header, the rest to rows.
                    poster = f.getView().findViewById(R.id.iv_type_header_poster_01);
                    if (poster == null) poster = f.getView().findViewById(R.id.iv_type_four_poster);
                }
            }
        }
        org.junit.Assert.assertNotNull(poster);
        org.junit.Assert.assertTrue(poster.getWidth() > 0 && poster.getHeight() > 0);
    }
}
