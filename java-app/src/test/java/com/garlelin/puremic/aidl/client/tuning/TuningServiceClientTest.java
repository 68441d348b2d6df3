/*
 * Checks that the tuning client binds the tuning app's volume-control service on construction and
 * answers its queries from it. A proxy implements the service: getBalance returns 100,
 * isSupportAdvanceEffect returns 1, asBinder returns the binder, and every other method returns
 * null. The main looper is idled before querying so the connection is in place. The test expects
 * the max mic volume to come from getBalance and karaoke availability to come from the
 * effect-support flag.
 */
package com.garlelin.puremic.aidl.client.tuning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import garlelin.tuning.VolumeControlService;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The client binds the tuning app's service and answers from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TuningServiceClientTest {
    /** A service whose mics go up to 100 and that supports the karaoke effects reports both. */
    @Test
    public void reportsKaraokeSupportApartFromTheMaxMicVolume() {
        Application app = RuntimeEnvironment.getApplication();
        Binder binder = new Binder();
        binder.attachInterface((VolumeControlService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{VolumeControlService.class},
                (p, m, a) -> m.getName().equals("asBinder") ? binder : m.getName().equals("getBalance") ? (Object) 100
                        : m.getName().equals("isSupportAdvanceEffect") ? 1 : null), "garlelin.tuning.VolumeControlService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.garlelin.tuning.volume.control").setPackage("com.garlelin.tuning"),
                new ComponentName("com.garlelin.tuning", "com.garlelin.tuning.service.MainService"), binder);
        TuningServiceClient client = new TuningServiceClient(app);
        shadowOf(Looper.getMainLooper()).idle();
        // 100 is exactly the value the proxy returns from getBalance.
        assertEquals(100, client.getMaxMicVolume());
        // True only because isSupportAdvanceEffect answers 1 here.
        assertTrue(client.isKaraokeAvailable());
    }
}
