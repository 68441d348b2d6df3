/*
 * Starts WebServer on a free local port over a song root in the files dir and reads from it with
 * HttpURLConnection. A request for list..test returns JSON whose data array names the songs, and a
 * song's path returns the file's bytes. The first test expects a 200000-byte a.mp4 to be listed
 * and an empty small.mp4 not to be; the second lists and fetches sub/b.mp4.
 */
package com.telrodex.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The LAN song file server lists the songs under its root and sends one, on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebServerTest {
    /**
     * Fails unless the status is 200, stores the body's byte count in length[0] and returns the
     * body decoded as UTF-8. The one-element array lets callers check the size of a download
     * alongside the returned text.
     */
    private static String get(String url, int[] length) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            byte[] body = in.readAllBytes();
            length[0] = body.length;
            return new String(body, "UTF-8");
        }
    }

    @Test
    public void listsAndSendsSongs() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "songs");
        root.mkdirs();
        // setLength creates a 200000-byte file without writing any data, so the download size can
        // be compared exactly.
        try (RandomAccessFile f = new RandomAccessFile(new File(root, "a.mp4"), "rw")) {
            f.setLength(200000);
        }
        // The data array must equal ["a.mp4"] exactly, so this empty file must be left out of the
        // list.
        new File(root, "small.mp4").createNewFile();
        int port;
        // Binding port 0 makes the OS pick a free port, and the socket is closed before WebServer
        // binds to that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The constructor takes a Service; this test passes a bare anonymous one, and the second
        // test passes null.
        WebServer server = new WebServer(port, root.getAbsolutePath(), new Service() {
            public IBinder onBind(Intent intent) { return null; }
        });
        server.start();
        String base = "http://127.0.0.1:" + port + "/";
        int[] length = new int[1];
        // The server may not accept connections right after start, so the test tries up to 50
        // times, 100 ms apart (about 5 s). Only ConnectException is retried.
        for (int i = 0; i < 50; i++) {
            try {
                get(base + "list..test", length);
                break;
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        // After the retry loop has found the server up, the list is fetched again for the checked
        // result.
        String list = get(base + "list..test", length);
        assertTrue(list, list.contains("\"data\":[\"a.mp4\"]"));
        get(base + "a.mp4", length);
        // length[0] now holds the byte count of the song body.
        assertEquals(200000, length[0]);
        server.close();
    }

    /** A song in a subfolder is listed with its folder and sent from that path. */
    @Test
    public void listsAndSendsSongInSubfolder() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "songs");
        new File(root, "sub").mkdirs();
        // The file sits in sub, so the list entry is expected to keep the path relative to root.
        try (RandomAccessFile f = new RandomAccessFile(new File(root, "sub/b.mp4"), "rw")) {
            f.setLength(200000);
        }
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        WebServer server = new WebServer(port, root.getAbsolutePath(), null);
        server.start();
        String base = "http://127.0.0.1:" + port + "/";
        int[] length = new int[1];
        String list = null;
        // Same retry as the first test, except the first successful list is kept. If all 50 tries
        // fail, list stays null and the next assertion fails.
        for (int i = 0; list == null && i < 50; i++) {
            try {
                list = get(base + "list..test", length);
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        assertTrue(list, list.contains("\"data\":[\"sub/b.mp4\"]"));
        get(base + "sub/b.mp4", length);
        assertEquals(200000, length[0]);
        server.close();
    }
}
