/*
 * Answers a request by deleting the file it names under the web root, resolving the path through
 * HttpFileHandler.target with the delete suffix stripped.
 */
package com.telrodex.server;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/** Deletes the file named by the request (less its "..del" suffix). */
public class HttpDelHandler implements HttpRequestHandler {
    private final String webRoot;

    public HttpDelHandler(String webRoot) {
        this.webRoot = webRoot;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws IOException {
        File file = HttpFileHandler.target(webRoot, request, WebServer.SUFFIX_DEL);
        // 200 only when the path stays inside the root, is a regular file and delete succeeds; a
        // directory, a missing file or a failed delete all give 404.
        response.setStatusCode(file != null && file.isFile() && file.delete() ? HttpStatus.SC_OK : HttpStatus.SC_NOT_FOUND);
    }
}
