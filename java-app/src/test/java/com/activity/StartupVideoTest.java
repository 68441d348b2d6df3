package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.SellaRia.PlayLIstController;
import com.github.dalveto.activity.MainActivity;
import com.google.gson.Gson;
import com.model.OkhttpInfo.CommonPlayInfo;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.backend.BackendServer;

public class StartupVideoTest extends PlayTestBase {
    /** J3: the start-up video plays in the soft player; when it ends the start goes on to the main screen. */
    @Test
    public void startupVideoThenMainScreen() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlayLIstController.getInstance().setStartVideo(Collections.singletonList(new Gson().fromJson(
                "{\"video\":\"" + BackendServer.start() + "/media/start.mp4\"}", CommonPlayInfo.DataBean.class)));
        VideoPlayerRuanActivity a = Robolectric.buildActivity(VideoPlayerRuanActivity.class,
                new Intent().putExtra("startupinfo", true)).setup().get();
        assertTrue(waitFor(() -> a.vv.isPlaying()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
