/*
 * Builds a type-1 AnnounceContentDialogView inside a full CustomDialog and gives it an
 * AnnounceInfo parsed by Gson. It shows the dialog and checks the text. It then advances the main
 * looper one second and checks that the dialog is still up and that its content button holds focus
 * and has a size.
 */
package com.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.jaldavio.dialog.CustomDialog;
import com.model.OkhttpInfo.AnnounceInfo;
import com.zalraren.ktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** An announcement with content (button type 1) opens the dialog with its text and stays. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceContentDialogViewTest {
    @Test
    public void contentAnnouncementShowsItsText() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnnounceContentDialogView view = new AnnounceContentDialogView(activity, 1);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setContentView(view);
        CustomDialog dialog = builder.createFull();
        // The view needs its dialog before showDialog is called, and the dialog only exists once
        // createFull has built it around the view.
        view.setDialog(dialog);
        // Gson sets only button1_type and content; every other field keeps its default value.
        view.setAnnounceInfo(new Gson().fromJson("{\"button1_type\":1,\"content\":\"今晚八点维护\"}", AnnounceInfo.DataBean.class));
        view.showDialog();
        assertTrue(dialog.isShowing());
        assertEquals("今晚八点维护", ((TextView) view.findViewById(R.id.tv_announce_content)).getText().toString());
        // The type-1 announcement stays until dismissed: its area-wide button holds the focus.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View button = view.findViewById(R.id.ly_content_button);
        assertTrue(dialog.isShowing());
        assertTrue(button.hasFocus());
        // A nonzero size shows that the focused button is actually laid out.
        assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
    }
}
