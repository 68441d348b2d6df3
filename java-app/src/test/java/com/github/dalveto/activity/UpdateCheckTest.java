/*
 * Checks the main screen's update check against the stub backend. In each test, BackendServer
 * offers version 9.9.9 and MainActivity is built. The test then polls with waitFor until the
 * update dialog holds the wanted view, and inspects or clicks it. Two tests change entries in the
 * backend's shared release map through reflection. They set those entries back in finally,
 * isenforce to 0 and apkurl to its saved value, so tests that run afterwards get an unforced
 * release with a reachable package.
 */
package com.github.dalveto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.activity.PlayTestBase;
import com.zalraren.ktv.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer;

public class UpdateCheckTest extends PlayTestBase {
    /** A newer version on the server opens the update dialog with its version when the main screen starts. */
    @Test
    public void newerVersionOpensUpdateDialog() throws Exception {
        BackendServer.offerUpdate("9.9.9");
        // setup() runs the activity through create, start and resume, which is where the update
        // check is expected to begin.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog may not exist yet when setup returns, so the test polls until it exists and
        // already has the version view inflated.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_version) != null));
        // The expected text is the dialog's fixed label followed by V and the offered version.
        assertEquals("发布版本：V9.9.9", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_version)).getText().toString());
    }

    /** A forced update keeps its OK button, which downloads the package and opens the installer on it. */
    @Test
    public void forcedUpdateDownloadsAndOpensInstaller() throws Exception {
        BackendServer.offerUpdate("9.9.9");
        // The backend keeps its data in a private static map named db, so reflection is used to
        // reach it. Changes to its release entry are shared state, which is why finally resets
        // them.
        Map<String, Object> release = (Map<String, Object>) ((Map<String, Object>) ReflectionHelpers.getStaticField(BackendServer.class, "db")).get("release");
        // Marks the release as forced. With that set, the dialog is expected to hide its cancel
        // button and leave OK as the only choice.
        release.put("isenforce", "1");
        // A TV with shared storage that has room for the package.
        ShadowEnvironment.addExternalDir("sdcard");
        // Gives the external storage directory 100000 blocks in total, free and available, so a
        // free-space check before the download passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null));
            View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
            assertEquals(View.VISIBLE, ok.getVisibility());
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).getVisibility());
            ok.performClick();
            Intent[] installer = new Intent[1];
            assertTrue(waitFor(() -> {
                // Drains every activity start recorded so far and keeps the last ACTION_VIEW
                // intent. The loop ends when getNextStartedActivity returns null, so starts of
                // other kinds are skipped.
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(i.getAction())) installer[0] = i;
                }
                return installer[0] != null;
            }));
            // The installer intent must carry the APK MIME type, and its URI must come from the
            // app's FileProvider authority rather than a plain file path.
            assertEquals("application/vnd.android.package-archive", installer[0].getType());
            assertEquals("com.zalraren.ktv.fileProvider", installer[0].getData().getAuthority());
        } finally {
            release.put("isenforce", "0");
        }
    }

    /** A download that can't reach its server brings the dialog's buttons back, so that ok can try again. */
    @Test
    public void failedDownloadBringsTheButtonsBack() throws Exception {
        BackendServer.offerUpdate("9.9.9");
        Map<String, Object> release = (Map<String, Object>) ((Map<String, Object>) ReflectionHelpers.getStaticField(BackendServer.class, "db")).get("release");
        // put returns the previous URL, which is kept for the restore. Port 1 on loopback has
        // nothing listening, so the download fails at connect.
        Object apkurl = release.put("apkurl", "http://127.0.0.1:1/app.apk");
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            View buttons = ShadowDialog.getLatestDialog().findViewById(R.id.update_btn_ll);
            // Right after the click the button row is hidden while the download runs. After the
            // failure it is expected to become VISIBLE again.
            assertEquals(View.INVISIBLE, buttons.getVisibility());
            assertTrue(waitFor(() -> buttons.getVisibility() == View.VISIBLE));
        } finally {
            release.put("apkurl", apkurl);
        }
    }
}
