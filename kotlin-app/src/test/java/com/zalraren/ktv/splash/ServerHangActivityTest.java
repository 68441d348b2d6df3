/*
 * Calls ServerHangActivity's companion startActivity from a plain Activity and takes the Intent
 * that Robolectric records instead of launching. It then builds the activity from that Intent and
 * checks that its title and description views show the two strings passed in.
 */
package com.zalraren.ktv.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dorrenor.base.BaseApplication;
import com.zalraren.ktv.databinding.ActivityServerHangBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The suspension notice shows the server's title and recovery text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ServerHangActivityTest {
    @Test
    public void showsNotice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServerHangActivity.Companion.startActivity(host, "Suspended", "Back at 8");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        ServerHangActivity a = Robolectric.buildActivity(ServerHangActivity.class, started).setup().get();
        ActivityServerHangBinding b = a.getMBinding();
        assertEquals("Suspended", b.tvTitle.getText().toString());
        assertEquals("Back at 8", b.tvTitleDesc.getText().toString());
    }
}
