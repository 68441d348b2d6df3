/*
 * Keeps a static reference to the running application, set in the constructor, and a lazily
 * created Handler on the main looper, so code without a Context can reach both through static
 * getters. getAppContext checks the reference and throws a RuntimeException if no BaseApplication
 * subclass has been constructed yet. The other helpers build on it: getDiskCachePath reads the
 * cache directory through getAppContext. onCreate forces AsyncTask's class initialisation before
 * any other work runs.
 */
package com.pc;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {
    private static Application sApplication;
    private static Handler sHandler;

    /**
     * The reference is stored at construction, so static callers can use it even before onCreate
     * runs.
     */
    public BaseApplication() {
        sApplication = this;
    }

    private static void checkNull(Object instance) {
        if (instance == null)
            throw new RuntimeException(
                    "check whether the app has a Application class extends BaseApplication ? or forget to invoke super class's constructor first!");
    }

    /**
     * The Handler is created on first use and bound to the main looper, so posted work runs on the
     * UI thread whatever thread calls getHandler.
     */
    private static void checkHandler() {
        if (sHandler == null)
            sHandler = new Handler(Looper.getMainLooper());
    }

    public static Application getAppContext() {
        checkNull(sApplication);
        return sApplication;
    }

    public static Handler getHandler() {
        checkHandler();
        return sHandler;
    }

    public static void killProcess() {
        Process.killProcess(Process.myPid());
    }

    public static String getDiskCachePath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            return getAppContext().getCacheDir().getPath();
        } else {
            return getAppContext().getCacheDir().getPath();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Loading AsyncTask here runs its static initialisation on the thread that calls onCreate,
        // the main thread; any failure is swallowed.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
    }


}
