/*
 * Checks the LAN remote protocol of TCPServerService over a real loopback socket. The test
 * registers the broadcast receiver for socket messages, sets a user, and subscribes itself to
 * EventBus. It then starts the service, authenticates with 0_kmAuth, and sends 2_22. The service's
 * echo and one EventNextSong event confirm that the skip command arrived.
 */
package com.github.dalveto.iptrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.IntentFilter;

import com.activity.PlayTestBase;
import com.alvilor.bean.PackageInformationBean;
import com.control.UserControl;
import com.jaldavio.EventBus.EventNextSong;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class TCPServerServiceTest extends PlayTestBase {
    /**
     * Counts EventNextSong events. The subscriber writes it and the waitFor check reads it.
     */
    private int next;

    @Subscribe
    public void on(EventNextSong e) {
        next++;
    }

    /** The LAN remote on 9527 is authorised, then its 2_22 skips the song. */
    @Test
    public void remoteSkipsSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Broadcasts on location.socketMsg are handled by SocketMsgReceiver only when it is
        // registered, so the test registers it by hand.
        app.registerReceiver(new SocketMsgReceiver(), new IntentFilter("location.socketMsg"));
        // Gives UserControl an empty user so that a user object is present when the command is
        // handled.
        UserControl.getInstance().setUserInfo(new PackageInformationBean.UserBean());
        EventBus.getDefault().register(this);
        // create() alone is enough for the server to accept connections on SERVER_PORT. The
        // finally block destroys the service so the port is freed.
        ServiceController<TCPServerService> service = Robolectric.buildService(TCPServerService.class).create();
        try (Socket s = new Socket("127.0.0.1", TCPServerService.SERVER_PORT)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            // Each message is one line. The server answers the auth line with the same text plus
            // _Server.
            out.println("0_kmAuth");
            assertEquals("0_kmAuth_Server", in.readLine());
            out.println("2_22");
            assertEquals("2_22", in.readLine());
            // The event may arrive after the echo, so the count is polled rather than read once.
            assertTrue(waitFor(() -> next == 1));
        } finally {
            service.destroy();
        }
    }
}
