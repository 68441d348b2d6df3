/*
 * Opens the old home screen with no user info and with BackendServer offering version 9.9.9. It
 * then checks that the first fragment is the hot-tiles page and that the update dialog shows that
 * version.
 */
package com.pc.parentcalendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.activity.PlayTestBase;
import com.bralerix.IndexFragmentHot;
import com.control.UserControl;
import com.zalraren.ktv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

public class OldHomeTest extends PlayTestBase {
    /** The old home opens on its hot-tiles tab and offers a newer app version in the update dialog. */
    @Test
    public void hotTabAndUpdateOffer() throws Exception {
        // Clearing the user singleton first keeps the outcome independent of what earlier tests
        // stored there.
        UserControl.getInstance().clearUserInfo();
        BackendServer.offerUpdate("9.9.9");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(a.getSupportFragmentManager().getFragments().get(0) instanceof IndexFragmentHot);
        // The update dialog appears only after setup, so the test waits until the latest dialog
        // exists and contains the version view before reading it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_version) != null));
        // The expected text is the dialog's label prefix plus V and the offered version 9.9.9.
        assertEquals("发布版本：V9.9.9", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_version)).getText().toString());
    }
}
