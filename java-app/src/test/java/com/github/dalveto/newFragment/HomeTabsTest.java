package com.github.dalveto.newFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.dalveto.activity.MainActivity;
import com.pc.chbase.BaseConfig;
import com.zalraren.ktv.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** J7-J13: each home tab fills its grids from its asset once it is shown. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    /** Shows tab {@code tab} and returns how many tiles the list {@code listId} of that tab holds. */
    private static int tiles(int tab, Class<? extends Fragment> type, int listId) throws Exception {
        BaseConfig.has_mall = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 40; i++) {
            if (i == 10) ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(10);
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return ((RecyclerView) f.getView().findViewById(listId)).getAdapter().getItemCount();
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void varietyTab() throws Exception { // J7: WatchTvNew.json, code 101
        assertEquals(3, tiles(1, ContentVariety2Fragment.class, R.id.rv_fragment_list1));
    }

    @Test
    public void subjectTab() throws Exception { // J8: Clear4k.json, code 104
        assertEquals(2, tiles(2, ContentSubjectFragment.class, R.id.rv_fragment_list1));
    }

    @Test
    public void childrenTab() throws Exception { // J9: Children.json, code 301
        assertEquals(1, tiles(3, ContentChildrenFragment.class, R.id.rv_fragment_list1));
    }

    @Test
    public void elderTab() throws Exception { // J10: Elder.json, code 304
        assertEquals(2, tiles(4, ContentOlderFragment.class, R.id.rv_fragment_list2));
    }

    @Test
    public void featuredTab() throws Exception { // J11: Featured.json, code 103
        assertEquals(3, tiles(5, ContentLanguagesFragment.class, R.id.rv_fragment_list));
    }

    @Test
    public void concertTab() throws Exception { // J12: Years70.json, code 106
        assertEquals(2, tiles(6, ContentConcertFragment.class, R.id.rv_fragment_list));
    }

    @Test
    public void rankTab() throws Exception { // J13: RankingList.json, code 401
        assertEquals(2, tiles(7, ContentRankFragment.class, R.id.rv_fragment_list));
    }
}
