/*
 * Sends blocking HTTP requests and returns the response body as UTF-8 text, or null on failure.
 * get and post share request, where a non-null form string is written as a form-encoded body,
 * which makes HttpURLConnection send a POST.
 */
package com.obrilor.sdk.internal.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtils {

    public static String get(String url) {
        return request(url, null);
    }

    public static String post(String url, String form) {
        return request(url, form);
    }

    private static String request(String url, String form) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 seconds, which ends in the catch and a
            // null result.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            // Only status 200 returns a body; any other code, even another 2xx, returns null
            // without reading the stream.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            // Bad URLs, network errors and timeouts are all logged with the URL and end as null.
            Log.i("HttpUtils", "request failed: " + url + " " + e);
            return null;
        }
    }
}
