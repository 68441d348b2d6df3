/*
 * Serves a file from the web root as an octet stream, and provides the path resolution that the
 * delete and zip handlers share through target. Requests that resolve outside the root or name
 * anything but a regular file get 404.
 */
package com.telrodex.server;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.FileEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/** Sends the file under the web root that the request names. */
public class HttpFileHandler implements HttpRequestHandler {
    private final String webRoot;

    public HttpFileHandler(String webRoot) {
        this.webRoot = webRoot;
    }

    static File target(String webRoot, HttpRequest request, String suffix) throws IOException {
        // Drops the query string, then percent-decodes as UTF-8, so "/a%20b.txt?x=1" becomes "/a
        // b.txt".
        String uri = URLDecoder.decode(request.getRequestLine().getUri().split("\\?")[0], "UTF-8");
        if (!suffix.isEmpty() && uri.endsWith(suffix)) uri = uri.substring(0, uri.length() - suffix.length());
        // Canonical forms collapse ".." before the prefix check, so with root /data/wfs the path
        // "/x/../../etc" becomes /data/etc and is rejected.
        File root = new File(webRoot).getCanonicalFile(), file = new File(root, uri).getCanonicalFile();
        // The trailing separator keeps a sibling such as /data/wfs2 from passing the check against
        // /data/wfs.
        String base = root.getPath().endsWith(File.separator) ? root.getPath() : root.getPath() + File.separator;
        return file.equals(root) || file.getPath().startsWith(base) ? file : null;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws IOException {
        File file = target(webRoot, request, "");
        if (file == null || !file.isFile()) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            return;
        }
        response.setStatusCode(HttpStatus.SC_OK);
        response.setEntity(new FileEntity(file, "application/octet-stream"));
    }
}
