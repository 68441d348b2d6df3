package com.github.dalveto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.activity.PlayTestBase;
import com.zalraren.ktv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

public class UpdateCheckTest extends PlayTestBase {
    /** J49: a newer version on the server opens the update dialog with its version when the main screen starts. */
    @Test
    public void newerVersionOpensUpdateDialog() throws Exception {
        BackendServer.offerUpdate("9.9.9");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_version) != null));
        assertEquals("发布版本：V9.9.9", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_version)).getText().toString());
    }
}
