/*
 * Checks that the home screen loads the screensaver list and that five idle minutes launch the
 * player activity flagged isCommonvideo. Started intents are drained from the application's shadow
 * and the last matching one is kept. That intent is then used to build the player, which must hide
 * the current and next song name views.
 */
package com.github.dalveto.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.SellaRia.PlayLIstController;
import com.activity.PlayTestBase;
import com.activity.VideoPlayerYingActivity;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.zalraren.ktv.R;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreensaverTest extends PlayTestBase {
    /** The home loads the screensaver list, and five minutes without a key start the screensaver video, with no song-name panels. */
    @Test
    public void fiveIdleMinutesOnMainStartScreensaver() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> PlayLIstController.getInstance().getmCommonvideoList() != null));
        // Advances the main looper's clock by five minutes at once, running every delayed task due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Intent started = null;
        // Reads started activities until none are left, so the last matching intent wins if there
        // are several.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (VideoPlayerYingActivity.class.getName().equals(i.getComponent().getClassName())
                    && i.getBooleanExtra("isCommonvideo", false)) started = i;
        }
        assertNotNull(started);
        // the welcome screen leaves the start-up list, which the screensaver's picture slides are timed by
        PlayLIstController.getInstance().setStartVideo(Collections.singletonList(new CommonPlayInfo.DataBean()));
        // The player is built from the captured intent, so it carries the isCommonvideo extra.
        VideoPlayerYingActivity saver = Robolectric.buildActivity(VideoPlayerYingActivity.class, started).setup().get();
        assertFalse(saver.findViewById(R.id.cursong_name).isShown());
        assertFalse(saver.findViewById(R.id.nextsong_name).isShown());
    }
}
