/*
 * Two Robolectric tests show LowNetDialog on a bare FragmentActivity. The first calls
 * setData(null, 0) and checks the default slow-network text. It then advances the main looper's
 * clock by TIME_DELAY and expects the dialog to be gone. The second runs under TestAppManager on a
 * landscape screen and checks how large that text is drawn.
 */
package com.zalraren.ktv.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorrenor.base.BaseApplication;
import com.dorrenor.dialog.LowNetDialog;
import com.zalraren.ktv.R;
import com.zalraren.ktv.TestAppManager;

import org.junit.Test;
import org.koin.core.context.GlobalContextExtKt;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The slow-network warning shows its text and closes by itself after three seconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LowNetDialogTest {
    @Test
    public void showsWarningThenCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LowNetDialog dialog = LowNetDialog.Companion.show(activity.getSupportFragmentManager());
        // With a null text and 0, the dialog is expected to keep its net_slow_fail string, as the
        // next assertion checks.
        dialog.setData(null, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView text = dialog.getDialog().findViewById(R.id.tv_content);
        assertEquals(activity.getString(R.string.net_slow_fail), text.getText().toString());
        assertTrue(dialog.getDialog().isShowing());
        // idleFor moves the looper's fake clock forward and runs every task due by then, so
        // anything scheduled within TIME_DELAY runs with no real waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LowNetDialog.TIME_DELAY));
        // After closing, getDialog() may return null, so either a null dialog or a hidden one
        // passes.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    @Config(application = TestAppManager.class, qualifiers = "w960dp-h540dp-land-xhdpi")
    public void warningReadsOnA1080pTv() {
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // shown as BaseActivity shows it on a slow network: with no text or size given
            LowNetDialog dialog = LowNetDialog.Companion.show(activity.getSupportFragmentManager());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            TextView text = dialog.getDialog().findViewById(R.id.tv_content);
            assertEquals(activity.getString(R.string.net_slow_fail), text.getText().toString());
            assertTrue("text " + text.getTextSize() + " px high on a 1080-line screen", text.getTextSize() >= 24);
        } finally {
            // Koin's global context is stopped in finally, even when an assertion fails, so it
            // does not stay started for later tests.
            GlobalContextExtKt.stopKoin();
        }
    }
}
