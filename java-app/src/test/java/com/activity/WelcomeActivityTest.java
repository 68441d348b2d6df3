package com.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.alvilor.activity.UserAgreementActivity;
import com.alvilor.activity.WebViewFActivity;
import com.github.dalveto.iptrans.TCPServerService;
import com.jaldavio.view.SettingDialogView;
import com.github.dalveto.activity.MainActivity;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;

import com.zalraren.ktv.R;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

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

    /** The server needs no consent, so the start-up goes on to the main screen; its config offers the LAN remote, whose server the main screen starts. */
    @Test
    public void startRoutesToMainScreen() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        List<String> services = new ArrayList<>();
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) services.add(s.getComponent().getClassName());
        assertTrue(services.toString(), services.contains(TCPServerService.class.getName()));
        // It also offers the player choice, which the settings then show
        SettingDialogView settings = new SettingDialogView(home);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ly_setting_player_01).getVisibility());
    }

    /** Consent is required and not given yet, so the agreement screen comes first. */
    @Test
    public void agreementShowsUntilPrivacyAccepted() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
        BaseConfig.is_privacy = 1;
        PreferencesManager.getInstance().putInt("is_privacy", 0);
        welcome.goToMainActivity();
        Intent agreement = next();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link opens its page, which the server serves
        UserAgreementActivity a = Robolectric.buildActivity(UserAgreementActivity.class, agreement).setup().get();
        a.findViewById(R.id.user_agreement_text1).performClick();
        WebViewFActivity page = Robolectric.buildActivity(WebViewFActivity.class, next()).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview_f)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), UTF_8).contains("用户协议"));
        }
    }

    /** A payment that makes the user a VIP while the start-up screen shows greets the new VIP with a dialog that shows. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void newVipSeesWelcomeDialog() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        com.control.UserControl.getInstance().setUserInfo(new com.alvilor.bean.PackageInformationBean.UserBean());
        com.control.UserControl.getInstance().updateUserInfo();
        shadowOf(Looper.getMainLooper()).idle();
        View content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(content.getWidth() > 0 && content.getHeight() > 0);
    }

    /** Back on the splash, once the start-up info is in and the countdown queued, closes it and opens no next screen. */
    @Test
    public void backOnSplashOpensNothing() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(PlayTestBase.waitFor(() -> ReflectionHelpers.<Boolean>getField(welcome, "hadStartViewShow")));
        welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(welcome.isFinishing());
        assertNull(next());
    }
}
