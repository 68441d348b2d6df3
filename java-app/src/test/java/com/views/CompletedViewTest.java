package com.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.SellaRia.SongPathController;
import com.activity.PlayTestBase;
import com.zensaTra.model.SongInfo;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.backend.BackendServer;

public class CompletedViewTest extends PlayTestBase {
    /** J29: the row's download ring runs to done, and the player then finds the song's file. */
    @Test
    public void downloadFillsRingThenSongPlaysFromFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompletedView ring = new CompletedView(activity, null);
        activity.setContentView(ring);
        SongInfo song = song("10001");
        song.palyUrl = BackendServer.start() + "/media/10001.mp4";
        ring.download(song);
        assertTrue(waitFor(() -> ring.get_down_status() == 2));
        String path = SongPathController.getInstance().getSongPlayPath(song);
        assertTrue(path, path != null && new File(path).length() > 0);
        assertEquals("10001.mp4", new File(path).getName());
    }
}
