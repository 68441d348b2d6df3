package com.alvilor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pc.parentcalendar.PcApplication;
import com.synerel.sdk.download.FileDirManager;
import com.zalraren.ktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J43, J48: personal-centre tiles. */
@RunWith(RobolectricTestRunner.class)
public class TilesTest {
    /** J43: clearing the cache deletes the cached files and shows size 0. */
    @Test
    public void clearCacheDeletesFiles() throws Exception {
        File cached = new File(FileDirManager.getRootPath(), "song.mp4");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        centre.findViewById(R.id.imglayout3).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView size = dialog.findViewById(R.id.data_size_tv);
        dialog.findViewById(R.id.btn_setting_clean).performClick();
        assertFalse(cached.exists());
        assertEquals("0", size.getText().toString());
        assertFalse(dialog.isShowing());
    }

    /** J48: a language picked but not confirmed is not stored. */
    @Test
    public void languageNotStoredWithoutConfirm() {
        LanguageChangeActivity a = Robolectric.setupActivity(LanguageChangeActivity.class);
        a.findViewById(R.id.yuyan8).performClick();
        a.findViewById(R.id.yuyan6).performClick();
        assertEquals(0, PcApplication.getHelper().getInt("gugan0", 0));
        assertTrue(a.isFinishing());
    }
}
