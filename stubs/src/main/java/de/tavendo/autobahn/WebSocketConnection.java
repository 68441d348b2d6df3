// Stand-in for Autobahn|Android (de.tavendo.autobahn): a text WebSocket over okhttp3.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketConnection {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile WebSocket socket;
    private volatile boolean open;

    public void connect(String wsUri, WebSocketHandler handler) throws WebSocketException {
        if (socket != null) throw new WebSocketException("already connected");
        Request request;
        try {
            // okhttp also takes http and https URIs here, and other schemes fail as invalid;
            // Autobahn accepts only ws and wss and refuses the rest as unsupported.
            request = new Request.Builder().url(wsUri).build();
        } catch (RuntimeException e) {
            throw new WebSocketException("invalid WebSockets URI");
        }
        socket = CLIENT.newWebSocket(request, new WebSocketListener() {
            private boolean opened;

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                main.post(() -> {
                    opened = true;
                    if (socket != webSocket) return;
                    open = true;
                    handler.onOpen();
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Binary frames are dropped here; Autobahn hands them to onBinaryMessage.
                main.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                main.post(() -> closed(webSocket, WebSocketHandler.CLOSE_NORMAL, reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                main.post(() -> closed(webSocket, opened ? WebSocketHandler.CLOSE_CONNECTION_LOST
                        : WebSocketHandler.CLOSE_CANNOT_CONNECT, String.valueOf(t)));
            }

            private void closed(WebSocket webSocket, int code, String reason) {
                if (socket == webSocket) {
                    socket = null;
                    open = false;
                }
                handler.onClose(code, reason);
            }
        });
    }

    public boolean isConnected() {
        return open;
    }

    public void sendTextMessage(String payload) {
        WebSocket current = socket;
        if (current != null) current.send(payload);
    }

    /** Closes normally; the handler then gets onClose(CLOSE_NORMAL, ...). */
    public void disconnect() {
        WebSocket current = socket;
        open = false;
        if (current != null) current.close(1000, null);
    }
}
