/*
 * Checks that initialising the audio controller binds the service registered for the mic audio
 * intent, and that the control service's pause and teardown calls go to that service. A dynamic
 * proxy implements the service interface, records each method name and returns fixed values by
 * return type, so every int-returning call answers 1. Robolectric hands that binder to any bind
 * for the matching intent and package. The main looper has to be idled after init so the
 * connection callback runs before the calls are made.
 */
package com.garlelin.puremic.aidl.client.control.Audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import com.garlelin.puremic.IPmAudioService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mic controller binds the mic vendor's audio service; the players' pause and teardown calls reach it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioControllerTest {
    @Test
    public void playersPauseAndFreeTheMic() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        Binder binder = new Binder();
        // attachInterface with the interface descriptor makes queryLocalInterface return the
        // proxy, so the client calls it in-process without parcelling.
        binder.attachInterface((IPmAudioService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IPmAudioService.class},
                (p, m, a) -> {
                    calls.add(m.getName());
                    Class<?> t = m.getReturnType();
                    // Only asBinder must return the binder itself; the 1 returned for int methods
                    // is the value the assertions below expect back from pause, trackDestroy and
                    // recDestroy.
                    return m.getName().equals("asBinder") ? binder : t == int.class ? 1 : t == boolean.class ? false : t == String.class ? "" : null;
                }), "com.garlelin.puremic.IPmAudioService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.garlelin.puremic.PmAudioService").setPackage("com.garlelin.puremic"),
                new ComponentName("com.garlelin.puremic", "PmAudioService"), binder);
        AudioController.createInstance(app, "Karaoke").init();
        // Without this idle the bind's connection callback has not run yet, so getControlService
        // would have no bound service to call.
        shadowOf(Looper.getMainLooper()).idle();
        ControlService service = AudioController.getInstance().getControlService();
        assertEquals(1, service.pause());
        assertEquals(1, service.trackDestroy());
        assertEquals(1, service.recDestroy());
        // containsAll checks membership only, not order or count; create and setSignedToken are
        // expected from init or from the connection, since the test itself never calls them.
        assertTrue(calls.containsAll(List.of("create", "setSignedToken", "pause", "trackDestroy", "recDestroy")));
    }
}
