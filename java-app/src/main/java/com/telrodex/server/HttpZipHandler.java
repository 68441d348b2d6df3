/*
 * Streams a folder or single file under the web root as a zip that is built while the response
 * body is written. The entity has no known length and can neither be replayed nor read as an input
 * stream. writeTo walks the tree with add, which recurses into directories and copies each file in
 * 8 KB chunks.
 */
package com.telrodex.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/** Sends the folder named by the request (less its "..zip" suffix) as a zip. */
public class HttpZipHandler implements HttpRequestHandler {
    private final String webRoot;

    public HttpZipHandler(String webRoot) {
        this.webRoot = webRoot;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws IOException {
        final File dir = HttpFileHandler.target(webRoot, request, WebServer.SUFFIX_ZIP);
        if (dir == null || !dir.exists()) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            return;
        }
        response.setStatusCode(HttpStatus.SC_OK);
        AbstractHttpEntity entity = new AbstractHttpEntity() {
            public boolean isRepeatable() { return false; }
            public long getContentLength() { return -1; }
            public boolean isStreaming() { return false; }
            public InputStream getContent() { throw new UnsupportedOperationException(); }

            public void writeTo(OutputStream out) throws IOException {
                ZipOutputStream zip = new ZipOutputStream(out);
                add(zip, dir, dir.getName());
                // finish writes the zip's closing directory without closing the response stream,
                // which stays with the server.
                zip.finish();
            }
        };
        entity.setContentType("application/zip");
        response.setEntity(entity);
    }

    private static void add(ZipOutputStream zip, File f, String name) throws IOException {
        // listFiles is null for a plain file, so that is the leaf case; an empty folder returns an
        // empty array and so adds no entry.
        File[] children = f.listFiles();
        if (children != null) {
            // Entry names are relative to the requested folder's parent, e.g. music/a/b.mp3 for
            // file b.mp3 in folder a of the requested folder music.
            for (File c : children) add(zip, c, name + "/" + c.getName());
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(f)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) zip.write(b, 0, n);
        }
        zip.closeEntry();
    }
}
