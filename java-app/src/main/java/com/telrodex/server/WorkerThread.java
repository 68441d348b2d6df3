/*
 * Runs one connection's request loop on its own thread, handing each request to the shared
 * HttpService with a fresh context.
 */
package com.telrodex.server;

import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

/** Serves the requests of one connection. */
public class WorkerThread extends Thread {
    private final HttpService httpService;
    private final HttpServerConnection conn;

    public WorkerThread(HttpService httpService, HttpServerConnection conn) {
        this.httpService = httpService;
        this.conn = conn;
    }

    @Override
    public void run() {
        try {
            // Ends when interrupted (which clears the flag), when the connection closes, or on any
            // exception; the finally block then shuts the connection down in every case.
            while (!Thread.interrupted() && conn.isOpen()) {
                httpService.handleRequest(conn, new BasicHttpContext());
            }
        } catch (Exception ignore) {
        } finally {
            try {
                conn.shutdown();
            } catch (Exception ignore) {
            }
        }
    }
}
