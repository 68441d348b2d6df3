/*
 * Checks that an uncaught exception leaves a crash log file holding its stack trace. The test
 * calls the default uncaught handler that the app installed directly. A temporary SecurityManager
 * turns any System.exit into a catchable exception, and afterwards the crash log directory is
 * searched for exactly one timestamped file.
 */
package com.github.dalveto.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.github.dalveto.utils.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlersTest {
    /** An uncaught exception (through Bugly, which chains to CrashHandlers) leaves crash_<time>.cr with the trace. */
    @Test
    public void uncaughtExceptionKeepsCrashFile() throws Exception {
        // Keeps the handler the app installed, then puts in a no-op default so that any other
        // uncaught exception during the test goes nowhere.
        Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        // The user grants the start screen's storage prompt; Android asks only for what the manifest declares.
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so the handler can write to storage.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Allows every permission check but turns System.exit into a SecurityException, so an exit
        // from the handler ends in the catch below instead of stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            crash.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException expected) {
        } finally {
            // Removes the SecurityManager again whether or not the handler tried to exit.
            System.setSecurityManager(null);
        }
        // Matches crash_ followed by eight digits, a dash, six digits and .cr, and ignores other
        // files in the directory.
        File[] files = new File(FileUtil.getCrashLogFilePath()).listFiles((d, n) -> n.matches("crash_\\d{8}-\\d{6}\\.cr"));
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()));
        // The trace must name this test class because the exception was created inside this
        // method.
        assertTrue(text, text.contains("IllegalStateException: boom") && text.contains("at " + getClass().getName()));
    }
}
