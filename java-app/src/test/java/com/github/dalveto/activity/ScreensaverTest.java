package com.github.dalveto.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.SellaRia.PlayLIstController;
import com.activity.PlayTestBase;
import com.activity.VideoPlayerYingActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreensaverTest extends PlayTestBase {
    /** J30: the home loads the screensaver list, and five minutes without a key start the screensaver video. */
    @Test
    public void fiveIdleMinutesOnMainStartScreensaver() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> PlayLIstController.getInstance().getmCommonvideoList() != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        boolean started = false;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started |= VideoPlayerYingActivity.class.getName().equals(i.getComponent().getClassName())
                    && i.getBooleanExtra("isCommonvideo", false);
        }
        assertTrue(started);
    }
}
