/*
 * Drives the song-picking screens through PlayTestBase's waitFor, which awaits data that loads
 * after setup. The tests cover adding all hot songs to the play queue, the keypad initial search,
 * singer categories, a variety show's songs, the singer sort page and the empty queue page. Two
 * helpers walk the grids, where each row is a ViewGroup of cells, to find a category cell by its
 * name and to collect singer names in display order.
 */
package com.quanovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SellaRia.PlayLIstController;
import com.activity.PlayTestBase;
import com.activity.SingerSortActivity;
import com.bralerix.SingerSortFragment;
import com.pelvivex.fragment.SongsSelectFragment;
import com.prineVex.model.SingerSortInfo;
import com.prineVex.view.SingerItemView;
import com.prineVex.view.SingerNextListView;
import com.quabera.SingerSortView;
import com.zalraren.ktv.R;
import com.zensaTra.model.SongInfo;
import com.zensaTra.view.SongNextListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class SongSelectActivityTest extends PlayTestBase {
    /** The picking screen opens on the hot songs, each row shown above the bottom bar; "add all" queues every one of them. */
    @Test
    public void hotSongsAddAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, startMe's launch is only recorded, so the activity is built from that
        // recorded intent and carries whatever extras startMe set.
        SongSelectActivity.startMe(app);
        SongSelectActivity a = Robolectric.buildActivity(SongSelectActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The first fragment in the manager is taken to be the hot-songs page.
        SongsSelectFragment f = (SongsSelectFragment) a.getSupportFragmentManager().getFragments().get(0);
        SongNextListView list = f.getView().findViewById(R.id.song_list_view);
        // Rows are added once the data arrives, so the test waits until the container has at least
        // one child.
        assertTrue(waitFor(() -> list.mLayoutContainer.getChildCount() > 0));
        // Every hot row shows, and the list ends above the bottom bar.
        for (int i = 0; i < list.mLayoutContainer.getChildCount(); i++) {
            // A row with zero height would be present in the container but invisible.
            assertTrue(list.mLayoutContainer.getChildAt(i).getHeight() > 0);
        }
        // getLocationOnScreen fills [x, y], and only index 1, the top edge, is compared.
        int[] listAt = new int[2], barAt = new int[2];
        View shown = (View) list.getParent();
        shown.getLocationOnScreen(listAt);
        a.findViewById(R.id.bottom_menu_view).getLocationOnScreen(barAt);
        // The list's bottom edge must not pass the bar's top edge. For example, a parent at y 100
        // with height 380 ends at 480; that passes against a bar at 480 and fails against one at
        // 470.
        assertTrue(listAt[1] + shown.getHeight() <= barAt[1]);
        f.getView().findViewById(R.id.btn_add_all).performClick();
        List<String> hot = new ArrayList<>();
        // The hot codes are taken from the list's data source. containsAll accepts any order and
        // songs that were already queued.
        for (SongInfo s : list.mydataSource.data) hot.add(s.code);
        assertTrue(waitFor(() -> {
            List<String> queued = new ArrayList<>();
            // The queue is read afresh on each check because the adding may finish after the
            // click.
            for (SongInfo s : PlayLIstController.getPlaySongList()) queued.add(s.code);
            return queued.containsAll(hot);
        }));
    }

    /** A letter picked on the keypad lists the singers and the songs whose initials start with it. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void keypadFindsSingersAndSongs() throws Exception {
        // The 960x540dp landscape xhdpi qualifiers give the keypad and result views real sizes,
        // which the width and height checks depend on.
        SongSelectActivity a = Robolectric.buildActivity(SongSelectActivity.class).setup().get();
        a.findViewById(R.id.key_4).performClick();
        a.findViewById(R.id.key_b).performClick(); // "l", below the 4 in the key's pop-up
        // Keypad results land on the third page, index 2 of mAllFragment.
        View page = a.mAllFragment[2].getView();
        RecyclerView singers = page.findViewById(R.id.rv_Singer_item);
        SongNextListView songs = page.findViewById(R.id.song_list_view);
        // Two singers and exactly one song must match the letter, and the page must also be shown.
        assertTrue(waitFor(() -> page.isShown() && singers.getChildCount() == 2 && songs.mLayoutContainer.getChildCount() == 1));
        for (int i = 0; i < 2; i++) {
            assertTrue(singers.getChildAt(i).getWidth() > 0);
            // Order is checked as well: index 0 must be 林晓 and index 1 李青.
            assertEquals(i == 0 ? "林晓" : "李青", ((TextView) singers.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        TextView song = songs.mLayoutContainer.getChildAt(0).findViewById(R.id.album_tv);
        assertEquals("老街", song.getText().toString());
        assertTrue(song.isShown() && song.getHeight() > 0);
    }

    /** On 歌星点歌 a category cell lists its own singers: 内地男歌手 the stand-in's mainland men, 全部歌手 every singer, 综艺歌手 the variety shows, whose songs a show opens. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void singerCategoryListsItsSingers() throws Exception {
        SongSelectActivity a = Robolectric.buildActivity(SongSelectActivity.class).setup().get();
        // The second nav button opens the singer categories page, which is fragment index 1.
        a.mNavBar.mBtnList[1].performClick();
        SingerSortView sorts = ((SingerSortFragment) a.mAllFragment[1]).mSingerSortView;
        SingerNextListView singers = sorts.findViewById(R.id.singer_next_list_view);
        // The two category rows must be built before category() searches them, or it would throw.
        assertTrue(waitFor(() -> sorts.isShown() && sorts.mLayoutContainer.getChildCount() == 2));
        category(sorts, "内地男歌手").performClick();
        assertTrue(waitFor(() -> singers.isShown() && singers.mLayoutContainer.getChildCount() > 0));
        assertEquals(Arrays.asList("林晓", "张山"), names(singers));
        // The count label is singer_size_tx formatted with the number of singers in the category,
        // here 2.
        assertEquals(a.getString(R.string.singer_size_tx, "2"), a.mSongSizeTv.getText().toString());
        // Back is sent straight to the sort view to return from a singer list to the category
        // grid. Waiting for the grid to show again keeps the next category() lookup on visible
        // cells.
        sorts.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(waitFor(() -> sorts.mLayoutContainer.isShown()));
        category(sorts, "全部歌手").performClick();
        // 全部歌手 must fill exactly PAGE_SIZE names, while the label reports the total of 12.
        assertTrue(waitFor(() -> singers.isShown() && names(singers).size() == SingerNextListView.PAGE_SIZE));
        assertEquals(a.getString(R.string.singer_size_tx, "12"), a.mSongSizeTv.getText().toString());
        sorts.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(waitFor(() -> sorts.mLayoutContainer.isShown()));
        category(sorts, "综艺歌手").performClick(); // the variety shows; one opens its songs
        // For 综艺歌手 the exact list and its order are both checked before the first show is clicked.
        assertTrue(waitFor(() -> singers.isShown() && names(singers).equals(Arrays.asList("欢乐歌会", "青春歌台"))));
        ((SingerItemView) ((ViewGroup) singers.mLayoutContainer.getChildAt(0)).getChildAt(0)).mLayoutAll.performClick();
        // A show's songs appear in the fragment's mSongListView, not in the singer list.
        SongNextListView songs = ((SingerSortFragment) a.mAllFragment[1]).mSongListView.findViewById(R.id.song_list_view);
        List<String> titles = new ArrayList<>();
        // titles is cleared on every check, so a pass made while rows were still being added
        // leaves no stale entries behind.
        assertTrue(waitFor(() -> {
            titles.clear();
            for (int i = 0; i < songs.mLayoutContainer.getChildCount(); i++) {
                titles.add(((TextView) songs.mLayoutContainer.getChildAt(i).findViewById(R.id.album_tv)).getText().toString());
            }
            // Both the order and the exact set of the show's three songs are required.
            return songs.isShown() && titles.equals(Arrays.asList("朋友", "回家", "新年"));
        }));
    }

    /**
     * Scans the rows top to bottom and each row's cells left to right, and returns the clickable
     * mLayoutAll of the first cell whose name text equals name. If no cell matches, it throws
     * AssertionError naming the category, so the failure reads clearly instead of as a null click.
     */
    private static View category(SingerSortView sorts, String name) {
        for (int i = 0; i < sorts.mLayoutContainer.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) sorts.mLayoutContainer.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                SingerItemView cell = (SingerItemView) row.getChildAt(j);
                if (name.equals(((TextView) cell.findViewById(R.id.name)).getText().toString())) return cell.mLayoutAll;
            }
        }
        throw new AssertionError("no category " + name);
    }

    /**
     * Flattens the rows in display order, so a first row of 林晓 then 张山 yields [林晓, 张山]. Each cell
     * is read through its R.id.name TextView.
     */
    private static List<String> names(SingerNextListView singers) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < singers.mLayoutContainer.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) singers.mLayoutContainer.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                names.add(((TextView) row.getChildAt(j).findViewById(R.id.name)).getText().toString());
            }
        }
        return names;
    }

    /** A singer sort page lists the stand-in's singers of its type in its grid. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void singerSortPageListsItsSingers() throws Exception {
        // type 1 selects the sort to load, and the page must then show 2 singers with 林晓 first,
        // both in a single row.
        SingerSortInfo info = new SingerSortInfo();
        info.type = 1;
        SingerSortActivity a = Robolectric.buildActivity(SingerSortActivity.class,
                new Intent().putExtra(SingerSortActivity.SINGER_INFO, info)).setup().get();
        ViewGroup grid = a.findViewById(R.id.layout_container);
        // The height check proves the first row has been laid out, not merely added.
        assertTrue(waitFor(() -> grid.getChildCount() > 0 && grid.getChildAt(0).getHeight() > 0));
        assertEquals(a.getString(R.string.singer_size_tx, "2"), ((TextView) a.findViewById(R.id.singer_size)).getText().toString());
        ViewGroup row = (ViewGroup) grid.getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals("林晓", ((TextView) row.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // A nonzero width for the second cell shows it is laid out beside the first.
        assertTrue(row.getChildAt(1).getWidth() > 0);
    }

    /** The queue page opens on its tab bar and, with nothing queued, offers the way to pick songs. */
    @Test
    public void queuePageOffersPicking() throws Exception {
        // The play queue is shared between tests, so it is emptied here; songs queued by
        // hotSongsAddAll would otherwise remain.
        PlayLIstController.getPlaySongList().clear();
        SelectedFragmentActivity a = Robolectric.buildActivity(SelectedFragmentActivity.class).setup().get();
        assertTrue(waitFor(() -> {
            View go = a.findViewById(R.id.btn_gotosearch);
            // The button must be shown through all its parents and have a nonzero size, not merely
            // exist.
            return go != null && go.isShown() && go.getWidth() > 0 && go.getHeight() > 0;
        }));
    }
}
