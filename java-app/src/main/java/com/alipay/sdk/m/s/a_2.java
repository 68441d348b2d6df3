/*
 * Downloads a URL into a file at the given path and reports the outcome through the callback pair
 * in a_3. The File goes to the success method, and any Throwable goes to the failure method. The
 * method itself never throws.
 */
package com.alipay.sdk.m.s;

import androidx.annotation.Keep;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {

    @Keep
    public static void a(String url, String path, a_3 callback) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.connect();
            // Only status 200 reaches the copy. Any other code falls through to the IOException
            // below, which the catch hands to the failure callback.
            if (httpURLConnection.getResponseCode() == 200) {
                httpURLConnection.getContentLength();
                File file = new File(path);
                // Any existing file at the path is removed first, so the copy always writes a
                // fresh file.
                if (file.exists()) {
                    file.delete();
                }
                try (InputStream inputStream = httpURLConnection.getInputStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    // The success callback runs while both streams are still open, and an
                    // exception it throws is caught below and passed to the failure callback.
                    callback.a(file);
                }
                return;
            }
            throw new IOException("Server returned HTTP " + httpURLConnection.getResponseCode());
        } catch (Throwable throwable) {
            callback.a(throwable);
        }
    }

    /**
     * The two overloads separate success (a File) from failure (a Throwable).
     */
    public interface a_3 {
        void a(File file);

        void a(Throwable throwable);
    }
}
