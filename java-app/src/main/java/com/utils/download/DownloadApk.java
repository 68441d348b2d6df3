/*
 * Downloads an APK over HTTP on a background thread into the app's external files directory and
 * reports whole-percent progress to one static listener. When the download finishes, it opens the
 * system installer through a FileProvider URI. removeFile clears other versions by file-name
 * suffix. The listener is shared static state, so set it before calling httpDownloadFile; its
 * callbacks run on the worker thread.
 */
package com.utils.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads a new version of the app (name + version + ".apk"), reports progress, then opens the installer. */
public class DownloadApk {
    public interface setProgerssInterlistener {
        /** 0 to 100 while the package downloads, -1 when the download fails. */
        void setMyProgress(int progress);
    }

    /**
     * Holds a single listener; each setUpdateclickListener call replaces the previous one.
     */
    private static setProgerssInterlistener listener;

    public static void setUpdateclickListener(setProgerssInterlistener l) {
        listener = l;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static File apk(Context context, String name, String version) {
        // e.g. name "ktv" and version "2.1" give "ktv2.1.apk".
        return new File(context.getExternalFilesDir(null), name + version + ".apk");
    }

    /** Deletes downloaded packages other than the given version's. */
    public static void removeFile(Context context, String version) {
        // A missing external directory or an unreadable listing ends the method without deleting
        // anything.
        File[] files = context.getExternalFilesDir(null) == null ? null : context.getExternalFilesDir(null).listFiles();
        if (files == null) return;
        for (File f : files) {
            // This is a suffix match, so version "1.2" keeps "app1.2.apk" and also any other name
            // ending in "1.2.apk".
            if (f.getName().endsWith(".apk") && !f.getName().endsWith(version + ".apk")) f.delete();
        }
    }

    public static void httpDownloadFile(final String url, final String name, final Context context, final String version) {
        // The worker thread uses the application context, so it holds no reference to the caller's
        // context.
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            File file = apk(app, name, version);
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status jumps to the catch, which deletes the partial file and reports
                // -1.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                // contentLength is -1 when the server sends no length; progress then stays 0 until
                // the final 100.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n, last = -1;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        // done*100 is computed in long, so large files don't overflow; e.g.
                        // 4,096,000 of 8,192,000 bytes gives 50.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Reports only when the percent changes and is below 100, so 100 is sent
                        // exactly once, after the file is closed.
                        if (progress != last && progress < 100 && listener != null) listener.setMyProgress(last = progress);
                    }
                }
                if (listener != null) listener.setMyProgress(100);
                // The authority must match the provider declared for this package, i.e. package
                // name plus ".fileProvider".
                Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileProvider", file);
                // NEW_TASK is required when starting from a non-Activity context; the read grant
                // lets the installer open the file.
                app.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            } catch (Exception e) {
                // Any failure, including a failure to launch the installer, removes the file.
                file.delete();
                if (listener != null) listener.setMyProgress(-1);
            }
        }).start();
    }
}
