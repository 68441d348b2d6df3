/*
 * Checks the cache-clearing tile and the language screen's confirm rules under the plain
 * Robolectric runner, without PlayTestBase. The language tests read the stored choice under gugan0
 * from PcApplication.getHelper and the denglu_text label of a newly built MainActivity. They swap
 * in a SecurityManager that turns System.exit into an exception, so the restart can be observed
 * instead of ending the JVM.
 */
package com.alvilor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.activity.WelcomeActivity;
import com.github.dalveto.activity.MainActivity;
import com.pc.parentcalendar.PcApplication;
import com.synerel.sdk.download.FileDirManager;
import com.zalraren.ktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.security.Permission;

import stub.backend.BackendServer;

/** Personal-centre tiles. */
@RunWith(RobolectricTestRunner.class)
public class TilesTest {
    /** Clearing the cache deletes the cached files and shows size 0. */
    @Test
    public void clearCacheDeletesFiles() throws Exception {
        File cached = new File(FileDirManager.getRootPath(), "song.mp4");
        cached.getParentFile().mkdirs();
        // createNewFile returns false for an existing file, so a file left over from an earlier
        // run fails the test here.
        assertTrue(cached.createNewFile());
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        centre.findViewById(R.id.imglayout3).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The size view is taken before the clean click, because the dialog closes afterwards.
        TextView size = dialog.findViewById(R.id.data_size_tv);
        dialog.findViewById(R.id.btn_setting_clean).performClick();
        assertFalse(cached.exists());
        assertEquals("0", size.getText().toString());
        assertFalse(dialog.isShowing());
    }

    /** A language picked but not confirmed is not stored; English confirmed restarts the program in English. */
    @Test
    public void languageStoredOnConfirmOnly() throws Exception {
        BackendServer.start();
        LanguageChangeActivity a = Robolectric.setupActivity(LanguageChangeActivity.class);
        // yuyan8 picks a row and yuyan6 closes the screen without confirming, so gugan0 must still
        // read as the default 0.
        a.findViewById(R.id.yuyan8).performClick();
        a.findViewById(R.id.yuyan6).performClick();
        assertEquals(0, PcApplication.getHelper().getInt("gugan0", 0));
        assertTrue(a.isFinishing());
        // The label is still the Chinese one, showing that no language change took effect.
        assertEquals("登录", login(Robolectric.setupActivity(MainActivity.class)));

        LanguageChangeActivity b = Robolectric.setupActivity(LanguageChangeActivity.class);
        b.findViewById(R.id.yuyan8).performClick();
        // checkPermission allows everything so the test keeps running, while checkExit throws
        // instead of letting System.exit end the JVM.
        System.setSecurityManager(new SecurityManager() { // the screen restarts the program through System.exit
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            b.findViewById(R.id.yuyan5).performClick();
        } catch (SecurityException restarted) {
        } finally {
            // Cleared in finally so later tests run without this manager, whether exit was reached
            // or not.
            System.setSecurityManager(null);
        }
        // Confirming with yuyan5 after picking yuyan8 stores 1 under gugan0.
        assertEquals(1, PcApplication.getHelper().getInt("gugan0", 0));
        // Before exiting, the screen started WelcomeActivity, which the shadow application
        // recorded.
        assertEquals(WelcomeActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Log in", login(Robolectric.setupActivity(MainActivity.class)));
    }

    /** English stored and confirmed without picking a row keeps the program in English. */
    @Test
    public void storedLanguageConfirmedUntouchedStays() throws Exception {
        BackendServer.start();
        // English is stored before the screen opens; yuyan5 is then clicked with no row picked.
        PcApplication.getHelper().putInt("gugan0", 1);
        LanguageChangeActivity a = Robolectric.setupActivity(LanguageChangeActivity.class);
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            a.findViewById(R.id.yuyan5).performClick();
        } catch (SecurityException restarted) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(1, PcApplication.getHelper().getInt("gugan0", 0));
        assertEquals("Log in", login(Robolectric.setupActivity(MainActivity.class)));
    }

    /**
     * Returns the denglu_text label, whose wording shows which language MainActivity came up in.
     */
    private static String login(MainActivity main) {
        return ((TextView) main.findViewById(R.id.denglu_text)).getText().toString();
    }
}
