package com.github.dalveto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zalraren.ktv.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** J4: an experience code the server refuses keeps the screen open and shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void refusedCodeShowsServerMessage() throws Exception {
        ExperienceActivity activity = Robolectric.buildActivity(ExperienceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_tx_input_content)).setText("123456");
        activity.findViewById(R.id.tv_password_login_btn).performClick();
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("no trial to give", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
