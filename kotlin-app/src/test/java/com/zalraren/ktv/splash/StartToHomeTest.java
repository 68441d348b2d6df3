package com.zalraren.ktv.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

/** The splash checks the service, reads the config and opens the home screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartToHomeTest {
    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void splashOpensHomeWithConfigTabs() throws Exception {
        BackendServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        View labels = main.findViewById(com.zalraren.ktv.R.id.view_home_label);
        texts(labels, shown);
        // Moving right to the last tab brings the labels past the screen's edge into view.
        RecyclerView row = labels.findViewById(com.zalraren.ktv.R.id.recycler_view);
        row.scrollToPosition(row.getAdapter().getItemCount() - 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<String> end = new ArrayList<>();
        texts(labels, end);
        for (String t : end) if (!shown.contains(t)) shown.add(t);
        // The stand-in's config names the tabs recommend, song stand, variety, children, original, elder, shop and applications.
        assertEquals(List.of("\u63a8\u8350", "\u70b9\u6b4c\u53f0", "\u7efc\u827a", "\u513f\u7ae5", "\u539f\u5531", "\u4e2d\u8001\u5e74",
                "\u8d2d\u7269", "\u5e94\u7528"), shown);
    }

    /** The permission prompt pauses and resumes the splash; the home screen still opens once. */
    @Test
    public void splashResumedOpensHomeOnce() throws Exception {
        BackendServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        int homes = 0;
        // After the first home screen, two more seconds for a second one.
        for (int i = 0, after = 0; i < 200 && after < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) homes++;
            if (homes > 0) after++;
            Thread.sleep(50);
        }
        assertEquals(1, homes);
    }
}
