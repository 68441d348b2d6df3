/*
 * Checks that each home tab of MainActivity loads its content from the stub backend and fills its
 * lists. shown builds a fresh MainActivity, switches its ViewPager to the tab, and lets the main
 * looper and background work run before finding the tab's fragment. count reads the size of an
 * adapter, and pictureShown lays a list out and waits for the first poster to load. The children
 * tab test also sets signed-in state and clicks a row to reach the video player.
 */
package com.github.dalveto.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activity.PlayTestBase;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.view.listview.LoadMoreAdapter;
import com.control.LoginControl;
import com.control.UserControl;
import com.google.gson.Gson;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.activity.SongListviewActivity;
import com.pc.chbase.BaseConfig;
import com.zalraren.ktv.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** Each home tab fills its grids from its asset once it is shown. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Starts the stub backend once for the whole class, before any activity makes requests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    /** Shows tab {@code tab} and returns how many tiles the list {@code listId} of that tab holds. */
    private static int tiles(int tab, Class<? extends Fragment> type, int listId) throws Exception {
        // Combines shown and count for tabs where only one list size is checked.
        return count(shown(tab, type), listId);
    }

    private static int count(Fragment f, int listId) {
        // Reads the adapter's item count directly, so the list need not be laid out first.
        return ((RecyclerView) f.getView().findViewById(listId)).getAdapter().getItemCount();
    }

    /** Shows tab {@code tab} and returns its page once its lists are in. */
    private static Fragment shown(int tab, Class<? extends Fragment> type) throws Exception {
        // Sets has_mall to 0 before the activity is built, fixing which page set the ViewPager
        // gets so the tab indexes used below line up.
        BaseConfig.has_mall = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forty rounds of 300 ms looper time plus a short real sleep, so background network
        // replies can post back. The page switch happens in round 10, after about 3 s of looper
        // time.
        for (int i = 0; i < 40; i++) {
            if (i == 10) ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(10);
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the requested class. If none is attached after the
            // loop, the tab never loaded.
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type + " not shown");
    }

    /** Lays the song list out and says whether its first tile's picture (the play config's url_code) came in. */
    private static boolean pictureShown(Fragment f, int listId) throws InterruptedException {
        RecyclerView songs = f.getView().findViewById(listId);
        // Measures and lays out the list so findViewByPosition(0) has a view. Without this it
        // returns null.
        songs.measure(0, 0);
        songs.layout(0, 0, 1920, 1080);
        ImageView poster = songs.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_poster);
        return PlayTestBase.waitFor(() -> poster.getDrawable() != null);
    }

    @Test
    public void varietyTab() throws Exception { // WatchTvNew.json, code 101; the first header tile lists topic 1358
        // Tab 1 is the variety page, and its first list is expected to hold 3 header tiles.
        Fragment f = shown(1, ContentVariety2Fragment.class);
        assertEquals(3, count(f, R.id.rv_fragment_list1));
        f.getView().findViewById(R.id.img_constain_layout_01).performClick();
        // The click on the first tile records an intent. That intent is used to build
        // SongListviewActivity, as if it had been launched.
        SongListviewActivity list = Robolectric.buildActivity(SongListviewActivity.class,
                shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
        RecyclerView songs = list.findViewById(R.id.song_list_recylerview);
        // The song list fills asynchronously, so the test waits for a LoadMoreAdapter holding 6
        // songs.
        assertTrue(PlayTestBase.waitFor(() -> songs.getAdapter() != null && ((LoadMoreAdapter) songs.getAdapter()).getCount() == 6));
    }

    @Test
    public void subjectTab() throws Exception { // Clear4k.json, code 104
        assertEquals(2, tiles(2, ContentSubjectFragment.class, R.id.rv_fragment_list1));
    }

    @Test
    public void childrenTab() throws Exception { // Children.json, code 301; its songs are play list 3
        Fragment f = shown(3, ContentChildrenFragment.class);
        assertEquals(1, count(f, R.id.rv_fragment_list1));
        assertEquals(4, count(f, R.id.rv_fragment_list4));
        assertTrue(pictureShown(f, R.id.rv_fragment_list4));
        // a signed-in device (as the song-list tests have it) plays a row of the list
        LoginControl.getInstance().setUidDate("1");
        BaseConfig.TOKEN = "token";
        UserControl.getInstance().setUserInfo(new Gson().fromJson("{\"phone\":\"13800000000\"}", PackageInformationBean.UserBean.class));
        RecyclerView songs = f.getView().findViewById(R.id.rv_fragment_list4);
        songs.measure(0, 0);
        songs.layout(0, 0, 1920, 1080);
        // Clicks the poster layout of the first song row, not the row itself.
        songs.getLayoutManager().findViewByPosition(0).findViewById(R.id.ly_type_six_poster).performClick();
        android.content.Intent[] next = new android.content.Intent[1];
        // Assigns inside the condition so the first non-null started intent is kept for the next
        // check.
        assertTrue(PlayTestBase.waitFor(() -> (next[0] = shadowOf(f.getActivity()).getNextStartedActivity()) != null));
        assertTrue(next[0].getComponent().getClassName().contains("VideoPlayer"));
    }

    @Test
    public void elderTab() throws Exception { // Elder.json, code 304; its songs are play lists 4 and 5
        Fragment f = shown(4, ContentOlderFragment.class);
        assertEquals(2, count(f, R.id.rv_fragment_list2));
        assertEquals(3, count(f, R.id.rv_fragment_list3));
        assertEquals(3, count(f, R.id.rv_fragment_list4));
        // Both song lists on this tab must load their first poster.
        assertTrue(pictureShown(f, R.id.rv_fragment_list3) && pictureShown(f, R.id.rv_fragment_list4));
    }

    @Test
    public void featuredTab() throws Exception { // Featured.json, code 103
        // Tab indexes 5 to 7 follow the same pattern, and each tab has a single list with this id.
        assertEquals(3, tiles(5, ContentLanguagesFragment.class, R.id.rv_fragment_list));
    }

    @Test
    public void concertTab() throws Exception { // Years70.json, code 106
        assertEquals(2, tiles(6, ContentConcertFragment.class, R.id.rv_fragment_list));
    }

    @Test
    public void rankTab() throws Exception { // RankingList.json, code 401
        assertEquals(2, tiles(7, ContentRankFragment.class, R.id.rv_fragment_list));
    }
}
