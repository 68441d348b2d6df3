package stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Part of the backend stand-in: the websocket the apps keep to their server (RFC 6455 on a JDK socket,
 * 127.0.0.1). It accepts every connection, answers pings and closes, ignores what the apps send
 * (heartbeats) and relays to them only the texts a test passes to send().
 */
final class WebSocketRelay {
    final String url;
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    WebSocketRelay() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        url = "ws://127.0.0.1:" + server.getLocalPort() + "/connection.ws";
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "backend-stand-in-ws");
        t.setDaemon(true);
        t.start();
    }

    /**
     * The handshake reads headers up to the blank line and answers any request, without checking
     * the upgrade or version headers a full RFC 6455 server checks. Frames are then handled one by
     * one with no tracking of fragments. Text and binary frames are read and dropped. A close
     * frame is echoed before the socket ends, and a ping gets a pong with the same payload.
     */
    private void serve(Socket s) {
        try (s) {
            InputStream in = s.getInputStream();
            String key = "";
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            byte[] sha = MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(ISO_8859_1));
            s.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + Base64.getEncoder().encodeToString(sha) + "\r\n\r\n").getBytes(ISO_8859_1));
            clients.add(s);
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int b0 = data.readUnsignedByte(), b1 = data.readUnsignedByte();
                long n = b1 & 127;
                if (n == 126) n = data.readUnsignedShort();
                else if (n == 127) n = data.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 128) != 0) data.readFully(mask);
                byte[] payload = new byte[(int) n];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if ((b0 & 15) == 8) {
                    frame(s, 8, payload);
                    break;
                }
                if ((b0 & 15) == 9) frame(s, 10, payload);
            }
        } catch (Exception e) {
            // the app went away
        } finally {
            clients.remove(s);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) if (c != '\r') b.write(c);
        return b.toString(ISO_8859_1);
    }

    void send(String text) {
        for (Socket s : clients) {
            try {
                frame(s, 1, text.getBytes(UTF_8));
            } catch (IOException e) {
                clients.remove(s);
            }
        }
    }

    /**
     * Writes one unfragmented, unmasked frame. The length uses only the 7-bit and 16-bit forms,
     * not the 64-bit form RFC 6455 gives payloads of 65536 bytes or more.
     */
    private static void frame(Socket s, int opcode, byte[] payload) throws IOException {
        OutputStream out = s.getOutputStream();
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 255);
            }
            out.write(payload);
            out.flush();
        }
    }

    void close() throws IOException {
        server.close();
        for (Socket s : clients) s.close();
    }
}
