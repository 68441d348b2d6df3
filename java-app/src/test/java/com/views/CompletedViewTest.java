/*
 * Robolectric tests of CompletedView, the download button in a song row. The first points a song
 * at the local BackendServer, starts a real download and waits for status 2, then checks that
 * SongPathController resolves a non-empty file named after the URL's last segment. The second
 * inflates the row layout and walks the button through its statuses. For each status it reads the
 * label by drawing the view onto a bitmap canvas that records drawText calls.
 */
package com.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.SellaRia.SongPathController;
import com.activity.PlayTestBase;
import com.zalraren.ktv.R;
import com.zensaTra.model.SongInfo;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.backend.BackendServer;

public class CompletedViewTest extends PlayTestBase {
    /** The row's download ring runs to done, and the player then finds the song's file. */
    @Test
    public void downloadFillsRingThenSongPlaysFromFile() throws Exception {
        // setup() takes the activity through create, start and resume, so the ring is attached to
        // a live window before the download begins.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompletedView ring = new CompletedView(activity, null);
        activity.setContentView(ring);
        SongInfo song = song("10001000");
        // start() returns the server's base URL, and the media path is appended to it here.
        song.palyUrl = BackendServer.start() + "/media/10001000.mp4";
        ring.download(song);
        // waitFor comes from PlayTestBase; status 2 is the one the second test shows with the
        // downloaded label.
        assertTrue(waitFor(() -> ring.get_down_status() == 2));
        String path = SongPathController.getInstance().getSongPlayPath(song);
        // The path is passed as the assertion message, so a failure shows which path was missing
        // or empty.
        assertTrue(path, path != null && new File(path).length() > 0);
        assertEquals("10001000.mp4", new File(path).getName());
    }

    /** The row's download button says what it is in each state: ready, waiting, downloading with its progress, paused, done. */
    @Test
    public void eachStateSaysWhatItIs() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.song_listview_item);
        CompletedView button = activity.findViewById(R.id.btn_downLoad);
        // The button must be laid out before word() runs, because Bitmap.createBitmap throws on a
        // zero width or height.
        assertTrue(waitFor(() -> button.getWidth() > 0));
        assertEquals("下载", word(button));
        // set_down_status_2 is a different setter from set_down_status; status 5 is the one
        // labelled as waiting.
        button.set_down_status_2(5);
        assertEquals("等待中", word(button));
        button.set_down_status(3);
        // Progress is set after the status because the status 3 label carries the percentage, so
        // 45 yields text ending in 45%.
        button.setProgress(45);
        assertEquals("下载45%", word(button));
        button.set_down_status(4);
        assertEquals("已暂停", word(button));
        button.set_down_status(2);
        assertEquals("已下载", word(button));
    }

    /** The last text that v writes when it draws. */
    private static String word(View v) {
        // One-element array so the anonymous canvas can hand the text back out.
        String[] last = {null};
        // Only the four-argument drawText overload is overridden, so text drawn through other
        // overloads is not seen. Each call overwrites last[0], which leaves the final string
        // drawn.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                last[0] = text;
            }
        });
        // Null when the view drew no text through that overload.
        return last[0];
    }
}
