/*
 * Drives the personal centre through Robolectric by clicking its tiles and the dialogs they open.
 * It then checks the stored connection preference, the EventBus restart event, the crash-log
 * screen, the network-check result, the help pages and account cancellation against BackendServer.
 * Each test builds the centre fresh and reads ShadowDialog.getLatestDialog right after the click
 * that opens a dialog, so that click must come first. The restart field is filled by the
 * subscriber method only while this instance is registered on the default bus.
 */
package com.alvilor.activity;

import static com.alvilor.activity.AccountTest.PHONE;
import static com.alvilor.activity.AccountTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.activity.PlayTestBase;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.activity.CrashViewActivity;
import com.github.dalveto.utils.FileUtil;
import com.jaldavio.EventBus.EventRestart;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.zalraren.ktv.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer;

/** More personal-centre tiles. */
public class CentreTilesMoreTest extends PlayTestBase {
    /**
     * Null until an EventRestart reaches this instance after registration; the first test asserts
     * only that it became non-null.
     */
    private EventRestart restart;

    /**
     * EventBus delivers on the posting thread by default, so the assertion right after the OK
     * click can see the event without polling.
     */
    @Subscribe
    public void on(EventRestart e) {
        restart = e;
    }

    /** A changed connection setting is stored on OK and the app is asked to restart. */
    @Test
    public void settingStoredAndRestartAsked() {
        // Set before setupActivity so the value is already there while the centre is created.
        LoginControl.getInstance().setUidDate("1"); // the device registered at start-up
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        // Registered after the centre is set up, so only events caused by the clicks below are
        // captured.
        EventBus.getDefault().register(this);
        centre.findViewById(R.id.imglayout2).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.radioButton_ws_02).performClick();
        d.findViewById(R.id.btn_ok).performClick();
        // The test expects radioButton_ws_02 to be stored as 1 under ws_connect_type. The default
        // 0 is what getInt returns for a missing key, so reading 1 shows the OK click wrote it.
        assertEquals(1, PreferencesManager.getInstance().getInt("ws_connect_type", 0));
        // Only the arrival of the restart event is checked, not its contents.
        assertTrue(restart != null);
    }

    /** The problems tile finds the crash log and its entry shows the log's text. */
    @Test
    public void crashLogShownFromProblemsTile() throws Exception {
        // The log file is written before the centre opens, so it already exists when the problems
        // tile is clicked.
        File log = new File(FileUtil.getCrashLogFilePath(), "crash_20260101-120000.cr");
        // mkdirs creates the crash-log directory if the sandbox lacks it; without it Files.write
        // would throw NoSuchFileException.
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "java.lang.IllegalStateException: boom".getBytes());
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        centre.findViewById(R.id.imglayout5).performClick();
        // Robolectric does not launch the activity this click starts; it only records the intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_log_error_msg).performClick();
        // getNextStartedActivity pops that recorded intent, and buildActivity with it runs
        // CrashViewActivity with the same extras the centre sent.
        Intent next = shadowOf(centre).getNextStartedActivity();
        CrashViewActivity view = Robolectric.buildActivity(CrashViewActivity.class, next).setup().get();
        assertTrue(((TextView) view.findViewById(R.id.tv_crash_log_content)).getText().toString().contains("boom"));
    }

    /** A crash log screen recreated in a new process, where startMe never ran, still shows its log. */
    @Test
    public void crashLogShownAfterProcessRestart() throws Exception {
        File log = new File(FileUtil.getCrashLogFilePath(), "crash_20260102-120000.cr");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "java.lang.IllegalStateException: again".getBytes());
        Application app = RuntimeEnvironment.getApplication();
        // startMe is given only the file name, not its path, so the screen has to resolve it
        // inside the crash-log directory itself.
        CrashViewActivity.startMe(app, new String[]{log.getName()});
        Intent next = shadowOf(app).getNextStartedActivity();
        // Clearing the static logFileNameList mimics a new process where startMe never ran. The
        // screen must then find its log from the intent alone.
        ReflectionHelpers.setStaticField(CrashViewActivity.class, "logFileNameList", null);
        CrashViewActivity view = Robolectric.buildActivity(CrashViewActivity.class, next).setup().get();
        assertTrue(((TextView) view.findViewById(R.id.tv_crash_log_content)).getText().toString().contains("again"));
    }

    /** The network check on a box without Wi-Fi or cable reports the Wi-Fi fault. */
    @Test
    public void networkCheckReportsNoWifi() throws Exception {
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        centre.findViewById(R.id.imglayout6).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.net_detection_tv).performClick();
        // waitFor polls until text8 holds the WIFI_abnormal text, because the check result is not
        // there at the moment the click returns.
        assertTrue(waitFor(() -> centre.getString(R.string.WIFI_abnormal).equals(((TextView) d.findViewById(R.id.text8)).getText().toString())));
    }

    /** Help without the OTT login opens on its second page; the first page and its dot stay hidden; the right arrow turns to the next page. */
    @Test
    public void helpOpensOnSecondPage() {
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        centre.findViewById(R.id.imglayout4).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Without the OTT login the dialog opens showing use_help_img, while page zero and its dot
        // point0 are not shown.
        assertEquals(View.VISIBLE, d.findViewById(R.id.use_help_img).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.point0).getVisibility());
        assertTrue(d.findViewById(R.id.use_help_img0).getVisibility() != View.VISIBLE);
        // One right-arrow click moves from use_help_img to use_help_img1 and hides the page that
        // was shown.
        d.findViewById(R.id.right_img).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.use_help_img1).getVisibility());
        assertTrue(d.findViewById(R.id.use_help_img).getVisibility() != View.VISIBLE);
    }

    /** On a vendor build a double click on the cancel entry, the user's phone and the SMS code cancel the account. */
    @Test
    public void accountCancelled() {
        // AccountTest.signIn leaves a signed-in user, so there is an account for the dialog to
        // cancel.
        AccountTest.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // CHANNEL_SDK is put into the package meta-data before the centre opens, so the centre is
        // created with that channel value in place.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL_SDK", "hisense_new");
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        centre.findViewById(R.id.imglayout5).performClick();
        View entry = ShadowDialog.getLatestDialog().findViewById(R.id.tv_log_off_user);
        // The entry is clicked twice in a row, the double click the cancel path waits for.
        entry.performClick();
        entry.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_tx_input_content)).setText(PHONE);
        // Keeps the current code, which may be null, so the wait below can tell when the send
        // click produced a new one.
        String old = BackendServer.smsCode(PHONE);
        d.findViewById(R.id.btn_send_verifcode).performClick();
        await(() -> !Objects.equals(old, BackendServer.smsCode(PHONE)));
        ((EditText) d.findViewById(R.id.edit_tx_input_verifcode)).setText(BackendServer.smsCode(PHONE));
        d.findViewById(R.id.btn_ok).performClick();
        // Cancellation counts as finished only when both the user info and BaseConfig.TOKEN have
        // been cleared.
        await(() -> UserControl.getInstance().getUserInfo() == null && TextUtils.isEmpty(BaseConfig.TOKEN));
        assertNull(BackendServer.smsCode(PHONE)); // the stand-in dropped the cancelled account
    }
}
