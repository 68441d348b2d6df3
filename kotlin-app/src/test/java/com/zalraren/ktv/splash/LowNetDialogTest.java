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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** K57: the slow-network warning shows its text and closes by itself after three seconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LowNetDialogTest {
    @Test
    public void showsWarningThenCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LowNetDialog dialog = LowNetDialog.Companion.show(activity.getSupportFragmentManager());
        dialog.setData(null, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView text = dialog.getDialog().findViewById(R.id.tv_content);
        assertEquals(activity.getString(R.string.net_slow_fail), text.getText().toString());
        assertTrue(dialog.getDialog().isShowing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LowNetDialog.TIME_DELAY));
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }
}
