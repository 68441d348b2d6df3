/*
 * Drives the search, song-list, queue, favourites and download screens against the test backend,
 * whose state persists between tests, with a signed-in user set before each one. Helpers find a
 * screen's song RecyclerView, count rows through LoadMoreAdapter, lay the list out to reach a
 * row's views, open the collection screen on a given tab and press on-screen keys. Loading and
 * downloads run off the main thread, so most steps wait with await on a condition. Download tests
 * serve bytes from a local HttpServer on a free loopback port and stop it at the end.
 */
package com.github.dalveto.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.alvilor.activity.AccountTest.await;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.SellaRia.MyMd5FileNameGenerator;
import com.activity.PlayTestBase;
import com.SellaRia.PlayLIstController;
import com.sun.net.httpserver.HttpServer;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.DownloadManager;
import com.synerel.sdk.download.FileDirManager;
import com.alvilor.adapter.SingerListItemAdapter;
import com.alvilor.auxiliaryclass.ClickedBroadcastCollectList;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.XiaoxiBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.listview.LoadMoreAdapter;
import com.control.FavoriteController;
import com.control.LoginControl;
import com.control.UserControl;
import com.google.gson.Gson;
import com.pc.chbase.BaseConfig;
import com.zalraren.ktv.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;


/** Search, song lists, queue and favourites against the backend stand-in. */
public class SongListsTest extends PlayTestBase {
    @Before
    public void signIn() {
        // Each test starts with a uid, a token and a user bean parsed from JSON holding only a
        // phone number.
        LoginControl.getInstance().setUidDate("1"); // the device registered at start-up
        BaseConfig.TOKEN = "token";
        UserControl.getInstance().setUserInfo(new Gson().fromJson("{\"phone\":\"13800000000\"}", PackageInformationBean.UserBean.class));
    }

    static RecyclerView list(View root) {
        // Returns null if the root holds no song list view.
        return root.findViewById(R.id.song_list_recylerview);
    }

    static int rows(RecyclerView rv) {
        // -1 means no adapter is attached yet, which tells an unloaded list apart from an empty
        // one (0); the cast requires a LoadMoreAdapter and throws ClassCastException for any other
        // adapter.
        return rv.getAdapter() == null ? -1 : ((LoadMoreAdapter) rv.getAdapter()).getCount();
    }

    /** The row's views, laid out; n = 1-based row. */
    static View row(RecyclerView rv, int n) {
        // measure(0, 0) passes UNSPECIFIED specs; the explicit 1920 x 4000 layout then binds rows
        // down to 4000 px, so findViewByPosition returns null for a row laid out below that.
        rv.measure(0, 0);
        rv.layout(0, 0, 1920, 4000);
        // n is 1-based, so n = 1 asks for adapter position 0.
        return rv.getLayoutManager().findViewByPosition(n - 1);
    }

    /** Opens the list screen and picks a tab row (its defaultTab extra needs D-pad mode, not touch mode). */
    static ClickedBroadcastCollectListActivity tab(int n) {
        ClickedBroadcastCollectListActivity a = Robolectric.buildActivity(ClickedBroadcastCollectListActivity.class).setup().get();
        ((ListView) a.findViewById(R.id.listview_1)).performItemClick(null, n, n);
        // Runs the tab switch's fragment work so the chosen list is attached before returning.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** The list of the tab shown (hidden tabs keep their lists in the window). */
    static RecyclerView shown(ClickedBroadcastCollectListActivity a) {
        // Returns the first visible fragment's list, or null if none is visible.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.isVisible()) return list(f.getView());
        return null;
    }

    static void keys(SearchActivity a, int... ids) {
        // Keys are clicked in the order given.
        for (int id : ids) a.findViewById(id).performClick();
    }

    @Test
    public void initialsListSongsAndAddOneToTheQueue() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        a.findViewById(R.id.search_song_title).performClick();
        // The tab's fragment is looked up by its tag just after this idle.
        ShadowLooper.idleMainLooper(); // the tab's fragment is committed
        Fragment songs = a.getSupportFragmentManager().findFragmentByTag("歌曲点歌");
        RecyclerView rv = list(songs.getView());
        await(() -> rows(rv) > 2); // the tab's first list (every song) is in, so it can't land over the search
        // Typing the two keys narrows the song list; the expected result is exactly 2 rows.
        keys(a, R.id.t36_Y, R.id.t36_G);
        await(() -> rows(rv) == 2);
        View r = row(rv, 1);
        assertEquals("月光", ((TextView) r.findViewById(R.id.song_item_text_2)).getText().toString());
        // This icon adds the row's song to the queue; the wait passes once code 10001000 is in the
        // play list.
        r.findViewById(R.id.song_item_img_3).performClick();
        await(() -> PlayLIstController.getInstance().Is_in_PlaySongList("10001000"));
    }

    /** A key pressed on a focused row reaches the row once. */
    @Test
    public void aKeyOnAFocusedRowReachesItOnce() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        a.findViewById(R.id.search_song_title).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = list(a.getSupportFragmentManager().findFragmentByTag("歌曲点歌").getView());
        await(() -> rows(rv) > 2);
        View r = row(rv, 1).findViewById(R.id.song_item_relative);
        // A one-element array lets the lambda change the count.
        int[] keys = {0};
        r.setOnKeyListener((v, code, e) -> { keys[0]++; return false; });
        // Robolectric runs in touch mode, where requestFocus fails unless the view is focusable in
        // touch mode.
        r.setFocusableInTouchMode(true);
        assertTrue(r.requestFocus());
        // The key goes to the RecyclerView, not the row, so the count shows how many times it was
        // forwarded to the focused row.
        rv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, keys[0]);
    }

    @Test
    public void singerInitialsListSingersWhoseRowOpensTheirSongs() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The search runs straight from the keys; the singer list is then found through its
        // fragment tag.
        keys(a, R.id.t36_L, R.id.t36_X);
        RecyclerView rv = list(a.getSupportFragmentManager().findFragmentByTag("歌星点歌").getView());
        // The adapter type is checked first because rows is only cast-safe once the singer adapter
        // is attached.
        await(() -> rv.getAdapter() instanceof SingerListItemAdapter && rows(rv) == 1);
        row(rv, 1).findViewById(R.id.singer_relativelayout).performClick();
        // The row click starts the singer's song list; the name extra carries the singer.
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("林晓", next.getStringExtra("name"));
        SongListviewActivity s = Robolectric.buildActivity(SongListviewActivity.class, next).setup().get();
        await(() -> rows(list(s.getWindow().getDecorView())) == 3);
    }

    /** A singer search with no match shows its hint across the whole row of the grid. */
    @Test
    public void singerSearchWithNoMatchShowsItsHintAcrossTheRow() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        keys(a, R.id.t36_Q, R.id.t36_Q);
        RecyclerView rv = list(a.getSupportFragmentManager().findFragmentByTag("歌星点歌").getView());
        await(() -> rv.getAdapter() instanceof SingerListItemAdapter && rows(rv) == 0);
        // rows is 0, yet position 0 still holds the hint view, which row returns.
        View hint = row(rv, 1);
        assertTrue(hint.getWidth() > rv.getWidth() / 2); // one cell is a fifth
    }

    @Test
    public void voiceSearchReloadsTheListWithTheSingersSongs() {
        SongListviewActivity s = Robolectric.buildActivity(SongListviewActivity.class,
                new Intent().putExtra("id", 447).putExtra("contentCode", "447")).setup().resume().get();
        RecyclerView rv = list(s.getWindow().getDecorView());
        // Topic 447 is expected to load 8 songs before the voice event.
        await(() -> rows(rv) == 8);
        // A XiaoxiBean posted on the default EventBus triggers the reload; the expected result is
        // the singer's 3 songs.
        EventBus.getDefault().post(new XiaoxiBean("陈雨", ""));
        // The list is looked up again on each poll rather than reusing rv.
        await(() -> rows(list(s.getWindow().getDecorView())) == 3);
    }

    @Test
    public void topicTileOpensItsSongList() {
        SongListviewActivity s = Robolectric.buildActivity(SongListviewActivity.class,
                new Intent().putExtra("id", 102).putExtra("contentCode", "102")).setup().get();
        RecyclerView rv = list(s.getWindow().getDecorView());
        // Topic 102 loads 8 songs, with 春风 first.
        await(() -> rows(rv) == 8);
        assertEquals("春风", ((TextView) row(rv, 1).findViewById(R.id.song_item_text_2)).getText().toString());
    }

    @Test
    public void queuedTabShowsAddedSongsAndTopAndDeleteChangeIt() {
        // n is the current queue size plus the two songs added below.
        int n = PlayLIstController.getPlaySongList().size() + 2; // the stand-in keeps earlier tests' queue
        PlayLIstController.getInstance().requestAddSong(song("10001000"));
        await(() -> PlayLIstController.getPlaySongList().size() == n - 1); // the adds race otherwise: 10002000 must be last
        PlayLIstController.getInstance().requestAddSong(song("10002000"));
        await(() -> PlayLIstController.getPlaySongList().size() == n);
        ClickedBroadcastCollectListActivity a = Robolectric.buildActivity(ClickedBroadcastCollectListActivity.class).setup().get();
        RecyclerView rv = list(a.getWindow().getDecorView());
        await(() -> rows(rv) == n);
        // Row n is the last row, the newly added 10002000; after this icon the clicked list's
        // first entry must be that code.
        row(rv, n).findViewById(R.id.song_item_img_5).performClick();
        await(() -> "10002000".equals(ClickedBroadcastCollectList.getClicked().getData().get(0).code));
        // This icon on the first row removes it, leaving n - 1 rows.
        row(rv, 1).findViewById(R.id.song_item_img_6).performClick();
        await(() -> rows(rv) == n - 1);
    }

    @Test
    public void sungTabListsThePlayedSongAndClearsAfterConfirming() {
        AtomicBoolean played = new AtomicBoolean();
        // Records 10004000 as played on the backend; dispose is the success path, and fail does
        // nothing, so a failed call leaves await to give up.
        CommonInterface.ADDPLAYSONGS("", "", "10004000", new ReqInterface() {
            public void dispose(String t, Object o, Object o1) {
                played.set(true);
            }

            public void fail(String t, Object o, Object o1) {
            }
        });
        await(played::get);
        // Opens the collection screen with list position 1 clicked.
        ClickedBroadcastCollectListActivity a = tab(1);
        RecyclerView rv = shown(a);
        await(() -> rows(rv) > 0);
        a.findViewById(R.id.empty_list).performClick();
        // Confirming the dialog is what clears the list; shown(a) is looked up again since the
        // visible list may change.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        await(() -> rows(shown(a)) == 0);
    }

    @Test
    public void downloadedSongLandsInTheSongFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a TV's storage: the song folder
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        HttpServer media = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        media.createContext("/", ex -> {
            // Content length 4 matches the four body bytes exactly.
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write(new byte[]{1, 2, 3, 4});
            ex.close();
        });
        media.start();
        String url = "http://127.0.0.1:" + media.getAddress().getPort() + "/media/10001000.mp4";
        FavoriteController.getInstance().downLoadSong(url);
        // The saved file name comes from MyMd5FileNameGenerator.getExtension of the URL, under the
        // download root; a length of 4 means the whole body landed.
        File file = new File(FileDirManager.getRootPath(), MyMd5FileNameGenerator.getExtension(url));
        await(() -> file.length() == 4);
        // stop(0) closes the server without waiting for open exchanges.
        media.stop(0);
    }

    @Test
    public void resumedDownloadKeepsOnlyTheBodyOfAServerThatIgnoresTheRange() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpServer media = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        media.createContext("/", ex -> { // the whole file, whatever range is asked
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write(new byte[]{1, 2, 3, 4});
            ex.close();
        });
        media.start();
        String url = "http://127.0.0.1:" + media.getAddress().getPort() + "/media/10002000.mp4";
        File file = new File(FileDirManager.getRootPath(), MyMd5FileNameGenerator.getExtension(url));
        file.getParentFile().mkdirs();
        // A 2-byte .tmp file makes the download resume from an offset, but the server answers 200
        // with the full body.
        Files.write(new File(file.getPath() + ".tmp").toPath(), new byte[]{1, 2}); // left by a stopped download
        FavoriteController.getInstance().downLoadSong(url);
        await(file::exists);
        // The expected content is exactly the 4 served bytes, not the 2 old bytes followed by the
        // full body.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(file.toPath()));
        // Waits until the task list is empty, so no later test sees this download.
        await(() -> DownloadManager.getInstance().getFileInfoArraySize() == 0);
        media.stop(0);
    }

    @Test
    public void startDownLoadResumesEveryDownloadThatPauseAllStopped() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CountDownLatch paused = new CountDownLatch(1);
        HttpServer media = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Without a thread pool, the server's default executor would run each blocked handler on
        // its single dispatcher thread, so the second request could not be served while the first
        // waits.
        media.setExecutor(Executors.newCachedThreadPool());
        media.createContext("/", ex -> {
            try {
                // Every response waits for the latch, so neither download can finish before the
                // pause.
                paused.await();
                // 1 << 20 is 1,048,576 bytes, enough that a download is still running when it is
                // paused.
                ex.sendResponseHeaders(200, 1 << 20);
                ex.getResponseBody().write(new byte[1 << 20]);
            } catch (Exception ignored) { // the paused download hangs up
            }
            ex.close();
        });
        media.start();
        String base = "http://127.0.0.1:" + media.getAddress().getPort() + "/media/";
        String first = MyMd5FileNameGenerator.getExtension(base + "10003000.mp4"), second = MyMd5FileNameGenerator.getExtension(base + "10004000.mp4");
        FavoriteController.getInstance().downLoadSong(base + "10003000.mp4");
        FavoriteController.getInstance().downLoadSong(base + "10004000.mp4");
        // Both tasks must be registered before pausing, or the pause would miss one.
        await(() -> DownloadManager.getInstance().taskIsExist(first) && DownloadManager.getInstance().taskIsExist(second));
        Download.PauseAllDownload(); // a player opens
        // The latch is released only after the pause, so the responses start flowing to paused
        // downloads.
        paused.countDown();
        CountDownLatch stopped = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(stopped::countDown); // runs once the stopped download lets go
        await(() -> stopped.getCount() == 0);
        // Runs anything the pause posted to the main thread before restarting.
        ShadowLooper.idleMainLooper();
        Download.startDownLoad(); // and closes
        // Both files must appear, so startDownLoad has to resume each paused task and not just
        // one.
        await(() -> new File(FileDirManager.getRootPath(), first).exists() && new File(FileDirManager.getRootPath(), second).exists());
        await(() -> DownloadManager.getInstance().getFileInfoArraySize() == 0);
        media.stop(0);
    }

    @Test
    public void favouriteShowsInTheFavouritesTabWhileASongDownloads() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CountDownLatch done = new CountDownLatch(1);
        HttpServer media = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        media.setExecutor(Executors.newCachedThreadPool());
        media.createContext("/", ex -> { // holds the download open while the list binds its rows
            try {
                done.await();
                ex.sendResponseHeaders(200, 4);
                ex.getResponseBody().write(new byte[]{1, 2, 3, 4});
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        media.start();
        FavoriteController.getInstance().downLoadSong("http://127.0.0.1:" + media.getAddress().getPort() + "/media/10005000.mp4");
        // Waits until the download is registered, so the list binds its rows while a download is
        // in progress.
        await(() -> DownloadManager.getInstance().getFileInfoArraySize() > 0);
        FavoriteController.getInstance().addSong(song("10003000"));
        // The favourites map is keyed by song code.
        await(() -> FavoriteController.getInstance().getFavoriteArrayList().containsKey("10003000"));
        // Opens the collection screen with list position 2 clicked.
        ClickedBroadcastCollectListActivity a = tab(2);
        RecyclerView rv = shown(a);
        // Exactly one row: the favourite 小河, with the in-progress download not listed.
        await(() -> rows(rv) == 1);
        assertEquals("小河", ((TextView) row(rv, 1).findViewById(R.id.song_item_text_2)).getText().toString());
        // Releases the held response so the download can finish.
        done.countDown();
        await(() -> DownloadManager.getInstance().getFileInfoArraySize() == 0); // finished, so no test after it finds the download
        media.stop(0);
    }
}
