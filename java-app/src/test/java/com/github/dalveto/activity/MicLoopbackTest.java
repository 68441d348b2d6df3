/*
 * Checks that the home screen starts a live mic playback thread when microphone_type is 2 and
 * RECORD_AUDIO is granted.
 */
package com.github.dalveto.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.activity.PlayTestBase;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MicLoopbackTest extends PlayTestBase {
    /**
     * Scans every thread in the JVM for a live one named Recording Thread.
     */
    private static boolean looping() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.isAlive() && "Recording Thread".equals(t.getName()));
    }

    /** With microphone_type 2 and the mic permission the home screen plays the mic back (its onDestroy exits the process). */
    @Test
    public void micIsPlayedBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PreferencesManager.getInstance().putInt("microphone_type", 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(MicLoopbackTest::looping));
        // After the wait, the test pauses and checks again, so a thread that starts and then exits
        // at once fails the test.
        Thread.sleep(300);
        assertTrue(looping());
    }
}
