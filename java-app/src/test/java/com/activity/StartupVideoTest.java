/*
 * Plays start-up videos in the soft-decode player, which is launched with the startupinfo extra
 * and reads its list from PlayLIstController. Robolectric's shadow media player sets each video's
 * duration, so the looper clock decides when a video ends. One case plays a single video and
 * expects MainActivity next, with the player finishing. The other records each data source the
 * shadow prepares and expects the second listed video to play while the activity stays open.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.SellaRia.PlayLIstController;
import com.github.dalveto.activity.MainActivity;
import com.google.gson.Gson;
import com.model.OkhttpInfo.CommonPlayInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer;

public class StartupVideoTest extends PlayTestBase {
    /** Each case plays its start-up list from the first entry. */
    @Before
    public void firstStartVideo() {
        // currentStartIndex lives on the controller singleton, which outlives each test, so
        // without this reset a case could start partway through the list a previous case left.
        ReflectionHelpers.setField(PlayLIstController.getInstance(), "currentStartIndex", 0);
    }

    /** The start-up video plays in the soft player; when it ends the start goes on to the main screen. */
    @Test
    public void startupVideoThenMainScreen() throws Exception {
        // A 1000 ms duration lets the video end within the 2 s idle below.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // BackendServer.start() is called here for the base address it returns, which forms the
        // video's URL.
        PlayLIstController.getInstance().setStartVideo(Collections.singletonList(new Gson().fromJson(
                "{\"video\":\"" + BackendServer.start() + "/media/start.mp4\"}", CommonPlayInfo.DataBean.class)));
        VideoPlayerRuanActivity a = Robolectric.buildActivity(VideoPlayerRuanActivity.class,
                new Intent().putExtra("startupinfo", true)).setup().get();
        assertTrue(waitFor(() -> a.vv.isPlaying()));
        // Moving the fake clock 2 s carries playback past its 1 s end, so completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // shadowOf(a) records activities started from the player itself.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Two start-up videos, each with a must-play time, play in turn before the main screen. */
    @Test
    public void startupVideosPlayInTurn() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // The provider runs for each data source the shadow player opens, so played lists the
        // videos in the order they were opened.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        String media = BackendServer.start() + "/media/";
        Gson gson = new Gson();
        PlayLIstController.getInstance().setStartVideo(Arrays.asList(
                gson.fromJson("{\"video\":\"" + media + "start.mp4\",\"must_play_time\":3}", CommonPlayInfo.DataBean.class),
                gson.fromJson("{\"video\":\"" + media + "start2.mp4\",\"must_play_time\":3}", CommonPlayInfo.DataBean.class)));
        VideoPlayerRuanActivity a = Robolectric.buildActivity(VideoPlayerRuanActivity.class,
                new Intent().putExtra("startupinfo", true)).setup().get();
        assertTrue(waitFor(() -> a.vv.isPlaying()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the first ends at 1.5 s, the second at 3 s
        // DataSource.toDataSource gives an equal key for an equal URL string, so contains matches
        // the second entry by its address.
        assertTrue(waitFor(() -> played.contains(DataSource.toDataSource(media + "start2.mp4")) && a.vv.isPlaying()));
        // Still open means the player did not go to the main screen after the first video.
        assertFalse(a.isFinishing());
    }
}
