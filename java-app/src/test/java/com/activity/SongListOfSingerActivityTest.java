/*
 * Drives the singer and recommendation song lists through their startMe intents against the local
 * BackendServer. One case checks the singer title and song count, then moves the main looper's
 * clock on to reach the idle video and plays it in the hard-decode player. Another waits for a
 * recommendation topic's count, and a third checks row layout on a 1920x1080 landscape screen.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.SellaRia.PlayLIstController;
import com.google.gson.Gson;
import com.model.OkhttpInfo.CommonPlayInfo;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SongListOfSingerActivityTest extends PlayTestBase {
    /** A singer's songs are counted and listed; five minutes without keys open the idle video, which the hard-decode player plays. */
    @Test
    public void singerSongsThenIdleVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The empty first argument and the singer name go into the intent; the title must show the
        // name as given.
        SongListOfSingerActivity.startMe(app, "", "林晓");
        Intent i = shadowOf(app).getNextStartedActivity();
        SongListOfSingerActivity a = Robolectric.buildActivity(SongListOfSingerActivity.class, i).setup().get();
        assertEquals("林晓", a.mTitleName.getText().toString());
        // Only a change away from the zero-count text is awaited, so the case holds for any
        // non-empty result.
        assertTrue(waitFor(() -> !a.mSongSizeTv.getText().toString().equals("共0首")));
        // The common video is set before the idle clock runs out, so the idle launch has a video;
        // Gson parses the JSON into CommonPlayInfo.
        PlayLIstController.getInstance().setCommonVideo(new Gson().fromJson(
                "{\"data\":[{\"video\":\"http://127.0.0.1/media/idle.mp4\",\"type\":2}]}", CommonPlayInfo.class));
        // idleFor moves the looper's fake clock without real waiting: nothing has started at 4
        // minutes, and one more minute starts the idle screen, which puts the timeout between 4
        // and 5 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent idle = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerYingActivity.class.getName(), idle.getComponent().getClassName());
        assertTrue(idle.getBooleanExtra("isCommonvideo", false));
        // The hard-decode player lays its video out full screen and plays the idle video.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        VideoPlayerYingActivity ying = Robolectric.buildActivity(VideoPlayerYingActivity.class, idle).setup().get();
        assertTrue(waitFor(() -> ying.vv.isPlaying()));
        // Non-zero width and height show the video view was laid out, not just created.
        assertTrue(ying.vv.getWidth() > 0 && ying.vv.getHeight() > 0);
    }

    /** A recommendation's page counts its topic's songs (the id goes as a path segment). */
    @Test
    public void recommendListCountsItsSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SongListOfRecommendActivity.startMe(app, "", "热门推荐", 447);
        SongListOfRecommendActivity a = Robolectric.buildActivity(SongListOfRecommendActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Here the topic id 447 is passed as an int, where the magazine list takes it as a string.
        assertTrue(waitFor(() -> a.mSongSizeTv.getText().toString().equals("共8首")));
    }

    /** On a 1920x1080 TV a full page of eight songs shows every row whole, above the pager. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void fullPageShowsEveryRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SongListOfSingerActivity.startMe(app, "", "");
        SongListOfSingerActivity a = Robolectric.buildActivity(SongListOfSingerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> a.mSongNextListView.mLayoutContainer.getChildCount() == SongListOfSingerActivity.PAGE_SIZE));
        // One more idle runs pending layout passes, so the heights and positions read below are
        // final.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View last = a.mSongNextListView.mLayoutContainer.getChildAt(SongListOfSingerActivity.PAGE_SIZE - 1);
        // The last row matching the first row's height shows it is not squeezed; the container
        // ending at or above the pager's top shows they do not overlap.
        assertEquals(a.mSongNextListView.mLayoutContainer.getChildAt(0).getHeight(), last.getHeight());
        assertTrue(a.mSongNextListView.mLayoutContainer.getBottom() <= a.mSongNextListView.mLayoutPage.getTop());
    }
}
