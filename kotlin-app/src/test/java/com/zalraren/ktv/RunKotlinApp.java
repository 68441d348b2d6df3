/*
 * Runs the app once under Robolectric, either as a test or through main. It starts the local
 * backend and resolves the launcher activity from the manifest. It then keeps building each
 * activity the current screen starts until no new one comes, and prints the last one's visible
 * texts.
 */
package com.zalraren.ktv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import stub.backend.BackendServer;

/**
 * Starts the Kotlin program under Robolectric: the backend stand-in, the Application from the
 * manifest, the launcher activity and each activity it opens; then prints the activity shown and
 * its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class RunKotlinApp {

    public static void main(String[] args) {
        // JUnitCore lets this run as a plain program; failure traces go to stderr and the exit
        // code is 0 on success, 1 otherwise.
        Result r = new JUnitCore().run(RunKotlinApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in: " + BackendServer.start());
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // The first activity answering MAIN/LAUNCHER in this package is used; an empty result
        // throws IndexOutOfBoundsException.
        Intent intent = new Intent(main).setClassName(app, found.get(0).activityInfo.name);
        Activity shown = start(intent);
        // Let the start-up requests answer and follow each activity the screen opens.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            // Idling the main looper runs the posted tasks, such as request replies and
            // startActivity calls, that the screens depend on.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shown = start(next);
                end = Math.max(end, System.currentTimeMillis() + 10_000);
            } else if (shown.isFinishing()) {
                break;
            }
            Thread.sleep(100);
        }
        System.out.println("activity shown: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        print(shown.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("starting " + intent.getComponent().getClassName());
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so its views are
        // laid out before texts are read.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void print(View v) {
        // A hidden view ends its whole branch: none of its children are printed.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
