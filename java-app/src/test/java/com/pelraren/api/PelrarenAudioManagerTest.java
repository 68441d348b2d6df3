/*
 * Binds the platform service to an in-process Binder whose proxy hands out an IGimiAudio object,
 * and that object answers 7 to every call. Once the connect callback has run on the main looper,
 * the microphone volume read through PelrarenAudioManager must be 7.
 */
package com.pelraren.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;

import com.pelraren.aidl.IGimiAudio;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.clients.PelrarenAidlServiceManager;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The platform service binds and, once connected, the mic volume is read through it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PelrarenAudioManagerTest {
    /**
     * Builds a Binder that carries a dynamic proxy of the given AIDL interface. On the proxy,
     * asBinder returns the Binder itself and every other method returns answer. The descriptor is
     * com.pelraren.aidl plus the simple name, so a Stub.asInterface with the same descriptor gets
     * the proxy back through queryLocalInterface rather than a remote wrapper.
     */
    private static Binder local(Class<?> type, Object answer) {
        Binder binder = new Binder();
        binder.attachInterface((android.os.IInterface) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> m.getName().equals("asBinder") ? binder : answer), "com.pelraren.aidl." + type.getSimpleName());
        return binder;
    }

    @Test
    public void micVolumeAfterConnect() {
        Application app = RuntimeEnvironment.getApplication();
        IGimiAudio audio = IGimiAudio.Stub.asInterface(local(IGimiAudio.class, 7));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.pelraren", "PelrarenService"),
                local(IPelrarenService.class, audio));
        // -1 is left in place if onServiceConnected never runs, so the final assertion then fails
        // with a clear value.
        AtomicInteger volume = new AtomicInteger(-1);
        assertTrue(PelrarenAidlServiceManager.INSTANCE.init2(app, new PelrarenAidlServiceManager.IAidlConnectListener() {
            public void onServiceConnected() { volume.set(PelrarenAudioManager.getInstance().getMicrophoneVolume()); }
            public void onServiceDisconnected() { }
        }));
        // Robolectric posts service connection callbacks to the main looper, so idling it delivers
        // onServiceConnected before the volume is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, volume.get());
    }
}
