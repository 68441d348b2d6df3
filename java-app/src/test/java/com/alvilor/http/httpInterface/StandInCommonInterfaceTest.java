/*
 * Sends CommonInterface requests to BackendServer and parses the replies with the bean builders,
 * checking song and singer names and the order of the already-ordered list. Each request gets a
 * ReqInterface from call, which blocks by polling until dispose or fail has stored a result. The
 * second test bypasses the network and calls CommonInterface's shared static reqInterface
 * directly.
 */
package com.alvilor.http.httpInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activity.PlayTestBase;
import com.alvilor.bean.DataDTOX;
import com.alvilor.bean.SearchSingerBuilder;
import com.alvilor.bean.SingersBeanBuilder;
import com.alvilor.bean.SongListBean;
import com.control.FavoriteController;
import com.zensaTra.model.SongInfo;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** CommonInterface/ReqReturn fetch and parse the stand-in's home topic, searches and ordered list. */
@RunWith(RobolectricTestRunner.class)
public class StandInCommonInterfaceTest {
    /**
     * Base URL from BackendServer.start, used to build the expected play URL.
     */
    private static String base;

    @BeforeClass
    public static void backend() throws Exception {
        base = BackendServer.start();
    }

    /**
     * Runs one request and returns what its callback stored: the data on success, or "fail " plus
     * the code on failure, so a failure still ends the wait. The one-element array lets the
     * anonymous class write the result.
     */
    private static Object call(Consumer<ReqInterface> request) throws InterruptedException {
        Object[] out = {null};
        request.accept(new ReqInterface() {
            public void dispose(String stitle, Object data, Object message) { out[0] = data; }
            public void fail(String stitle, Object code, Object message) { out[0] = "fail " + code; }
        });
        PlayTestBase.waitFor(() -> out[0] != null);
        return out[0];
    }

    private static List<String> names(List<SongInfo> songs) {
        return songs.stream().map(s -> s.name).collect(Collectors.toList());
    }

    @Test
    public void homeSearchSingersAndOrderedList() throws Exception {
        // The reply data's toString gives the JSON text objectFromData parses; only the first
        // three song names are compared.
        SongListBean topic = SongListBean.objectFromData(call(r -> CommonInterface.TOPICS_TOPICSSONG("", 1, "201", r)).toString());
        assertEquals(List.of("月光", "春风", "星空"), names(topic.getSonglist()).subList(0, 3));
        assertEquals(List.of("月光", "阳光"), names(SearchSingerBuilder.objectFromData(
                call(r -> CommonInterface.SONGS("", "yg", "1", r)).toString()).getData()));
        assertEquals(List.of("周远", "吴航"), SingersBeanBuilder.objectFromData(call(r -> CommonInterface.SINGERS("", "", "1", "4", r))
                .toString()).getData().stream().map(DataDTOX::getName).collect(Collectors.toList()));

        // Emptying the ordered list first keeps the result independent of earlier tests.
        call(r -> CommonInterface.CLEARALREADYSONGS("", r));
        // ADDALREADYSONGS returns the added entries in order, so index 1 is the entry for
        // 10018000.
        JSONArray added = (JSONArray) call(r -> CommonInterface.ADDALREADYSONGS("", "10002000,10018000", r));
        // Moving that entry to the front turns the order 10002000, 10018000 into 10018000,
        // 10002000, which the names assertion below checks.
        call(r -> CommonInterface.PRIORALREADYSONGS("", added.optJSONObject(1).optString("id"), r));
        List<SongInfo> ordered = SearchSingerBuilder.objectFromData(call(r -> CommonInterface.ALREADYSONGS("", 1, r)).toString()).getData();
        assertEquals(List.of("阳光", "春风"), names(ordered));
        // The play URL is the backend base plus /media/ and the song code with .mp4.
        assertEquals(base + "/media/10018000.mp4", ordered.get(0).palyUrl);
    }

    /** A favourites reply without data (the user has none left) empties the favourites the TV holds. */
    @Test
    public void favouritesReplyWithoutDataEmptiesTheFavourites() {
        SongInfo song = new SongInfo();
        song.code = "10003000";
        // Adds one local favourite with code 10003000 so the reply has something to empty.
        FavoriteController.getInstance().getMapAddList(song);
        // page is a shared static on CommonInterface and is set to 1 before the reply is
        // delivered.
        CommonInterface.page = 1;
        // A dispose call with null data stands for a favourites reply without data.
        CommonInterface.reqInterface.dispose("收藏全部列表", null, "");
        assertTrue(FavoriteController.getInstance().getFavoriteArrayList().isEmpty());
    }
}
