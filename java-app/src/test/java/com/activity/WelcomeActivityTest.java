package com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alvilor.activity.UserAgreementActivity;
import com.github.dalveto.activity.MainActivity;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    private static Intent next() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        return null;
    }

    /** J1: the server needs no consent, so the start-up goes on to the main screen. */
    @Test
    public void startRoutesToMainScreen() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /** J2: consent is required and not given yet, so the agreement screen comes first. */
    @Test
    public void agreementShowsUntilPrivacyAccepted() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
        BaseConfig.is_privacy = 1;
        PreferencesManager.getInstance().putInt("is_privacy", 0);
        welcome.goToMainActivity();
        assertEquals(UserAgreementActivity.class.getName(), next().getComponent().getClassName());
    }
}
