/*
 * Drives the remote-control client. Before any connection a key only raises a toast. A scanned URL
 * carrying ip and port opens a confirm dialog, and after OK the client connects to that ip on port
 * 8000. Each key then writes a three-byte command ending in NUL, which a loopback ServerSocket
 * reads in place of the TV.
 */
package com.galtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.activity.PlayTestBase;
import com.google.zxing.integration.android.IntentIntegrator;
import com.zalraren.ktv.R;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ClientActivityTest extends PlayTestBase {
    /** A scanned TV code gives the TV's address; after confirming, each key sends its NUL-ended command to port 8000. */
    @Test
    public void scanConnectAndSend() throws Exception {
        // Port 8000 on loopback with a backlog of 1. The scanned URL names port 9527, yet the test
        // expects the connection on 8000.
        try (ServerSocket tv = new ServerSocket(8000, 1, InetAddress.getLoopbackAddress())) {
            // accept and the socket reads give up after 5 s with SocketTimeoutException instead of
            // hanging the test.
            tv.setSoTimeout(5000);
            ClientActivity a = Robolectric.buildActivity(ClientActivity.class).setup().get();
            a.findViewById(R.id.bt_next).performClick();
            assertEquals("请连接设备", ShadowToast.getTextOfLatestToast());
            // onActivityResult is fed directly with the scanner's request code and a SCAN_RESULT
            // extra, as the scanner would return them.
            a.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", "http://tv/connect?ip=127.0.0.1&port=9527"));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // accept returns once the OK click has made the client connect.
            Socket s = tv.accept();
            TextView address = a.findViewById(R.id.tv_address);
            assertTrue(waitFor(() -> address.getText().toString().equals("已连接:127.0.0.1")));
            InputStream in = s.getInputStream();
            a.findViewById(R.id.bt_next).performClick();
            // bt_next sends "22" then NUL; bt_vol_up below sends "88" then NUL.
            assertEquals("22\0", read(in));
            a.findViewById(R.id.bt_vol_up).performClick();
            assertEquals("88\0", read(in));
        }
    }

    /** A second scanned code with another address asks to connect to that address. */
    @Test
    public void secondScanAsksForItsAddress() {
        ClientActivity a = Robolectric.buildActivity(ClientActivity.class).setup().get();
        a.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://tv/connect?ip=10.0.0.1&port=9527"));
        // The first dialog is dismissed, so the next one shown belongs to the second scan.
        ShadowDialog.getLatestDialog().dismiss();
        a.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://tv/connect?ip=10.0.0.2&port=9527"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textmsg);
        assertEquals("是否连接设备：10.0.0.2", message.getText().toString());
    }

    /**
     * Reads exactly three bytes, looping because read may return fewer; for example, reads of 2
     * and 1 bytes join into "22\0".
     */
    private static String read(InputStream in) throws Exception {
        byte[] b = new byte[3];
        for (int n = 0; n < 3; ) n += in.read(b, n, 3 - n);
        return new String(b);
    }
}
