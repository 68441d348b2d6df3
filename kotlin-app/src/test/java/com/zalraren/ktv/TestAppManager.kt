package com.zalraren.ktv

import com.dorrenor.base.BaseConstant
import org.robolectric.util.ReflectionHelpers
import stub.backend.BackendServer

/** Robolectric starts this in place of the manifest's AppManager: Bugly reports to the backend stand-in. */
class TestAppManager : AppManager() {
    override fun onCreate() {
        BackendServer.start()
        // The fast-click guard's last-click time is static: a click of the test before would drop this test's first one.
        ReflectionHelpers.setStaticField(BaseConstant::class.java, "sLastClick", 0L)
        // A press left open by the test before stays open: the looper's reset dropped its close.
        ReflectionHelpers.setStaticField(BaseConstant::class.java, "sPressOpen", false)
        // Bugly hands a crash on to the handler it finds; with none it ends the JVM (the test fork).
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        super.onCreate()
    }
}
