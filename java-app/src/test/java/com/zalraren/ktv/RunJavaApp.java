/*
 * Runs as an ordinary Java main by handing this class to JUnit, so Robolectric's runner sets up
 * the Android environment for the single test method. That test resolves the app's launcher
 * activity, starts it, then advances the main looper in 100 ms slices. Whenever an activity asks
 * to start another, the test switches to the new one. At the end it walks the shown activity's
 * decor view and collects visible, non-empty texts.
 */
package com.zalraren.ktv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendServer;

/**
 * The Java program's start (README): starts the backend stand-in, lets Robolectric create the
 * Application named in the manifest, launches the LAUNCHER activity, runs the main looper (following
 * the activities it starts) and prints the activity shown and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class RunJavaApp {
    /** Simulated seconds the main looper runs. */
    private static final int SECONDS = Integer.getInteger("run.seconds", 20);

    public static void main(String[] args) throws Exception {
        Result result = JUnitCore.runClasses(RunJavaApp.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        // Exits 0 only when every test passed, after the stack trace of each failure has been
        // printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // TestPcApplication starts the stand-in
        System.out.println("backend stand-in: " + BackendServer.start());
        System.out.println("application: " + app.getClass().getName());
        // setPackage limits resolution to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity gives null when the manifest has no matching activity, and the next line
        // would then throw NullPointerException.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setComponent(new ComponentName(app, info.activityInfo.name));
        ActivityController<? extends Activity> shown = start(launch);
        // SECONDS * 10 steps of 100 ms of simulated time. With the default of 20, that is 200
        // steps, or 20 simulated seconds. The 20 ms real sleep per step lets other threads run
        // between steps, adding about 4 s of wall time.
        for (int i = 0; i < SECONDS * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // getNextStartedActivity removes the intent it returns, so each start is handled once,
            // and at most one is taken per step.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents with no explicit component are skipped, because start() needs a class name.
            if (next != null && next.getComponent() != null) {
                // The previous activity is paused and stopped but not destroyed.
                shown.pause().stop();
                shown = start(next);
            }
        }
        Activity activity = shown.get();
        System.out.println("activity shown: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("visible texts: " + texts);
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        System.out.println("starting " + intent.getComponent().getClassName());
        // Class.forName throws if the class is not on the classpath, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed to buildActivity so the new activity's getIntent() returns it with
        // its extras.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void collect(View v, List<String> texts) {
        // isShown is false if the view or any ancestor is hidden, so a hidden view's whole subtree
        // is skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        // Children are visited depth-first in index order, so texts come out in layout order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
