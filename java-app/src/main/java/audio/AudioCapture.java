/*
 * Runs a loopback TCP server on a free port and forwards each chunk read from a connected client
 * to the current listener. start binds once and starts a thread that serves one client at a time.
 * stop closes the socket, which ends that thread's accept loop. getTcpPort returns -1 until start
 * succeeds and again after stop.
 */
package audio;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

// Takes the mic PCM that the karaoke player app sends to a local TCP port and hands each block to the listener.
public class AudioCapture {
    public interface AudioCaptureListener {
        void onAudio(byte[] buffer, int offset, int length);
    }

    private static final AudioCapture INSTANCE = new AudioCapture();
    private volatile AudioCaptureListener listener;
    private ServerSocket server;

    public static AudioCapture getInstance() {
        return INSTANCE;
    }

    public void setListener(AudioCaptureListener listener) {
        this.listener = listener;
    }

    public synchronized int getTcpPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    public synchronized void start() {
        if (server != null) return;
        try {
            // Port 0 lets the system pick a free port, and a backlog of 1 allows one pending
            // connection. Binding to loopback keeps other hosts from connecting.
            server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The thread keeps its own reference because stop sets the field to null.
        ServerSocket s = server;
        new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (!s.isClosed()) {
                try (Socket client = s.accept(); InputStream in = client.getInputStream()) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        // The volatile field is read once per block, so a listener swapped
                        // mid-stream takes effect on the next block.
                        AudioCaptureListener l = listener;
                        // The same buffer is reused for every read, so a listener must copy the
                        // bytes before returning.
                        if (l != null) l.onAudio(buffer, 0, n);
                    }
                } catch (IOException ignored) {
                }
            }
        }, "AudioCapture").start();
    }

    public synchronized void stop() {
        if (server == null) return;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        server = null;
    }
}
