/*
 * Enters a six-digit experience code, submits it, and expects the server's refusal text as a toast
 * while the activity stays open.
 */
package com.github.dalveto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.activity.PlayTestBase;
import com.zalraren.ktv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** An experience code the server refuses keeps the screen open and shows the server's message. */
public class ExperienceActivityTest extends PlayTestBase {
    @Test
    public void refusedCodeShowsServerMessage() throws Exception {
        ExperienceActivity activity = Robolectric.buildActivity(ExperienceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_tx_input_content)).setText("123456");
        activity.findViewById(R.id.tv_password_login_btn).performClick();
        // Polls until a toast exists, because the server answer arrives asynchronously.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无可领取的体验会员", ShadowToast.getTextOfLatestToast());
        // A refused code must not finish the screen.
        assertFalse(activity.isFinishing());
    }
}
