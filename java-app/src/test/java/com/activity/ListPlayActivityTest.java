/*
 * Robolectric test that opens the album play screen through its startMe helper. It waits for the
 * asynchronously loaded list and for the video to play, then checks that tapping a row switches
 * the title line to that song.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.zensaTra.model.SongInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ListPlayActivityTest extends PlayTestBase {
    /** An album's songs are listed beside the small video, which plays the first; a row plays its song. */
    @Test
    public void albumListsAndPlays() throws Exception {
        // Every media source reports a 200000 ms duration with no preparation delay, so the video
        // view can reach the playing state under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        Application app = RuntimeEnvironment.getApplication();
        ListPlayActivity.startMe(app, "热门推荐", "447");
        // startMe only queues an intent; the test replays that intent through buildActivity so the
        // activity sees the same extras.
        Intent i = shadowOf(app).getNextStartedActivity();
        ActivityController<ListPlayActivity> c = Robolectric.buildActivity(ListPlayActivity.class, i).setup();
        ListPlayActivity a = c.get();
        ListView list = a.findViewById(R.id.playlist);
        TextView name = a.findViewById(R.id.tx_name_and_desc);
        // The album loads asynchronously, so the test waits until the adapter holds eight rows.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 8));
        assertEquals("月光--林晓", name.getText().toString());
        assertTrue(waitFor(() -> a.vv.isPlaying()));
        // Calls the activity's item-click handler directly for the second row. The title line must
        // then read that song's name and singer joined by "--".
        a.onItemClick(list, null, 1, 1);
        SongInfo second = (SongInfo) list.getAdapter().getItem(1);
        assertEquals(second.name + "--" + second.singer, name.getText().toString());
        // Takes the activity through pause, stop and destroy at the end of the test.
        c.pause().stop().destroy();
    }
}
