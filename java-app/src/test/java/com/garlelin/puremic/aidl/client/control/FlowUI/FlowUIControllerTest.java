/*
 * Checks the flow-UI start-up path: with the player package installed, startPlayer launches an
 * activity with a puremic URI and the bound control service receives init and then the mic TCP
 * port. Bytes written to that port on loopback must come out of the controller listener unchanged.
 * The control service is a proxy that logs each call as name:first-argument and returns 0. The
 * listener proxy turns each (buffer, offset, length) delivery into a string and puts it on a
 * queue, so the socket side and the listener can be checked across threads.
 */
package com.garlelin.puremic.aidl.client.control.FlowUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Looper;

import com.garlelin.puremic.IPmControlService;
import com.garlelin.puremic.aidl.client.listener.IFlowUIControllerListener;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The flow-UI player opens, its control service learns the mic port, and the mic PCM sent there reaches the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowUIControllerTest {
    @Test
    public void playerGetsMicPortAndMicReachesApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo player = new PackageInfo();
        player.packageName = "com.garlelin.puremic";
        player.versionCode = 200;
        // versionCode 200 is set on the installed package, so any version check the controller
        // makes on the player package reads 200.
        shadowOf(app.getPackageManager()).installPackage(player);
        List<String> calls = new ArrayList<>();
        Binder binder = new Binder();
        binder.attachInterface((IPmControlService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IPmControlService.class},
                (p, m, a) -> {
                    if (m.getName().equals("asBinder")) return binder;
                    // Reads a[0] unguarded, so every method the controller calls here must take at
                    // least one argument.
                    calls.add(m.getName() + ":" + a[0]);
                    return 0;
                }), "com.garlelin.puremic.IPmControlService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.garlelin.puremic.service.PmControlService").setPackage("com.garlelin.puremic"),
                new ComponentName("com.garlelin.puremic", "PmControlService"), binder);
        BlockingQueue<String> mic = new ArrayBlockingQueue<>(8);
        FlowUIController controller = FlowUIController.createInstance(app, "Karaoke");
        controller.setFlowUIControllerListener((IFlowUIControllerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IFlowUIControllerListener.class}, (p, m, a) -> mic.add(new String((byte[]) a[0], (int) a[1], (int) a[2]))));
        controller.init();
        assertTrue(controller.startPlayer());
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the intent startPlayer fired once the looper has run.
        assertEquals("puremic", shadowOf(app).getNextStartedActivity().getData().getScheme());
        // The port is read from the capture singleton after start, so the expected setTcpPort
        // argument is whatever port was actually opened.
        int port = audio.AudioCapture.getInstance().getTcpPort();
        // assertEquals on lists checks both calls and their order: init with the app's package
        // name first, then the port.
        assertEquals(List.of("init:" + app.getPackageName(), "setTcpPort:" + port), calls);
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port); OutputStream out = s.getOutputStream()) {
            out.write("pcm".getBytes());
            // poll waits up to 5 seconds and returns null on timeout, which fails the comparison
            // rather than hanging the test.
            assertEquals("pcm", mic.poll(5, TimeUnit.SECONDS));
        }
        controller.deinit();
    }
}
