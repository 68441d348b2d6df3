package com.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.pc.chbase.utils.ToastUtils;
import com.zensaTra.model.SongInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer;

/** Starts the backend stand-in before the Application, and lets the main looper run until a condition holds. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayTestBase {
    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    /** ToastUtils drops a toast within 3.5 s of the last one, which an earlier test may have shown. */
    @Before
    public void freshToasts() {
        ReflectionHelpers.setStaticField(ToastUtils.class, "ToastTime", 0L);
    }

    protected static SongInfo song(String code) {
        SongInfo s = new SongInfo();
        s.code = code;
        return s;
    }

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
